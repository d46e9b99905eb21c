/* An element of a coroutine context (kotlin.coroutines.CoroutineContext.Element). */
package unnamed;

public interface ContextElement extends kotlin.coroutines.CoroutineContext.Element {
}
