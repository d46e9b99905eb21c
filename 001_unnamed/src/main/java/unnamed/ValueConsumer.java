/* Hands a stored value to a consumer. */
package unnamed;

public interface ValueConsumer {
    void accept(Consumer2 consumer);
}
