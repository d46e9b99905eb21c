/* A node of a lock-free singly linked list; next is updated through Unsafe at nextOffset. */
package unnamed;

public abstract class LinkedNode {
    public static final long nextOffset;
    public volatile Object next;

    static {
        try {
            nextOffset = UnsafeAccess.unsafe.objectFieldOffset(LinkedNode.class.getDeclaredField("next"));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
