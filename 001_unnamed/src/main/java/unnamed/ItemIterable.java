package unnamed;

import java.util.Iterator;

/**
 * A type that has an iterator over some elements
 */
public interface ItemIterable {

    /**
     * Get an iterator over the elements
     */
    Iterator iterator();
}
