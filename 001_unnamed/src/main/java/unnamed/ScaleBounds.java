/* Default scale and offset. */
package unnamed;

public interface ScaleBounds {
    float getDefaultScale();

    float getOffset();
}
