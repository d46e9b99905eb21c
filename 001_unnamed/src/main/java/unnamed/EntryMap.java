/* An immutable insertion-ordered map built from alternating keys and values. */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EntryMap extends AbstractMap {
    public static final EntryMap EMPTY = new EntryMap(new LinkedHashMap());

    private final LinkedHashMap map;

    private EntryMap(LinkedHashMap map) {
        this.map = map;
    }

    /**
     * Takes the first count key/value pairs of alternating; a repeated key is recorded in the
     * builder's extra (a ThrowableProvider) and reported by the builder.
     */
    public static EntryMap create(int count, Object[] alternating, MultiTypeHolder builder) {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < count; i++) {
            Object key = alternating[2 * i];
            Object value = alternating[2 * i + 1];
            Object previous = map.put(key, value);
            if (previous != null && builder != null && builder.extra == null) {
                builder.extra = new ThrowableProvider(key, previous, value);
            }
        }
        return new EntryMap(map);
    }

    /** A builder (MultiTypeHolder kind 6) sized for expectedSize entries; snapshot gives the map. */
    public static MultiTypeHolder create(int expectedSize) {
        return new MultiTypeHolder(expectedSize);
    }

    @Override
    public Object get(Object key) {
        return this.map.get(key);
    }

    @Override
    public CollectionWithIterator entrySet() {
        List entries = new ArrayList(this.map.entrySet());
        return new CollectionWithIterator(entries);
    }
}
