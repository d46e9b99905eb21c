/* Gives the pieces of a text split by a splitter. */
package unnamed;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator matchIterator(TextSplitter splitter, CharSequence input);
}
