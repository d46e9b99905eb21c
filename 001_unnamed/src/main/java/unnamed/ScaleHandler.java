/* Accepts or refuses scale changes. */
package unnamed;

public interface ScaleHandler {
    boolean trySetScale(float scale);

    boolean canHandle(float scale);
}
