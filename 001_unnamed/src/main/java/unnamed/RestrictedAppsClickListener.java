/*
 * Buttons of RestrictedAppsActivity: kind 0 is the back button (closes the screen), kind 1 the
 * search close button (clears the query and hides the keyboard).
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import com.selvirio.vpn.R;

public final class RestrictedAppsClickListener implements View.OnClickListener {
    public final RestrictedAppsActivity activity;
    public final byte kind;

    public RestrictedAppsClickListener(RestrictedAppsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("", true);
        search.clearFocus();
    }
}
