/*
 * A continuation whose cancellable wrapper can be reused between suspensions: the slot at
 * stateOffset holds the wrapper, CoroutineLauncher.CLAIMED while taken, or a Throwable.
 */
package unnamed;

public abstract class ReusableContinuation implements Continuation2 {
    public static final long stateOffset = VolatileAccess.offsetOf(ReusableContinuation.class, "reusable");

    public volatile Object reusable;
}
