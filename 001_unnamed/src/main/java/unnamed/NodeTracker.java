/* Chain elements that are waiting for an update; clear drops one after it was handled. */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NodeTracker {
    public final Set<NodeElement> pending = new LinkedHashSet<>();

    public void clear(NodeElement element) {
        this.pending.remove(element);
    }
}
