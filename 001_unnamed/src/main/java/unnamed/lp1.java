/* Reads the coroutine scope of its owner. */
package unnamed;

public final class lp1 {
    private lp1() {
    }

    public static CoroutineScope2 getScope(CoroutineOwner owner) {
        return owner.getCoroutineScope();
    }
}
