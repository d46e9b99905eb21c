/* Install id kept in preferences and a session id made per process, sent with fresh in-house serve requests. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DefaultIds {
    public final String installId;
    public final String sessionId;

    public DefaultIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("in_house_ads", Context.MODE_PRIVATE);
        String stored = prefs.getString("install_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", stored).apply();
        }
        this.installId = stored;
        this.sessionId = UUID.randomUUID().toString();
    }
}
