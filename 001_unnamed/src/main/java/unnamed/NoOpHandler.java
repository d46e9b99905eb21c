/*
 * A SimpleAction whose execute does nothing, for callers that require one.
 */
package unnamed;

public final class NoOpHandler implements SimpleAction {
    @Override // unnamed.SimpleAction
    public final void execute() {
    }
}
