/*
 * Contract for a store of reusable bitmaps: callers take bitmaps by size and config, hand them
 * back with putBitmap, and shrink or empty the store.
 */
package app.evdetec.pool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void trimToSize(int i);

    void clearMemory();

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);

    void putBitmap(Bitmap bitmap);
}
