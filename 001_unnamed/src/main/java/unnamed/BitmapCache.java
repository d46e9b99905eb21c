/* Moves a finished batch of decoded images into the loader's cache on the main thread. */
package unnamed;

import android.util.LongSparseArray;

public final class BitmapCache {
    private BitmapCache() {
    }

    public static void flush(ImageLoader loader, LongSparseArray batch) {
        for (int i = 0; i < batch.size(); i++) {
            loader.cache.put(batch.keyAt(i), batch.valueAt(i));
        }
        batch.clear();
    }
}
