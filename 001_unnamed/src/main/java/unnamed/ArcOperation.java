/*
 * Appends an arc to a Path in the path's own coordinate space. The path is mapped back through the
 * inverse of the given transform, the arc is added, and the transform is applied again. The bounds
 * are fixed at construction, while the start and sweep angles are set afterwards.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcOperation extends PathCommand {
   /**
    * One shared RectF is reused for the bounds on every call instead of being allocated each time.
    */
   public static final RectF tempRect = new RectF();
   public final float left;
   public final float top;
   public final float right;
   public final float bottom;
   public float startAngle;
   public float sweepAngle;

   public ArcOperation(float left, float top, float right, float bottom) {
      super();
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public final void applyTo(Matrix transform, Path path) {
      Matrix inverse = this.matrix;
      // The inverse is written into the matrix inherited from PathCommand, which is then used to
      // undo the transform on the path.
      transform.invert(inverse);
      path.transform(inverse);
      float left = this.left;
      float top = this.top;
      float right = this.right;
      float bottom = this.bottom;
      RectF bounds = tempRect;
      bounds.set(left, top, right, bottom);
      float start = startAngle;
      float sweep = sweepAngle;
      // Angles are in degrees; passing false for forceMoveTo joins the current point to the start
      // of the arc with a line.
      path.arcTo(bounds, start, sweep, false);
      path.transform(transform);
   }
}
