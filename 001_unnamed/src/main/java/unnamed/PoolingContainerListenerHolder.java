/* The pooling container listeners of one view, kept in a view tag. */
package unnamed;

import java.util.ArrayList;

public final class PoolingContainerListenerHolder {
    public final ArrayList<PoolingListenerEntry> listeners = new ArrayList<>();
}
