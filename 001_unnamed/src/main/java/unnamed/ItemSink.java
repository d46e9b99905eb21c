/* Receives items one by one. */
package unnamed;

public interface ItemSink {
    void accept(Object item);
}
