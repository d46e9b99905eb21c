/*
 * A DataSink base class that forwards every call to a wrapped delegate; subclasses override only
 * the calls they need to intercept.
 */
package unnamed;

public abstract class ForwardingSink implements DataSink {
    private final DataSink delegate;

    public ForwardingSink(DataSink delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Returns the same delegate as delegate().
     */
    @LegacyAlias
    public final DataSink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    public final DataSink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Gives the subclass name with the delegate in parentheses, for example "MySink(inner)".
        return this.getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void write(DataBuffer source, long l) {
        this.delegate.write(source, l);
    }
}
