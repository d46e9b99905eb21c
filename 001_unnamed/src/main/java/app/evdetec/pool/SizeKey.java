/*
 * A pool key matched by size and array class; equal keys have equal hashes, so it works in hash
 * maps, and recycle hands it back to its KeyPool's queue.
 */
package app.evdetec.pool;

public final class SizeKey implements PoolEntry {
    public final KeyPool pool;

    /**
     * Both fields are mutable and feed equals and hashCode, so a key must not change while it sits
     * in a map.
     */
    public Class arrayClass;
    public int size;

    public SizeKey(KeyPool pool) {
        this.pool = pool;
    }

    @Override
    public final void recycle() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object other) {

        if (other instanceof SizeKey) {
            SizeKey key = (SizeKey) other;
            if (this.size == key.size && this.arrayClass == key.arrayClass) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, size 8 with a null class hashes to 8 * 31 + 0 = 248.
        int i = this.size;
        Class cls = this.arrayClass;
        return i * 31 + (cls != null ? cls.hashCode() : 0);
    }

    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
