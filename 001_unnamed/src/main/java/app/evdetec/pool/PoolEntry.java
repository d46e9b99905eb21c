/* A pooled key (the role of Glide's Poolable): handed back to its pool when no longer used. */
package app.evdetec.pool;

public interface PoolEntry {
    /** Returns this entry to the pool it came from. */
    void recycle();
}
