/* Two listeners run in order: the earlier chain first, then the listener added after it. */
package unnamed;

public final class ListenerChain implements ResultListener {
    public final ResultListener first;
    public final ResultListener second;
    public final byte kind;

    public ListenerChain(ResultListener first, ResultListener second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object value) {
        first.onResult(value);
        second.onResult(value);
    }
}
