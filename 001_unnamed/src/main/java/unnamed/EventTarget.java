/* Receiver of a dispatched event. */
package unnamed;

public interface EventTarget {
    void deliver();
}
