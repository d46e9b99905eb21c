/* Holds a list. */
package unnamed;

import java.util.ArrayList;

/**
 * Keeps the given list by reference, so the holder and its callers share one list.
 */
public final class ListHolder {
    public final ArrayList list;

    public ListHolder(ArrayList list) {
        this.list = list;
    }
}
