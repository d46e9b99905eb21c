/*
 * Loads the app list of RestrictedAppsActivity. Kind 0 runs on a background thread: it collects
 * the installed apps that may use the network (leaving out this app and Google Play services) and
 * hands them to AppLabelTask, which labels, sorts and publishes them. Kind 1 is the done callback
 * on the main thread: it hides the loading view, shows the list, reapplies the current search
 * and rechecks the empty state.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import java.util.ArrayList;

public final class AppLoaderTask implements DoneCallback {
    public final RestrictedAppsActivity activity;
    public final View loading;
    public final RecyclerView list;
    public final SearchView search;
    public final Runnable emptyCheck;
    public final byte kind;

    public AppLoaderTask(RestrictedAppsActivity activity, View loading, RecyclerView list, SearchView search, Runnable emptyCheck, byte kind) {
        this.activity = activity;
        this.loading = loading;
        this.list = list;
        this.search = search;
        this.emptyCheck = emptyCheck;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            PackageManager packageManager = activity.packageManager;
            ArrayList apps = new ArrayList();
            // 128 is PackageManager.GET_META_DATA.
            for (ApplicationInfo info : packageManager.getInstalledApplications(128)) {
                if (packageManager.checkPermission("android.permission.INTERNET", info.packageName) != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                if (info.packageName.equals(activity.getPackageName()) || info.packageName.equals("com.google.android.gms")) {
                    continue;
                }
                apps.add(info);
            }
            activity.items.clear();
            activity.items.addAll(apps);
            new AppLabelTask(activity.adapter, apps, new AppLoaderTask(activity, loading, list, search, emptyCheck, (byte) 1), (byte) 0).run();
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loading.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        CharSequence query = search.getQuery();
        if (query != null && query.length() > 0) {
            activity.adapter.getFilter().filter(query);
        }
        emptyCheck.run();
    }
}
