/* Receives a value. */
package unnamed;

public interface Consumer2 {
    void accept(Object value);
}
