/* Key of a coroutine context element (kotlin.coroutines.CoroutineContext.Key). */
package unnamed;

public interface ContextKey extends kotlin.coroutines.CoroutineContext.Key<ContextElement> {
}
