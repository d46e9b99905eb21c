/*
 * Gathers thin static wrappers around newer Android platform calls: building a font from an
 * existing one, shaping a single space to get the font that the Paint resolves, reading each
 * rounded screen corner from WindowInsets, and requesting package checksums. Keeping each platform
 * call in its own small method lets callers reach these APIs through one method call.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.util.ArrayList;

public abstract class PlatformApi {

    public static Font.Builder newBuilder(Font font) {
        return new Font.Builder(font);
    }

    /**
     * Reads the font of glyph 0, so the shaped run must hold at least one glyph.
     */
    public static Font firstFont(PositionedGlyphs positionedGlyphs) {
        return positionedGlyphs.getFont(0);
    }

    /**
     * Shapes one space character over the range 0 to 1 with the same range as context, at position
     * (0, 0) and left-to-right, so the result shows which font the paint picks for plain text.
     */
    public static PositionedGlyphs shapeSpace(Paint paint) {
        return TextRunShaper.shapeTextRun(
                " ",
                0,
                1,
                0,
                1,
                0.0f,
                0.0f,
                false,
                paint);
    }

    /**
     * getRoundedCorner returns null when the display reports no rounded corner at that position,
     * so callers of these four methods must handle null.
     */
    public static RoundedCorner topRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner bottomRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static RoundedCorner bottomLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    public static RoundedCorner topLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static void requestChecksums(PackageManager packageManager, String sourceName, ArrayList optional, ChecksumsListener callback) {
        // requestChecksums declares checked exceptions; catching Throwable and passing it to
        // sneakyThrow rethrows the same object, so the signature needs no throws clause.
        try {
            packageManager.requestChecksums(sourceName, false, 8, optional, callback);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves this method
        // unchanged and unwrapped.
        throw (T) thrown;
    }
}
