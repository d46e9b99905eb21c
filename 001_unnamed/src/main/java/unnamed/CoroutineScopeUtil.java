/* Builds coroutine scopes and reads their state (kotlinx.coroutines CoroutineScope(), isActive). */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public final class CoroutineScopeUtil {
    private CoroutineScopeUtil() {
    }

    /** A scope over context; a context without a job gets a new one, so the scope can be cancelled. */
    public static AppCoroutineScope create(CoroutineContext context) {
        if (context.get(Job.Key) == null) {
            context = context.plus(new AppJob(null));
        }
        return new AppCoroutineScope(context);
    }

    /** Whether the scope's job is still active (true for a scope without a job). */
    public static boolean p(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    public static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** A scope over the context (see create). */
    public static AppCoroutineScope scopeOf(CoroutineContext context) {
        return create(context);
    }
}
