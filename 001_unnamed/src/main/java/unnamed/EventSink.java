/* Receives the ads library's events. */
package unnamed;

public interface EventSink {
    void publish(WaterfallEvent event);
}
