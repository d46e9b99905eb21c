/*
 * An IncompleteState with no parent that records only whether it is active; toString prints
 * Empty{Active} or Empty{New} to match.
 */
package unnamed;

public final class EmptyJobState implements IncompleteState {
    public final boolean active;

    public EmptyJobState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean getActive() {
        return this.active;
    }

    @Override
    public final SelfReturningFlag getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
