/*
 * Integer rectangle edges; width and height are plain differences and come out negative if right <
 * left or bottom < top.
 */
package unnamed;

public final class Bounds {
    public int left;
    public int right;
    public int top;
    public int bottom;

    public final int getHeight() {
        return bottom - top;
    }

    public final int getWidth() {
        return right - left;
    }
}
