/*
 * Base for timestamped values linked through next. Subclasses override withTimestampOf to keep
 * their payload and must implement copyFrom.
 */
package unnamed;

public abstract class TimedValue {

    public TimedValue(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimedValue withTimestampOf(long ts) {
        return new DefaultTimedValue(ts);
    }

    public abstract void copyFrom(TimedValue other);

    public TimedValue next;
    public long timestamp;
}
