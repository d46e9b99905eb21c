/*
 * Forwards lifecycle events to a delegate, keeping minimum at the lower of the old and new target
 * state during the delegate call and at the new state after it.
 */
package unnamed;

public final class MinTrackingVisitor {
    public EventObserver delegate;
    public LifecycleState minimum;

    public final void visit(LifecycleOwner source, LifecycleEvent event) {
        LifecycleState next = event.getTargetState();
        minimum = next.compareTo(minimum) < 0 ? next : minimum;
        delegate.visit(source, event);
        minimum = next;
    }
}
