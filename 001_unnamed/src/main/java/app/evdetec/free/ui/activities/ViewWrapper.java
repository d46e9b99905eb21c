/*
 * Pairs a View with a RestrictedAppsAdapter as a QueryTextListener; the constructor keeps both in
 * final fields.
 */
package app.evdetec.free.ui.activities;

import android.view.View;

import r3.RestrictedAppsAdapter;
import listeners.QueryTextListener;

public final class ViewWrapper implements QueryTextListener {
    public final RestrictedAppsAdapter adapter;
    public final View view;

    public ViewWrapper(View view, RestrictedAppsAdapter restrictedAppsAdapter) {
        this.view = view;
        this.adapter = restrictedAppsAdapter;
    }
}
