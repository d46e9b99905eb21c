/*
 * Lifecycle contract of three no-argument calls: start, stop and close, none of which returns a
 * value.
 */
package unnamed;

public interface ManagedSession {

    void start();

    void close();

    void stop();

}
