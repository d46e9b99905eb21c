/* Leaves a secondary screen for the main one: brings NewSchoolActivity to the front and finishes the screen. */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class ItemList2 {
    private ItemList2() {
    }

    public static void closeActivity(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Intent intent = new Intent(activity, NewSchoolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
