/* A remembered value that is told when it enters and leaves the composition. */
package unnamed;

public interface Remembered {
    void onRemembered();

    void onForgotten();
}
