/*
 * Builds and shows the app list of RestrictedAppsActivity in two steps. Mode 0 fills the
 * activity's apps list with the system "android" entry and the installed apps holding the INTERNET
 * permission, less the exclusions below. It sorts the list by label, then posts a mode 1 instance
 * to the UI thread. Mode 1 swaps the loading view for the list and hands that same list to the
 * adapter. The order matters because mode 1 must read apps only after mode 0 has finished adding
 * and sorting.
 */
package app.evdetec.free.ui.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import r3.RestrictedAppsAdapter;
import failures.ResultUtils;
import results.EmptyResult;
import results.ResultHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppLoaderTask implements Runnable {
    public final RestrictedAppsAdapter adapter;
    public final RestrictedAppsActivity activity;
    public final RecyclerView recyclerView;
    public final View view;

    public final int mode;

    public AppLoaderTask(RestrictedAppsActivity restrictedAppsActivity, View view, RecyclerView recyclerView, RestrictedAppsAdapter restrictedAppsAdapter, int i) {
        this.mode = i;
        this.activity = restrictedAppsActivity;
        this.view = view;
        this.recyclerView = recyclerView;
        this.adapter = restrictedAppsAdapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RestrictedAppsActivity restrictedAppsActivity2 = this.activity;
                // Entries are appended to the existing list, which is also the list that mode 1
                // gives the adapter.
                ArrayList<ApplicationInfo> arrayList = restrictedAppsActivity2.apps;
                // uid of the system "android" package; apps sharing it are skipped below
                int i = 0;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA. The system entry is added first,
                    // but the later sort moves it to its label's place.
                    ApplicationInfo applicationInfo = restrictedAppsActivity2.packageManager.getApplicationInfo("android", 128);
                    i = applicationInfo.uid;
                    arrayList.add(applicationInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the lookup fails, i stays 0, and only apps with uid 0 are left out by the
                    // uid check.
                    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                    // Report the failure; if reporting itself fails, report that instead
                    Object result;
                    try {
                        firebaseCrashlytics.log("PackageManager.NameNotFoundException, getPackages in RestrictedAppsActivity, Code: E10028");
                        firebaseCrashlytics.recordException(e);
                        result = EmptyResult.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultUtils.createFailure(th);
                    }
                    Throwable failure = ResultHelper.exceptionOrNull(result);
                    if (failure != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure);
                    }
                }
                Iterator<ApplicationInfo> it = restrictedAppsActivity2.packageManager.getInstalledApplications(128).iterator();
                while (it.hasNext()) {
                    ApplicationInfo appInfo = it.next();
                    // checkPermission returns 0 (PERMISSION_GRANTED) when the package holds the
                    // permission.
                    if (restrictedAppsActivity2.packageManager.checkPermission("android.permission.INTERNET", appInfo.packageName) == 0) {
                        // Drops apps that share the system uid, and the two package names listed.
                        if (appInfo.uid != i && !appInfo.packageName.equals("com.selvirio.vpn") && !appInfo.packageName.equals("com.google.android.gms")) {
                            arrayList.add(appInfo);
                        }
                    }
                }
                arrayList.sort(new AppLabelComparator(restrictedAppsActivity2, 0));
                // Posted only after the list is sorted, carrying the same view, recycler view and
                // adapter into mode 1.
                restrictedAppsActivity2.runOnUiThread(new AppLoaderTask(restrictedAppsActivity2, view, recyclerView, this.adapter, 1));
                return;
            default:
                int i2 = RestrictedAppsActivity.DEFAULT_MODE;
                View loadingView = this.view;
                loadingView.setVisibility(8);
                RecyclerView recyclerView = this.recyclerView;
                recyclerView.setVisibility(0);
                View findViewById = this.activity.findViewById(R.id.allow_all_holder);
                findViewById.setVisibility(0);
                ArrayList<ApplicationInfo> apps = this.activity.apps;
                RestrictedAppsAdapter restrictedAppsAdapter = this.adapter;
                // Both adapter lists are set to the activity's own ArrayList instance, not to
                // copies.
                restrictedAppsAdapter.filteredApps = apps;
                restrictedAppsAdapter.allApps = apps;
                restrictedAppsAdapter.a.b();
                return;
        }
    }
}
