/*
 * Lists installed apps with one checkbox per app and narrows them through a search filter. The
 * full list lives in apps, and SearchFilter builds filteredApps from it. Only filteredApps is
 * counted and bound. A box shows checked unless its package is in excludedApps, which is loaded
 * from the store at construction. While allAppsAllowed is set, every box is checked and disabled.
 */
package r3;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.h0_2;
import androidx.recyclerview.widget.j1_2;

import app.evdetec.free.ui.activities.ClickListener;
import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvirio.vpn.R;

import m3.AppConfig;
import s3.RestrictedAppHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class RestrictedAppsAdapter extends h0_2 implements Filterable {

    public final PackageManager packageManager;

    public final LayoutInflater inflater;

    /* packages whose checkbox is shown unchecked */
    public final Set<String> excludedApps;

    /**
     * The full set of apps to filter; SearchFilter reads it but does not change it.
     */
    public ArrayList<ApplicationInfo> apps = new ArrayList<>();

    /**
     * Starts empty, so nothing is shown until SearchFilter.publishResults replaces it with a
     * filtered list.
     */
    public ArrayList<ApplicationInfo> filteredApps = new ArrayList<>();

    /* while set, every app is shown checked and cannot be toggled */
    public boolean allAppsAllowed = true;

    public final SearchFilter filter = new SearchFilter(this);

    public RestrictedAppsAdapter(RestrictedAppsActivity restrictedAppsActivity) {
        this.inflater = LayoutInflater.from(restrictedAppsActivity);
        this.packageManager = restrictedAppsActivity.getPackageManager();
        // A missing stored set gives a fresh empty HashSet, so excludedApps is never null.
        Set<String> stored = AppConfig.store.getMmkv().decodeStringSet("bM4l9ZsQ", null);
        this.excludedApps = stored == null ? new HashSet<>() : stored;
    }

    @Override
    public final int a() {
        return this.filteredApps.size();
    }

    @Override
    public final void d(j1_2 viewHolder, int position) {
        ApplicationInfo applicationInfo = this.filteredApps.get(position);
        RestrictedAppHolder restrictedAppHolder = (RestrictedAppHolder) viewHolder;
        PackageManager packageManager = this.packageManager;
        // Falls back to the package name when the label is empty, the same text SearchFilter
        // matches against.
        String str = applicationInfo.loadLabel(packageManager).toString();
        if (TextUtils.isEmpty(str)) {
            str = applicationInfo.packageName;
        }
        restrictedAppHolder.appName.setText(str);
        restrictedAppHolder.appPackage.setText(applicationInfo.packageName);
        restrictedAppHolder.appIcon.setImageDrawable(applicationInfo.loadIcon(packageManager));
        MaterialCheckBox materialCheckBox = restrictedAppHolder.appSelected;
        // The listener and the package tag are set again on every bind because holders are reused
        // for different apps.
        materialCheckBox.setOnClickListener(new ClickListener(7, this));
        materialCheckBox.setTag(applicationInfo.packageName);
        // This mode overrides excludedApps: boxes show checked and disabled whatever exclusions
        // are stored.
        if (this.allAppsAllowed) {
            materialCheckBox.setEnabled(false);
            materialCheckBox.setChecked(true);
            return;
        }
        materialCheckBox.setEnabled(true);
        materialCheckBox.setChecked(!this.excludedApps.contains(applicationInfo.packageName));
    }

    @Override
    public final j1_2 e(ViewGroup viewGroup, int viewType) {
        // Inflated unattached; the holder keeps the four child views so binding needs no lookups.
        View inflate = this.inflater.inflate(R.layout.allowed_application_layout, viewGroup, false);
        RestrictedAppHolder restrictedAppHolder = new RestrictedAppHolder(inflate);
        restrictedAppHolder.appIcon = (AppCompatImageView) inflate.findViewById(R.id.app_icon);
        restrictedAppHolder.appName = (AppCompatTextView) inflate.findViewById(R.id.app_name);
        restrictedAppHolder.appPackage = (AppCompatTextView) inflate.findViewById(R.id.app_package);
        restrictedAppHolder.appSelected = (MaterialCheckBox) inflate.findViewById(R.id.app_selected);
        return restrictedAppHolder;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return this.filter;
    }
}
