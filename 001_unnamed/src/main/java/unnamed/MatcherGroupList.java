/*
 * Implements two read-only list views chosen by kind. Kind 0 exposes the groups of a regex match
 * as strings, and kind 1 shows another list in reverse order. Every override switches on kind.
 * Kind 0 narrows the membership lookups to strings and fills null groups with "", while kind 1
 * maps indexes from the end and uses a reversed iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;

public final class MatcherGroupList extends ReadOnlyList {
    public final Object source;
    public final byte kind;

    public MatcherGroupList(RegexMatch match) {
        super(0);
        this.kind = (byte) 0;
        this.source = match;
    }

    public MatcherGroupList(List list) {
        super(0);
        this.kind = (byte) 1;
        this.source = list;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Adds one for group 0, the whole match, so a pattern such as "(a)(b)" gives size
                // 3.
                return ((Matcher) ((RegexMatch) this.source).matcher).groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // A non-String can never be a group, so the lookups answer false or -1 without
                // scanning.
                return !(element instanceof String) ? false : super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public final int indexOf(Object element) {
        switch (this.kind) {
            case 0:
                return !(element instanceof String) ? -1 : super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0:
                return !(element instanceof String) ? -1 : super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public final Object get(int index) {
        switch (this.kind) {
            case 0:
                {
                    String group = ((Matcher) ((RegexMatch) this.source).matcher).group(index);
                    // A group that did not take part in the match comes back null from
                    // Matcher.group and is returned as "".
                    return group == null ? "" : group;
                }
            default:
                {
                    List asList = (List) this.source;
                    // Indexes outside 0 through this list's last index are rejected with the valid
                    // range shown in the message.
                    if (index < 0 || index > DelayHelper.lastIndex(this)) {
                        throw new IndexOutOfBoundsException("Element index " + index + " must be in range [" + new IndexRange(0, DelayHelper.lastIndex(this), 1) + "].");
                    }
                    // Maps from the end: with size 4, index 0 reads element 3 and index 3 reads
                    // element 0.
                    return asList.get(size() - 1 - index);
                }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            // Kind 1 iterates through ReversedListIterator, and kind 0 keeps the superclass
            // iterators.
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public final ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new ReversedListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }
}
