/* Request options of a consent request, marked with their kind a. */
package unnamed;

public final class r75 {
    public final byte a;

    public r75(byte kind) {
        this.a = kind;
    }
}
