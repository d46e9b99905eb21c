/* Maps a CheckEntry to its key. */
package unnamed;

import java.util.function.Function;

public final class EntryMapper implements Function<Object, Object> {
    public final byte kind;

    public EntryMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a CheckEntry: any other object throws ClassCastException, and null
        // throws NullPointerException.
        return ((CheckEntry) obj).key;
    }
}
