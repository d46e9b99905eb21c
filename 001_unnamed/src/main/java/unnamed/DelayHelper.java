/* Start-up step of the app's services: records the application context for code without one. */
package unnamed;

import android.content.Context;

public final class DelayHelper {
    private DelayHelper() {
    }

    public static void init(Context context) {
        AppContextHolder.initialize(context);
    }

    public static void initialize(Context context) {
        init(context);
    }

    /** Suspends the continuation for the given time (kotlinx.coroutines delay), continuation-passing style. */
    public static Object u(long millis, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return kotlinx.coroutines.DelayKt.delay(millis, continuation);
    }

    /** The given elements as a fixed-size list (Kotlin's listOf(vararg)). */
    public static <T> java.util.List<T> toList(T[] elements) {
        return java.util.Arrays.asList(elements);
    }
}
