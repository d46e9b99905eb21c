/* The color spaces colors are given in; only sRGB is used. */
package unnamed;

public final class ColorSpaceSet {
    public static final Object srgb = "sRGB";

    private ColorSpaceSet() {
    }
}
