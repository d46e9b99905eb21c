/* Decoded images by id, filled from batches that finished decoding in the background. */
package unnamed;

import android.util.LongSparseArray;

public final class ImageLoader {
    public final LongSparseArray<Object> cache = new LongSparseArray<>();
}
