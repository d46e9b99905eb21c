/* Receives semantics properties as key/value pairs. */
package unnamed;

public interface SemanticsReceiver {
    void set(String key, Object value);
}
