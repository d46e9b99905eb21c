/* Where a value was found: the trace of groups leading to it and the composition's source location. */
package unnamed;

import java.util.List;

public final class SourceResult {
    public final List path;
    public final Object location;

    public SourceResult(List path, Object location) {
        this.path = path;
        this.location = location;
    }
}
