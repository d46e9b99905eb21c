/* The JVM's sun.misc.Unsafe, for volatile reads and compare-and-swap on plain int fields. */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class VolatileAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The same Unsafe, under the lower-case name some callers use. */
    public static final Unsafe unsafe = UNSAFE;

    private VolatileAccess() {
    }

    /* Offset of an instance field, for the UNSAFE int operations. */
    public static long offsetOf(Class<?> type, String field) {
        try {
            return UNSAFE.objectFieldOffset(type.getDeclaredField(field));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
