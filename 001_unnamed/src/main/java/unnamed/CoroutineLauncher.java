/* Launches a coroutine block in a scope: the renamed kotlinx.coroutines BuildersKt.launch$default. */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class CoroutineLauncher {
    /** Marks the reusable continuation slot of a ReusableContinuation as taken (see CommonUtils.claimContinuation). */
    public static final ClosedSignal CLAIMED = new ClosedSignal("REUSABLE_CLAIMED", (byte) 4);

    private CoroutineLauncher() {
    }

    /** A null context or start means the defaults, as the mask of the original call said. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }

    /** A handler on looper whose messages skip vsync barriers (Handler.createAsync where available). */
    public static android.os.Handler createAsyncHandler(android.os.Looper looper) {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return android.os.Handler.createAsync(looper);
        }
        return new android.os.Handler(looper);
    }
}
