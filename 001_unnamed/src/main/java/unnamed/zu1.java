/* Reads a color resource in the composition as a packed color (colorResource). */
package unnamed;

import android.content.res.Resources;

public final class zu1 {
    private zu1() {
    }

    public static long i(int colorRes, ComposerImpl composer) {
        Resources resources = (Resources) composer.j(AndroidLocals.resources);
        return ColorValue.fromArgb(resources.getColor(colorRes, null));
    }
}
