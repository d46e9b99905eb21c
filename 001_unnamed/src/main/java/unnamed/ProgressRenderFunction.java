/*
 * Drawing step that eases content in. It turns clock progress past a style-dependent start point
 * into a visibility value. It then sets alpha to that value and offsets the content by a vector
 * chosen by style mode, which shrinks to zero as visibility reaches 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

public final class ProgressRenderFunction implements SuspendFunction1 {
    public final ProgressStyle style;
    public final MutableDouble clock;
    public final ShimmerSpec layout;
    public final ValueSetter toggle;

    public ProgressRenderFunction(ProgressStyle style, MutableDouble clock, ShimmerSpec layout, ValueSetter toggle) {
        this.style = style;
        this.clock = clock;
        this.layout = layout;
        this.toggle = toggle;
    }

    @Override
    public Object invoke(Object o) {
        DrawContext drawContext = (DrawContext) o;
        double exitThreshold = style.mode * 0.055d;
        // The threshold is mode*0.055 plus (2 - step)*0.045. For example, mode 1 with step 2 gives
        // 0.055.
        exitThreshold = (2 - style.step) * 0.045d + exitThreshold;
        boolean toggled = (Boolean) toggle.getValue();
        // When toggled, remaining is 0. Otherwise progress past the threshold is rescaled and
        // clamped to 0..1, so progress 0.5 leaves remaining 0.5.
        float remaining = 1.0f - (toggled ? 1.0f : (float) RangesKt.coerceIn((clock.current() / layout.distance - exitThreshold) / (1.0d - exitThreshold), 0.0d, 1.0d));
        // Cubic ease-out: remaining 0.5 gives visibility 0.875.
        float visibility = 1.0f - (remaining * remaining * remaining);
        float fMinDimension = PackedSize.minDimension(drawContext.size) * layout.scale;


        // x and y offsets packed as two float bit patterns
        long packed;
        long offsets;
        switch (style.mode) {
            case 0 -> {
                packed = 4724276012374294528L;
                offsets = packed;
            }
            case 1 -> {
                packed = -4436045631858933760L;
                offsets = packed;
            }
            default -> {
                packed = 4773815606121594880L;
                offsets = packed;
            }
        }

        // The offset scales with 1 - visibility and with the smaller drawing dimension times
        // layout.scale, divided by 500.
        float tx = (Float.intBitsToFloat((int) (offsets >> 32)) * (1.0f - visibility)) * (fMinDimension / 500.0f);
        float ty = (Float.intBitsToFloat((int) (offsets & 4294967295L)) * (1.0f - visibility)) * (fMinDimension / 500.0f);

        drawContext.setTranslationX(tx);
        drawContext.setTranslationY(ty);
        drawContext.setAlpha(visibility);
        drawContext.setCompositingStrategy(2);

        return Unit.INSTANCE;
    }


}
