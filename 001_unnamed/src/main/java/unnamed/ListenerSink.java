/* Takes a listener and dispatches events to targets. */
package unnamed;

public interface ListenerSink {
    void setListener(EventTarget listener);

    void dispatch(EventTarget event);
}
