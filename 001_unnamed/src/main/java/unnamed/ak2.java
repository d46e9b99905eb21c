/* A growable array: the slots a and the number c of slots in use, counted from 0. */
package unnamed;

public final class ak2 {
    public Object[] a;
    public int c;

    public ak2(Object[] slots) {
        this.a = slots;
    }
}
