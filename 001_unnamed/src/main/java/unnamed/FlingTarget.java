/* A scrolling view driven by motion input: fling it, read its scroll factor, stop its scroll. */
package unnamed;

public interface FlingTarget {
    boolean onNestedFling(float velocity);

    float getScrollFactor();

    void stopScroll();
}
