/* A component that is started, stopped and closed. */
package unnamed;

public interface StartStop {
    void start();

    void stop();

    void close();
}
