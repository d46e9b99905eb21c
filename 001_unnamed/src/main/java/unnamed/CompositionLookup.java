/* Finds where a value is held in a composition. */
package unnamed;

public final class CompositionLookup {
    public final ComposeContext context;

    public CompositionLookup(ComposeContext context) {
        this.context = context;
    }
}
