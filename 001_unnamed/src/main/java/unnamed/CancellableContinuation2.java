/*
 * A cancellable continuation (kotlinx.coroutines' CancellableContinuationImpl) that opens its
 * internals to the app: s starts cancellability, q gets the result or suspends, r reads the state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class CancellableContinuation2 extends CancellableContinuationImpl<Object> {
    public static final long stateOffset = VolatileAccess.offsetOf(CancellableContinuationImpl.class, "_state");
    public static final long flagsOffset = VolatileAccess.offsetOf(CancellableContinuationImpl.class, "_decisionAndIndex");

    @SuppressWarnings("unchecked")
    public CancellableContinuation2(int resumeMode, Continuation<?> delegate) {
        super((Continuation<Object>) delegate, resumeMode);
    }

    public final void s() {
        initCancellability();
    }

    public final Object q() {
        return getResult();
    }

    public final Object r() {
        return getState$kotlinx_coroutines_core();
    }

    /** Makes a used continuation reusable; false when it was cancelled and cannot be. */
    public final boolean reset() {
        return resetStateReusable();
    }
}
