/* A one-off state that is kept until it has been handled; later offers do not replace it. */
package unnamed;

public class Event extends StateValue {
    public Event(long version) {
        super(version);
    }
}
