/* Something that owns a coroutine scope, cancelled when the owner goes away. */
package unnamed;

public interface CoroutineOwner {
    CoroutineScope2 getCoroutineScope();
}
