/*
 * Contract for turning an image resource into one sized for the given output width and height.
 */
package unnamed;

import android.content.Context;

public interface Transformation extends SourceKey {
    ImageResource transform(Context context, ImageResource bitmapResource, int outWidth, int outHeight);
}
