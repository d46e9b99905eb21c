/* A composition as seen by tooling: its slot table, its place in the parent composition and its source location. */
package unnamed;

import java.util.List;

public final class ComposeContext {
    public final SlotStore slots;
    public final ComposeContext parent;
    public final List parentTrace;
    public final Object location;

    public ComposeContext(SlotStore slots, ComposeContext parent, List parentTrace, Object location) {
        this.slots = slots;
        this.parent = parent;
        this.parentTrace = parentTrace;
        this.location = location;
    }

    /** The trace of this composition inside its parents, outermost last. */
    public List parentPath() {
        return this.parentTrace == null ? kotlin.collections.CollectionsKt.emptyList() : this.parentTrace;
    }
}
