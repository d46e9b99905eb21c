/*
 * Timestamped double. withTimestampOf keeps the value under a new timestamp, and copyFrom casts
 * the other value to TimedDoubleValue and takes its double.
 */
package unnamed;

public final class TimedDoubleValue extends TimedValue {

    public double value;

    public TimedDoubleValue(long j, double value) {
        super(j);
        this.value = value;
    }

    @Override
    public final TimedValue withTimestampOf(long j) {
        return new TimedDoubleValue(j, value);
    }

    @Override
    public final void copyFrom(TimedValue other) {
        value = ((TimedDoubleValue) other).value;
    }
}
