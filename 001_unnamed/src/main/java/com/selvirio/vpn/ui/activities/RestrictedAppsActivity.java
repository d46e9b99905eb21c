/*
 * Shows the apps that hold the INTERNET permission in a searchable list, with an allow-all
 * checkbox stored in AppSettings. onCreate wires the views and the adapter, then starts a plain
 * thread that runs loadApps to fill the shared apps list. When loading ends, showAppList runs on
 * the UI thread to hide the loading view and hand the list to the adapter. Search text goes
 * straight to the adapter's filter, and opening or closing the search box toggles the view held in
 * searchIcon. Ads are paused while the screen is in the foreground and resumed when it leaves.
 */
package com.selvirio.vpn.ui.activities;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.R;

import app.core.AppSettings;

import adapters.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestrictedAppsActivity extends AppCompatActivity {

    private PackageManager packageManager;
    /**
     * Only loadApps adds to this list, on the background thread; the adapter receives it only
     * after loading has finished, so the UI never reads it half-filled.
     */
    private final ArrayList<ApplicationInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restricted_apps);

        packageManager = getPackageManager();


        MaterialCheckBox allowAll = findViewById(R.id.allow_all);
        RecyclerView appRecyclerView = findViewById(R.id.app_recycler_view);
        View loadingIndicator = findViewById(R.id.loading_container);
        View searchIcon = findViewById(R.id.title);
        View backClick = findViewById(R.id.back);
        AppCompatTextView description = findViewById(R.id.description);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        SpannableString descriptionText = new SpannableString(description.getText().toString());
        // Colors characters 48 to 56 of the layout's description text red; if that text is shorter
        // than 57 characters, setSpan throws IndexOutOfBoundsException.
        descriptionText.setSpan(redSpan, 48, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        description.setText(descriptionText);
        backClick.setOnClickListener(this::onBackClicked);

        AppListAdapter adapter = new AppListAdapter(this);
        // The checkbox and adapter take the stored value before the listener is attached, so this
        // setChecked does not call onAllowAllChanged or write the setting back.
        allowAll.setChecked(AppSettings.isAllowAll());
        adapter.setAllChecked(AppSettings.isAllowAll());
        allowAll.setOnCheckedChangeListener((compoundButton, checked) -> onAllowAllChanged(adapter, compoundButton, checked));
        SearchView searchMenu = findViewById(R.id.search);
        searchMenu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        // Opening the search box hides the searchIcon view and closing it shows the view again, so
        // the two never appear together.
        searchMenu.setOnCloseListener(() -> onSearchClosed(searchIcon, adapter));
        searchMenu.setOnSearchClickListener(v -> onSearchClicked(searchIcon, v));

        appRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        appRecyclerView.setAdapter(adapter);

        // Reading installed packages and their labels can be slow, so it runs off the main thread;
        // all view changes are posted back through runOnUiThread.
        new Thread(() -> loadAppsInBackground(loadingIndicator, appRecyclerView, adapter)).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        NetApplication.pauseAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetApplication.resume();
    }

    private void loadApps() {
        // Takes the uid of the "android" package, which is also added first; if that lookup fails,
        // selfUid stays 0 and only uid 0 entries are skipped for that reason.
        int selfUid = 0;
        try {
            ApplicationInfo androidApp = packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA);
            selfUid= androidApp.uid;
            apps.add(androidApp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            // Keeps a package only if it has INTERNET granted, its uid differs from selfUid and it
            // is not the one hard-coded package name.
            if (packageManager.checkPermission(Manifest.permission.INTERNET, packageInfo.packageName) ==
                    PackageManager.PERMISSION_GRANTED && packageInfo.uid != selfUid && !packageInfo.packageName.equals("com.selvirio.vpn")) {
                apps.add(packageInfo);
            }
        }
        // Names that do not start with A-Z are shifted so they sort after the letters
        Collections.sort(apps, (o1, o2) -> {
            String s1 = o1.loadLabel(packageManager).toString();
            if (TextUtils.isEmpty(s1)) {
                s1 = o1.packageName;
            }

            // Lowercase first letters are uppercased before the check. For "9gag", '9' (57) plus
            // 'Z' (90) gives 147, which is above 'Z', so it sorts after "Zoo".
            char c1 = Character.toUpperCase(s1.charAt(0));
            if (c1 < 'A' || c1 > 'Z') {
                c1 += 'Z';
            }

            String s2 = o2.loadLabel(packageManager).toString();
            if (TextUtils.isEmpty(s2)) {
                s2 = o2.packageName;
            }

            char c2 = Character.toUpperCase(s2.charAt(0));
            if (c2 < 'A' || c2 > 'Z') {
                c2 += 'Z';
            }

            // Only the first character is shifted; the rest of the name compares case-sensitively,
            // so "Ab" sorts before "Aa" is false but "AB" sorts before "Ab".
            String name1 =  c1 + s1.substring(1);
            String name2 =  c2 + s2.substring(1);

            return name1.compareTo(name2);
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    private static void onAllowAllChanged(AppListAdapter appListAdapter, CompoundButton compoundButton, boolean checked) {
        // The setting is saved before the adapter updates, so the stored value matches the
        // checkbox even if the list has not loaded yet.
        AppSettings.setAllowAll(checked);
        appListAdapter.setAllChecked(checked);
    }

    private static boolean onSearchClosed(View searchIcon, AppListAdapter appListAdapter) {
        searchIcon.setVisibility(View.VISIBLE);
        appListAdapter.getFilter().filter("");
        // Returning false lets the SearchView run its default close behavior; the empty-query
        // filter drops any previous search text.
        return false;
    }

    private static void onSearchClicked(View searchIcon, View v) {
        searchIcon.setVisibility(View.GONE);
    }


    private void showAppList(View loadingIndicator, RecyclerView appRecyclerView, AppListAdapter adapter) {
        loadingIndicator.setVisibility(View.GONE);
        appRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.allow_all_holder).setVisibility(View.VISIBLE);
        // Called on the UI thread after loadApps, so the adapter gets the full sorted list.
        adapter.setApps(apps);
    }

    private void loadAppsInBackground(View loadingIndicator, RecyclerView appRecyclerView, AppListAdapter adapter) {
        loadApps();
        runOnUiThread(() -> showAppList(loadingIndicator, appRecyclerView, adapter));
    }


}
