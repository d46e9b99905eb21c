/* A scrolling view whose scroll state can be set (0 idle, 1 dragging, 2 settling). */
package unnamed;

public interface ScrollBarHost {
    void setScrollState(int state);
}
