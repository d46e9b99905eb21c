/*
 * Small static context and unit helpers the views and the launcher call: display units, receiver
 * registration for the app's own broadcasts and permission checks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public abstract class AbstractKeyFormat {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** A corner radius given in dp, in pixels. */
    public static float toCornerRadius(float dp) {
        return dpToPx(dp);
    }

    /** Registers a receiver for the app's own broadcasts, not exported on API 33 and up. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
