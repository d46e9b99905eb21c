/*
 * Transition state that carries the most recent navigation event. Two instances are equal when
 * both are this class with equal events; the hash is the event's hash minus 31, and the text form
 * always shows direction -1.
 */
package unnamed;

public final class InProgress extends TransitionState {
    public final NavigationEvent latestEvent;

    public InProgress(NavigationEvent latestEvent) {
        super();
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other != null && InProgress.class == other.getClass() && HeaderBuilder.areEqual(this.latestEvent, ((InProgress) other).latestEvent));
    }

    @Override
    public final int hashCode() {
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
    }
}
