/* Reads the coroutine scope of its owner. */
package unnamed;

public final class CoroutineOwnerUtils {
    private CoroutineOwnerUtils() {
    }

    public static CoroutineScope2 getScope(CoroutineOwner owner) {
        return owner.getCoroutineScope();
    }
}
