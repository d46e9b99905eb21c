/*
 * Search filter of the restricted-apps list: keeps the apps whose label or package name contains
 * the query (ignoring case); an empty query shows them all.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters the adapter's full app list against a search query. As an android.widget.Filter, it runs
 * performFiltering on a worker thread and publishResults on the main thread. The matches replace
 * the list shown through itemsHolder.
 */
public final class AppListFilter extends Filter {
    public final AllowedAppsAdapter adapter;

    public AppListFilter(AllowedAppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        List all = adapter.items;
        // A null constraint is treated as empty. Otherwise the query is trimmed and lowercased, so
        // " Mail " becomes "mail".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList matches = new ArrayList();
        for (Object item : all) {
            ApplicationInfo info = (ApplicationInfo) item;
            // An app with no cached label gets "", which never contains a non-empty query, so it
            // can match only by its package name.
            String label = (String) adapter.labelCache.getOrDefault(info.packageName, "");
            // For example, the query "mail" matches the package "com.Example.MAIL" once it is
            // lowercased.
            if (query.isEmpty() || label.contains(query) || info.packageName.toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(info);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces only the displayed list. adapter.items stays whole, so later searches still
        // filter every app.
        adapter.itemsHolder.update((List) results.values, null);
    }
}
