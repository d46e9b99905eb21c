/* A growable array: the slots a and the number c of slots in use, counted from 0. */
package unnamed;

public final class MutableVector {
    public Object[] a;
    public int c;

    public MutableVector(Object[] slots) {
        this.a = slots;
    }
}
