/*
 * A Filter with two modes, chosen by the constructor. Mode 0 matches the app list of a
 * RestrictedAppsAdapter by label substring and hands the matches back to that adapter. Mode 1
 * queries search suggestions as a Cursor through its adapter and passes a new Cursor on when
 * results are published. As android.widget.Filter arranges, performFiltering runs on a worker
 * thread and publishResults runs on the UI thread.
 */
package r3;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Locale;

import q.u2_2;
import x0.a_2;

public final class SearchFilter extends Filter {
    /* 0 filters the restricted apps list, 1 filters search suggestions */
    public final int type;

    /**
     * Mode 1 is built without it, so it must be assigned before any filtering; every branch casts
     * it to that mode's adapter type.
     */
    public Filterable adapter;

    public SearchFilter(RestrictedAppsAdapter restrictedAppsAdapter) {
        this.type = 0;
        this.adapter = restrictedAppsAdapter;
    }

    public SearchFilter() {
        this.type = 1;
    }

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        switch (this.type) {
            case 1:
                // Mode 1 turns a result Cursor into text through the adapter's c method.
                return ((u2_2) ((a_2) this.adapter)).c((Cursor) obj);
            default:
                return super.convertResultToString(obj);
        }
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        switch (this.type) {
            case 0:
                // The match is a case-insensitive substring test in the default locale, so an
                // empty query matches every app. Example: the query ma matches a label Email.
                String lowerCase = charSequence.toString().toLowerCase(Locale.getDefault());
                Filter.FilterResults filterResults = new Filter.FilterResults();
                RestrictedAppsAdapter restrictedAppsAdapter = (RestrictedAppsAdapter) this.adapter;
                int size = restrictedAppsAdapter.apps.size();
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < size; i++) {
                    ApplicationInfo applicationInfo = (ApplicationInfo) restrictedAppsAdapter.apps.get(i);
                    String str = applicationInfo.loadLabel(restrictedAppsAdapter.packageManager).toString();
                    if (TextUtils.isEmpty(str)) {
                        str = applicationInfo.packageName;
                    }
                    if (str.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        arrayList.add(applicationInfo);
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            default:
                u2_2 suggestionsAdapter = (u2_2) ((a_2) this.adapter);
                View view = suggestionsAdapter.k;
                // A null query is searched as the empty string.
                String str2 = "";
                if (charSequence != null) {
                    str2 = charSequence.toString();
                }
                Cursor cursor = null;
                // only query while the search view is actually shown
                if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
                    // Runtime exceptions from the query are logged and end up as zero results
                    // instead of being thrown.
                    try {
                        Cursor result = suggestionsAdapter.g(suggestionsAdapter.l, str2);
                        if (result != null) {
                            result.getCount();
                            cursor = result;
                        }
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                    }
                }
                // No cursor, whether from a hidden view, a null result or an exception, yields
                // count 0 and null values.
                Filter.FilterResults filterResults2 = new Filter.FilterResults();
                if (cursor != null) {
                    filterResults2.count = cursor.getCount();
                    filterResults2.values = cursor;
                } else {
                    filterResults2.count = 0;
                    filterResults2.values = null;
                }
                return filterResults2;
        }
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        switch (this.type) {
            case 0:
                RestrictedAppsAdapter restrictedAppsAdapter = (RestrictedAppsAdapter) this.adapter;
                // Replaces the list that a() counts and d() binds with the matches.
                restrictedAppsAdapter.filteredApps = (ArrayList) filterResults.values;
                restrictedAppsAdapter.a.b();
                return;
            default:
                a_2 cursorAdapter = (a_2) this.adapter;
                Cursor cursor = cursorAdapter.c;
                Object obj = filterResults.values;
                // Null values, or the same Cursor object as c, leave the adapter unchanged; only a
                // different Cursor is passed to b.
                if (obj != null && obj != cursor) {
                    ((u2_2) cursorAdapter).b((Cursor) obj);
                    return;
                }
                return;
        }
    }
}
