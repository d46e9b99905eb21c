/* The colors of a gradient and their offsets (null offsets: evenly spread). */
package unnamed;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] offsets;

    /**
     * Each array is sized from its own list, but the loop follows colorList. So offsetList needs
     * at least as many entries as colorList, and any extra offsets stay 0.
     */
    public GradientStops(List<Integer> colorList, List<Float> offsetList) {
        this.colors = new int[colorList.size()];
        this.offsets = new float[offsetList.size()];
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = colorList.get(i);
            this.offsets[i] = offsetList.get(i);
        }
    }

    /**
     * The center color is placed at the midpoint, with stops at 0, 0.5 and 1.
     */
    public GradientStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * With only two colors, the stops sit at the two ends.
     */
    public GradientStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0.0F, 1.0F};
    }
}
