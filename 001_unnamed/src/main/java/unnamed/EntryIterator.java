/* An iterator over map entries that cannot remove. */
package unnamed;

import java.util.Iterator;

public interface EntryIterator extends Iterator {
}
