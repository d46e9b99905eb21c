/* A blocking piece of work run so that cancelling its coroutine interrupts the thread. */
package unnamed;

public interface BlockingCall {
    void invoke() throws InterruptedException;
}
