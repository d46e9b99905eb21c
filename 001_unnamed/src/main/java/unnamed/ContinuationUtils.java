/* Operations on coroutine contexts (kotlin.coroutines.CoroutineContext). */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    /** The context holding the elements of both; those of second replace equal keys of first. */
    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** The context holding both elements, e.g. a dispatcher and its frame clock. */
    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** The context of a job and a dispatcher together. */
    public static CoroutineContext contextOf(CoroutineContext job, CoroutineContext dispatcher) {
        return job.plus(dispatcher);
    }

    /** Resumes the continuation with the exception as its failure. */
    public static void resumeWithException(Throwable exception, kotlin.coroutines.Continuation<?> continuation) {
        continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
    }
}
