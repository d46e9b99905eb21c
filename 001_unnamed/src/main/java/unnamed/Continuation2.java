/*
 * A continuation of a suspended call (kotlin.coroutines.Continuation). It is the fullest of the
 * continuation names, so a Continuation2 can go wherever a CoroutineContinuation, a
 * kotlin.coroutines.Continuation or a ContinuationLink is taken.
 */
package unnamed;

public interface Continuation2 extends CoroutineContinuation, ContinuationLink {
}
