/*
 * Value wrapper around a WrappedContent whose equality and text come straight from that content;
 * EMPTY wraps a newly built default content.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ContentWrapper {
    public static final ContentWrapper EMPTY;
    public final WrappedContent content;
    public static final ContentConverter converter = new ContentConverter((byte) 1);

    static {
        List list = Collections.EMPTY_LIST;
        EMPTY = new ContentWrapper(new WrappedContent());
    }

    public ContentWrapper(WrappedContent content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ContentWrapper)) {
            return false;
        }
        return ((ContentWrapper) obj).content.equals(this.content);
    }

    @Override
    public final int hashCode() {
        // The complement keeps equal contents hashing equal while differing from the content's own
        // hash code.
        return ~this.content.hashCode();
    }

    @Override
    public final String toString() {
        return this.content.toString();
    }
}
