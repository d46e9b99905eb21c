/* Small UI helpers: short messages and filter selection. */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class UiHelpers {
    private UiHelpers() {
    }

    /** A null spec falls back to the given default filter. */
    public static Object applyFilter(FilterSpec spec, Object fallback) {
        return spec != null ? spec : fallback;
    }

    /**
     * Shows message as a short toast; title, when not empty, goes in front of it. mask bit 2 set
     * means the default (short) duration was asked for, otherwise the toast is long.
     */
    public static void showMessage(Context context, String title, int mask, String message) {
        String text = title == null || title.isEmpty() ? message : title + ": " + message;
        Toast.makeText(context, text, (mask & 2) != 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
