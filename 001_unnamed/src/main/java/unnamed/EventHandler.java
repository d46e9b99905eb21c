/* Handles an event about a subject. */
package unnamed;

public interface EventHandler {
    void handleEvent(EventSubject subject, boolean input);
}
