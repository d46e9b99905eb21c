/* A one-argument callback (a value, a cause or a code); callers use invoke. */
package unnamed;

public interface CancelCallback {
    Object invoke(Object value);
}
