/* Hands a result to the consumer waiting for it. */
package unnamed;

public interface ResultConsumer {
    void accept(Consumer2 consumer);
}
