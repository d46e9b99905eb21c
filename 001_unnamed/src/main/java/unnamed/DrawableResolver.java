/* Loads drawables, vector ones included, through AppCompat. */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableResolver {
    private DrawableResolver() {
    }

    public static Drawable getDrawable(Context context, int resourceId) {
        // AppCompatResources inflates vector drawables even on API levels without native support,
        // and its result may be null for a resource it cannot load.
        return AppCompatResources.getDrawable(context, resourceId);
    }
}
