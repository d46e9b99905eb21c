/*
 * Modifier node whose execute passes the context's first three values to paint.applyValues; the
 * shared DEFAULT instance is built with 3, 0, 2.
 */
package unnamed;

public final class VectorKernel extends ModifierNodeBase {
    public static final VectorKernel DEFAULT;

    static {
        VectorKernel vectorKernel = new VectorKernel(3, 0, 2);
        DEFAULT = vectorKernel;
    }

    @Override
    public final void execute(TextLayoutContext context, PaintInfo paint, CanvasRef holder, SpanBounds flag, ys2 style) {
        paint.applyValues(context.get(0), context.get(1), context.get(2));
    }

    public VectorKernel(int first, int second, int third) {
        super(first, second, third);
    }
}
