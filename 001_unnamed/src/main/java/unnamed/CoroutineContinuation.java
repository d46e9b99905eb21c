/* A continuation of a suspended call (kotlin.coroutines.Continuation); Continuation2 is its fullest form. */
package unnamed;

public interface CoroutineContinuation extends kotlin.coroutines.Continuation<Object> {
}
