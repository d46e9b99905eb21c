/* Collects provided values; while values is null, providers wait in pending. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListenerQueue {
    public List values;
    public final List pending = new ArrayList();

}
