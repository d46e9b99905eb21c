/* View helpers (the role of androidx ViewCompat): per-view state kept only as long as the view lives, and styled-attribute bookkeeping. */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class ImageViewHelper {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ImageViewHelper() {
    }

    /** Keeps where the view's styled attributes came from, for the layout inspector (API 29+). */
    public static void saveAttributes(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr) {
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, typedArray, defStyleAttr, 0);
    }
}
