/*
 * Iterates read-only over one of four sources, picked by the byte type: an IndexedCollection (0),
 * an Object array (1), another iterator with a leading count of elements dropped (2), or the
 * children of a ViewGroup (any other value). For the indexed sources, position is the next index.
 * For type 2 it is the number of elements still to skip. Only the ViewGroup form supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class SwitchIterator implements Iterator, IteratorMarker {
    public final byte type;
    public final Object source;
    public int position;

    public SwitchIterator(DropSequence sequence) {
        type = 2;
        source = sequence.source.iterator();
        // For this form, position starts as the drop count and is counted down as elements are
        // skipped.
        position = sequence.count;
    }

    @Override
    public final boolean hasNext() {
        byte b = type;
        Object obj = source;
        boolean z = false;
        switch (b) {
            case 0:
                if (position < ((IndexedCollection) obj).getSize()) {
                    z = true;
                }
                return z;
            case 1:
                if (position < ((Object[]) obj).length) {
                    z = true;
                }
                return z;
            case 2:
                Iterator it = (Iterator) obj;
                // Skipping happens lazily, on the first hasNext or next call. For example, a count
                // of 2 over a, b, c skips a and b and then reports c. A source shorter than the
                // count is drained, and hasNext then returns false.
                while (true) {
                    int i = this.position;
                    if (i <= 0 || !it.hasNext()) {
                        break;
                    }
                    it.next();
                    this.position = i - 1;
                }
                return it.hasNext();
            default:
                if (position < ((ViewGroup) obj).getChildCount()) {
                    z = true;
                }
                return z;
        }
    }

    @Override
    public final Object next() {
        byte b = type;
        Object obj = source;
        switch (b) {
            case 0:
                if (hasNext()) {
                    return ((IndexedCollection) obj).get(position++);
                }
                CloseFallback.throwNoSuchElement();
                return null;
            case 1:
                try {
                    // On an overrun, the index is stepped back so the position stays unchanged,
                    // and null is returned if failMissingElement returns.
                    return ((Object[]) obj)[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    position--;
                    Logger3.failMissingElement(e.getMessage());
                    return null;
                }
            case 2:
                Iterator it = (Iterator) obj;
                while (true) {
                    int i = this.position;
                    if (i <= 0 || !it.hasNext()) {
                        break;
                    }
                    it.next();
                    this.position = i - 1;
                }
                return it.next();
            default:
                // getChildAt gives null past the last child, and that case is turned into
                // IndexOutOfBoundsException.
                View childAt = ((ViewGroup) obj).getChildAt(position++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (type) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child last returned by next and steps position back, so the child that
            // shifts into its slot comes next.
            default:
                ((ViewGroup) source).removeViewAt(--position);
                return;
        }
    }

    public SwitchIterator(Object[] objArr) {
        type = 1;
        // Dereferencing the array makes a null argument fail here with NullPointerException rather
        // than at first use.
        objArr.getClass();
        source = objArr;
    }

    /**
     * The caller picks the type, and position starts at 0.
     */
    public SwitchIterator(Object obj, byte b) {
        type = b;
        source = obj;
    }
}
