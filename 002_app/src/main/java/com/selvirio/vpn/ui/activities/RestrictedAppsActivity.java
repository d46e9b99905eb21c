/*
 * Lists installed apps that hold the INTERNET permission and lets the user search them and toggle
 * an allow-all setting. onCreate wires the views and seeds the checkbox and AppListAdapter from
 * AppSettings. It then starts a thread that runs loadApps to fill the shared apps list, after
 * which showAppList passes that list to the adapter on the UI thread and replaces the progress
 * view with the list.
 */
package com.selvirio.vpn.ui.activities;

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
     * Filled on the background thread by loadApps and passed to the adapter only afterwards, on
     * the UI thread; it is never cleared, so each loadApps call appends to it.
     */
    private final ArrayList<ApplicationInfo> apps = new ArrayList<>();

    private void loadApps() {

        // Stays 0 if the "android" package cannot be found, and then apps with uid 0 are the ones
        // left out below.
        int mUid = 0;

        try {

            // The platform package is added first and its uid is kept, so other packages sharing
            // that uid are skipped in the loop and are represented only by this entry.
            ApplicationInfo systemRootApplicationInfo = packageManager.getApplicationInfo("android", PackageManager.GET_META_DATA);
            mUid = systemRootApplicationInfo.uid;
            apps.add(systemRootApplicationInfo);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List<ApplicationInfo> applicationInfos = this.packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo app :
                applicationInfos) {

            int permission = packageManager.checkPermission("android.permission.INTERNET", app.packageName);

            // Keeps an app only if it holds INTERNET, does not share the platform uid and is not
            // this app's own package.
            if (permission == PackageManager.PERMISSION_GRANTED && (app.uid != mUid) && !app.packageName.equals("com.selvirio.vpn")) {
                apps.add(app);
            }

        }

        // Labels that do not start with a Latin letter are shifted so they sort after A-Z
        Collections.sort(apps, (a1, a2) -> {

            String label = a1.loadLabel(packageManager).toString();

            if (TextUtils.isEmpty(label)) {
                label = a1.packageName;
            }

            char labelCharacter = Character.toUpperCase(label.charAt(0));

            // For example, a label starting with '1' (code 49) becomes code 139, which sorts after
            // 'Z' (code 90); lowercase Latin initials were already uppercased, so they stay inside
            // A-Z.
            if (!(labelCharacter >= 'A' && labelCharacter <= 'Z'))
                labelCharacter += 90;

            label = labelCharacter + label.substring(1);

            String label2 = a2.loadLabel(packageManager).toString();

            if (TextUtils.isEmpty(label2)) {
                label2 = a2.packageName;
            }

            labelCharacter = Character.toUpperCase(label2.charAt(0));

            if (!(labelCharacter >= 'A' && labelCharacter <= 'Z'))
                labelCharacter += 90;

            label2 = labelCharacter + label2.substring(1);

            // Only the first character is adjusted, so labels that tie there are ordered by plain
            // case-sensitive String comparison.
            return label.compareTo(label2);

        });

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Saves the choice in AppSettings and also passes it to the adapter.
     */
    private static void onAllowAllChanged(AppListAdapter adapter, CompoundButton compoundButton, boolean b) {
        AppSettings.setAllowAll(b);
        adapter.setAllowAll(b);
    }

    /**
     * Shows the title again and filters with an empty query; returning false lets SearchView carry
     * out its default close behaviour.
     */
    private static boolean onSearchClosed(View title, AppListAdapter adapter) {

        title.setVisibility(View.VISIBLE);

        adapter.getFilter().filter("");

        return false;
    }

    private static void onSearchClicked(View title, View view) {
        title.setVisibility(View.GONE);
    }

    private void showAppList(View progressView, RecyclerView recyclerView, AppListAdapter adapter) {

        progressView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        findViewById(R.id.btnAllow).setVisibility(View.VISIBLE);

        adapter.setApps(apps);

    }

    /**
     * Runs on the worker thread started in onCreate, so the PackageManager queries stay off the UI
     * thread and only the view changes are posted back.
     */
    private void loadAppsInBackground(View progressView, RecyclerView recyclerView, AppListAdapter adapter) {

        loadApps();

        runOnUiThread(() -> showAppList(progressView, recyclerView, adapter));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restricted_apps);

        packageManager = getPackageManager();

        MaterialCheckBox chkAllowAll = findViewById(R.id.chkAllowAll);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        View progressView = findViewById(R.id.progressView);

        View title = findViewById(com.google.android.gms.auth.api.R.id.title);

        View btnBack = findViewById(R.id.btnBack);

        AppCompatTextView lblTitle = findViewById(R.id.lblTitle);

        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.name_highlight));

        SpannableString spannableString = new SpannableString(lblTitle.getText().toString());

        // Colours characters 48 to 56 of the title text; setSpan throws IndexOutOfBoundsException
        // if the text is shorter than 57 characters.
        spannableString.setSpan(span, 48,57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        lblTitle.setText(spannableString);

        btnBack.setOnClickListener(this::onBackClicked);

        AppListAdapter adapter = new AppListAdapter(this);

        // Both are seeded from the saved setting before the change listener is attached, so this
        // initial setChecked does not call onAllowAllChanged.
        chkAllowAll.setChecked(AppSettings.isAllowAll());
        adapter.setAllowAll(AppSettings.isAllowAll());

        chkAllowAll.setOnCheckedChangeListener((compoundButton, b) -> onAllowAllChanged(adapter, compoundButton, b));

        SearchView searchView = findViewById(R.id.search);

        // Every keystroke and every submit re-filters the adapter; returning true marks the event
        // as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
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

        searchView.setOnCloseListener(() -> onSearchClosed(title, adapter));

        // The title is hidden while the search field is expanded, and onSearchClosed shows it
        // again.
        searchView.setOnSearchClickListener(v -> onSearchClicked(title, v));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        new Thread(() -> loadAppsInBackground(progressView, recyclerView, adapter)).start();

    }

    /**
     * Together with onResume, this brackets the time the screen is in front: ads are paused on
     * resume, and NetApplication.resume runs when the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NetApplication.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetApplication.pauseAds();
    }
}
