/* Tint mode defaults. */
package unnamed;

import android.graphics.PorterDuff;

public final class TintModes {
    /**
     * SRC_IN replaces the drawable's colors with the tint and keeps only its alpha.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintModes() {
    }
}
