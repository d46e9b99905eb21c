/* A readable and writable state value. */
package unnamed;

public interface ValueState {
    Object getValue();

    void setValue(Object value);
}
