/*
 * Reports a path's exact bounds as a Rect2, storing the RectF used for the computation on the
 * BrushPaint so later calls reuse it.
 */
package unnamed;

import android.graphics.RectF;

/** Reports the bounds of a path, reusing a cached RectF for the computation. */
public final class OutlineBoundsProvider extends AbstractKeyFormat {

  public final BrushPaint brushPaint;

  public OutlineBoundsProvider(BrushPaint brushPaint) {
    this.brushPaint = brushPaint;
  }

  @Override
  public final Rect2 bounds() {
    RectF boundsCache = brushPaint.cachedBounds;
    // Created on first use and kept on brushPaint.
    if (boundsCache == null) {
      boundsCache = new RectF();
      brushPaint.cachedBounds = boundsCache;
    }
    brushPaint.path.computeBounds(boundsCache, true);
    return new Rect2(boundsCache.left, boundsCache.top, boundsCache.right, boundsCache.bottom);
  }
}
