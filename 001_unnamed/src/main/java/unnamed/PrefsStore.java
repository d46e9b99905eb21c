/* Shared preferences of the messaging set-up. */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private PrefsStore() {
    }

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** Whether a point lies on the round connect face of the given diameter, centred in a width x height view. */
    public static boolean isInsideFace(float x, float y, int width, int height, float faceSize) {
        float dx = x - width / 2.0f;
        float dy = y - height / 2.0f;
        float radius = faceSize / 2.0f;
        return dx * dx + dy * dy <= radius * radius;
    }
}
