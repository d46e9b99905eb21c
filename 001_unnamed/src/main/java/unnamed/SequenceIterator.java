/* An iterator over the items of a lazily walked sequence. */
package unnamed;

import java.util.Iterator;

public interface SequenceIterator extends Iterator<Object> {
}
