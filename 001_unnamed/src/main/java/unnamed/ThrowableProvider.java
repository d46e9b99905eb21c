/* A deferred failure: a duplicate key found while building a map, thrown when the map is built. */
package unnamed;

public final class ThrowableProvider {
    public final Object key;
    public final Object first;
    public final Object second;

    public ThrowableProvider(Object key, Object first, Object second) {
        this.key = key;
        this.first = first;
        this.second = second;
    }

    public IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.first + " and "
                + this.key + "=" + this.second);
    }
}
