/*
 * ModifierNodeBase whose drawing hook ignores the context, paint and style and hands only the
 * canvas and span bounds to CanvasDrawer.c.
 */
package unnamed;

public final class FallbackStyle extends ModifierNodeBase {
    public static final FallbackStyle DEFAULT = new FallbackStyle(0, 0, 3);

    @Override
    public final void a(TextLayoutContext textLayoutContext, PaintInfo fillInfo, CanvasRef canvasRef, SpanBounds spanBounds, DrawStyle drawStyle) {
        CanvasDrawer.c(canvasRef, spanBounds);
    }

    public FallbackStyle(int first, int second, int third) {
        super(first, second, third);
    }
}
