/*
 * Holds a single ListenerTarget, set once at construction and never replaced.
 */
package unnamed;

public final class ListenerHolder {
    public ListenerHolder(PairHolder itemsMap, ListenerTarget listener) {
        this.listener = listener;
    }

    public final ListenerTarget listener;
}
