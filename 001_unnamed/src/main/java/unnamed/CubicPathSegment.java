package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CubicPathSegment extends AnimationKeyframe {
    public Path path;
    public final AnimationKeyframe sourceSegment;

    public CubicPathSegment(LayoutDirection layoutDirection, AnimationKeyframe sourceSegment) {
        super(layoutDirection, (PointF) sourceSegment.startValue, (PointF) sourceSegment.endValue, sourceSegment.interpolator, sourceSegment.xInterpolator, sourceSegment.yInterpolator, sourceSegment.startFrame, sourceSegment.endFrame);
        this.sourceSegment = sourceSegment;
        buildPath();
    }

    public final void buildPath() {
        // Get segment points
        Object startPointObj = this.startValue;
        Object endPointObj = this.endValue;

        // Check if segment is degenerate (start and end coincide)
        boolean isDegenerate = false;
        if (startPointObj != null && endPointObj != null) {
            PointF endPoint = (PointF) endPointObj;
            isDegenerate = ((PointF) startPointObj).equals(endPoint.x, endPoint.y);
        }

        if (startPointObj == null || endPointObj == null || isDegenerate) {
            // Nothing to build when a point is missing or both points coincide
            return;
        }

        PointF pStart = (PointF) startPointObj;
        PointF pEnd = (PointF) endPointObj;

        PointF pControl1 = this.sourceSegment.controlPoint1;
        PointF pControl2 = this.sourceSegment.controlPoint2;

        Matrix matrix = PathUtils.sharedMatrix;
        Path path = new Path();

        path.moveTo(pStart.x, pStart.y);

        if (pControl1 != null && pControl2 != null) {
            // Check if there are any curves at all (control points are not zero)
            if (pControl1.length() != 0 || pControl2.length() != 0) {
                path.cubicTo(
                        pStart.x + pControl1.x, pStart.y + pControl1.y, // First control point
                        pEnd.x + pControl2.x, pEnd.y + pControl2.y, // Second control point
                        pEnd.x, pEnd.y // End point
                );
                this.path = path;
                return;
            }
        }

        // No curves, a straight line
        path.lineTo(pEnd.x, pEnd.y);

        this.path = path;
    }
}
