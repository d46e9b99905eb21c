/*
 * Modifier node with a shared ZERO_SPEC instance built with arguments 0, 1 and 1. applyFirst casts
 * the context's value at index 0 to TrackedSpan and passes it to the bounds' track method.
 */
package unnamed;

public final class ZeroSizeModifier extends ModifierNodeBase {
    public static final ZeroSizeModifier ZERO_SPEC;

    static {
        ZeroSizeModifier zero = new ZeroSizeModifier(0, 1, 1);
        ZERO_SPEC = zero;
    }

    public ZeroSizeModifier(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void applyFirst(TextLayoutContext ctx, PaintInfo pi, CanvasRef cr, SpanBounds b, ItemSource src) {
        TrackedSpan top = (TrackedSpan) ctx.valueAt(0);
        b.track(top);
    }
}
