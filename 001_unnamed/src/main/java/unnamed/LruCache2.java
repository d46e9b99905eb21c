/* Least-recently-used cache weighed by a weigher against a size limit; callers may lock on it to read map directly. */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> {
    public interface Weigher<K, V> {
        int weigh(K key, V value);
    }

    public final LinkedHashMap<K, V> map = new LinkedHashMap<>(16, 0.75f, true);
    public final long maxSize;
    public final Weigher<K, V> weigher;
    public long size;

    public LruCache2(long maxSize, Weigher<K, V> weigher) {
        this.maxSize = maxSize;
        this.weigher = weigher;
    }

    /** Stores the value unless it alone is heavier than the limit; older entries are evicted to make room. */
    public synchronized boolean put(K key, V value) {
        long weight = weigher.weigh(key, value);
        if (weight > maxSize) {
            return false;
        }
        V previous = map.put(key, value);
        if (previous != null) {
            size -= weigher.weigh(key, previous);
        }
        size += weight;
        Iterator<Map.Entry<K, V>> eldest = map.entrySet().iterator();
        while (size > maxSize && eldest.hasNext()) {
            Map.Entry<K, V> entry = eldest.next();
            if (java.util.Objects.equals(entry.getKey(), key)) {
                continue;
            }
            size -= weigher.weigh(entry.getKey(), entry.getValue());
            eldest.remove();
        }
        return true;
    }

    public synchronized V remove(K key) {
        V removed = map.remove(key);
        if (removed != null) {
            size -= weigher.weigh(key, removed);
        }
        return removed;
    }
}
