/*
 * Holds a boolean flag together with a long timestamp, both as open mutable fields.
 */
package unnamed;

public final class TimestampedFlag {
    public boolean enabled;
    public long timestamp;
}
