/* The analytics session's local preferences. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the private "analytics_local" preferences file and wraps its
 * "deferred_deep_link_retrieved" flag as a BooleanPref over the same preferences.
 */
public final class LocalPrefs {
    public final SharedPreferences prefs;
    public final BooleanPref deepLinkRetrieved;

    public LocalPrefs(Context context) {
        this.prefs = context.getSharedPreferences("analytics_local", Context.MODE_PRIVATE);
        this.deepLinkRetrieved = new BooleanPref(this.prefs, "deferred_deep_link_retrieved");
    }
}
