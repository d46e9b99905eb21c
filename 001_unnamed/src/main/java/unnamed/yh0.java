/* The marker a suspending call returns when it has suspended (Kotlin's COROUTINE_SUSPENDED). */
package unnamed;

public final class yh0 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private yh0() {
    }
}
