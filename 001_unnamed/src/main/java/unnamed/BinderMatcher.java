/* Predicate matching a registered callback by its binder, for unregisterCallback. */
package unnamed;

import android.os.IBinder;

public final class BinderMatcher implements SuspendFunction1 {
    public final IBinder binder;
    public final byte kind;

    public BinderMatcher(IBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object callback) {
        return HeaderBuilder.areEqual(((InvokeMessage) callback).asBinder(), binder);
    }
}
