/* The pooling container listeners of one view, kept in a view tag. */
package unnamed;

import java.util.ArrayList;

public final class gy2 {
    public final ArrayList<PoolingListenerEntry> a = new ArrayList<>();
}
