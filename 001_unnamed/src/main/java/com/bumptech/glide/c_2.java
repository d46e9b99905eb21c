/* Display-unit helper the smooth views call under the shrunk name c_2.q: dp to pixels. */
package com.bumptech.glide;

import android.content.res.Resources;
import android.util.TypedValue;

public final class c_2 {
    private c_2() {
    }

    /** Converts a size in dp to pixels with the system display metrics. */
    public static float q(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
