package unnamed;

/**
 * Invokes its handler at most once, guarded by an atomic flag.
 */
public final class InvokeOnceHandler extends JobNodeBase {

    public static final long INVOKED_OFFSET;

    // Looked up by name below to obtain its Unsafe offset.
    private volatile int _invoked$volatile;

    public final ThrowableCallback handler;

    static {
        try {
            INVOKED_OFFSET = VolatileAccess.UNSAFE.objectFieldOffset(
                    InvokeOnceHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public InvokeOnceHandler(ThrowableCallback handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isHandled() {
        return true;
    }

    @Override
    public final void complete(Throwable cause) {
        if (VolatileAccess.UNSAFE.compareAndSwapInt(
                this, INVOKED_OFFSET, 0, 1)) {
            this.handler.invoke(cause);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
