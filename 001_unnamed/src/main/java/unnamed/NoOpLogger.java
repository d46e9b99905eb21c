/*
 * Logger that discards every message, while both withException and getSelf return this same
 * instance so chained calls keep working.
 */
package unnamed;

public final class NoOpLogger implements q66, e25 {
    @Override
    public final e25 withException(Exception exc) {
        return this;
    }

    @Override
    public final void log(String str, Object[] objArr) {
    }

    @Override
    public final e25 getSelf() {
        return this;
    }
}
