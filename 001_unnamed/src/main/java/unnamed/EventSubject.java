/* Something an event handler is asked about. */
package unnamed;

public interface EventSubject {
}
