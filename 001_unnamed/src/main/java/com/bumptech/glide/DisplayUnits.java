/* Display-unit helper the smooth views call as DisplayUnits.dpToPx: dp to pixels. */
package com.bumptech.glide;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUnits {
    private DisplayUnits() {
    }

    /** Converts a size in dp to pixels with the system display metrics. */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
