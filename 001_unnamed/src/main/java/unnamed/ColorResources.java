/* Reads a color resource in the composition as a packed color (colorResource). */
package unnamed;

import android.content.res.Resources;

public final class ColorResources {
    private ColorResources() {
    }

    public static long colorResource(int colorRes, ComposerImpl composer) {
        Resources resources = (Resources) composer.consume(AndroidLocals.resources);
        return ColorValue.fromArgb(resources.getColor(colorRes, null));
    }
}
