/* Marker states of reusable continuations. */
package unnamed;

public final class CoroutineMarkers {
    /** Active and waiting to be resumed. */
    public static final ClosedSignal pending = new ClosedSignal("Active", (byte) 0);

    private CoroutineMarkers() {
    }

    /** The marker a suspending call returns when it has suspended. */
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
