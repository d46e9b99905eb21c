/*
 * A continuation of a suspended call (kotlin.coroutines.Continuation). It is the fullest of the
 * continuation names, so a Continuation2 can go wherever a CoroutineContinuation, zg0 or
 * ContinuationLink is taken.
 */
package unnamed;

public interface Continuation2 extends CoroutineContinuation, zg0, ContinuationLink {
}
