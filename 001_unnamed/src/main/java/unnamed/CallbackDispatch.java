/*
 * Forwards a change notification to the target refresher. It sends the value stored at
 * construction, not the state argument it receives. The value is cast to ListState when kind is 0
 * and to ItemState for any other kind.
 */
package unnamed;

public final class CallbackDispatch extends ViewRefresher {
    public final byte kind;
    public final StateValue value;
    public final DelegateRefresher target;

    public CallbackDispatch(StateValue value, DelegateRefresher target, byte kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
        super();
    }

    @Override
    public final void onChanged(StateValue state) {
        byte kind = this.kind;
        StateValue value = this.value;
        ViewRefresher target = this.target;
        // A stored value that does not match the kind throws ClassCastException here.
        switch (kind) {
            case 0:
                target.onChanged((ListState)value);
                break;
            default:
                target.onChanged((ItemState)value);
                break;
        }

    }
}
