/* A read-only list of flags, iterated without removal. */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlagSet extends AbstractList {
    public final List entries;

    public FlagSet(List entries) {
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // show here. Any attempt to change entries throws.
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
    }

    @Override
    public Object get(int index) {
        return this.entries.get(index);
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public EntryIterator iterator() {
        return new IteratorImpl(this.entries);
    }
}
