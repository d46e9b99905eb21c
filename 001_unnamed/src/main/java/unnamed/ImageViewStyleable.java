/* Attributes of an image view: 0 android:src, 1 srcCompat, 2 tint, 3 tintMode. */
package unnamed;

import com.selvirio.vpn.R;

public final class ImageViewStyleable {
    public static final int[] IMAGE_VIEW = {android.R.attr.src, R.attr.srcCompat, R.attr.tint, R.attr.tintMode};

    private ImageViewStyleable() {
    }
}
