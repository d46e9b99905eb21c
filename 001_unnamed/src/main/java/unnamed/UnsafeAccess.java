/* The platform's sun.misc.Unsafe, for lock-free field updates. */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Reads the platform's single Unsafe instance once, during class initialization, from its private
 * static theUnsafe field; both public fields hold that same object.
 */
public final class UnsafeAccess {
    public static final Unsafe unsafe = load();
    public static final Unsafe UNSAFE = unsafe;

    private UnsafeAccess() {
    }

    private static Unsafe load() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            // Failing here aborts class initialization, so no caller ever sees a null Unsafe.
            throw new ExceptionInInitializerError(e);
        }
    }
}
