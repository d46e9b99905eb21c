/* Per-layer drawing state kept between frames: the layer's size in pixels and its alpha. */
package unnamed;

public final class DrawState {
    public int width;
    public int height;
    public float alpha = 1f;
}
