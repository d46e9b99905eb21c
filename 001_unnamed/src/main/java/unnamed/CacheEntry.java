/* A cached ad image and the time (epoch ms) after which it may no longer be shown. */
package unnamed;

import android.graphics.Bitmap;

public final class CacheEntry {
    public final Bitmap bitmap;
    public final long expiresAt;

    public CacheEntry(Bitmap bitmap, long expiresAt) {
        this.bitmap = bitmap;
        this.expiresAt = expiresAt;
    }
}
