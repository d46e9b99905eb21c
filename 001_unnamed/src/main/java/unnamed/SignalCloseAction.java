/*
 * A Dispatchable that is always enabled with priority 17. dispatch calls a$1(3) on the context's v
 * listener when one is set, and returns Unit either way.
 */
package unnamed;

import ads_mobile_sdk.c11;
import ads_mobile_sdk.d61;

import java.util.Map;
import kotlin.Unit;

public final class SignalCloseAction implements Dispatchable {
    @Override // unnamed.Dispatchable
    public final boolean isEnabled() {
        return true;
    }

    @Override // unnamed.Dispatchable
    public final int getPriority() {
        return 17;
    }

    @Override // unnamed.Dispatchable
    public final Object dispatch(d61 context, Map params, Continuation2 cont) {
        c11 adListener = context.v;
        if (adListener != null) {
            adListener.a$1(3);
        }
        return Unit.INSTANCE;
    }
}
