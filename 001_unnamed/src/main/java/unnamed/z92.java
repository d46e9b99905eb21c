/* A least-recently-used cache holding at most the given number of entries. */
package unnamed;

import android.util.LruCache;

public class z92 extends LruCache<Object, Object> {
    public z92(int maxSize) {
        super(maxSize);
    }
}
