/* A continuation of a suspended call (kotlin.coroutines.Continuation), as the ads coroutines name it. */
package unnamed;

public interface ContinuationLink extends kotlin.coroutines.Continuation<Object> {
}
