/* A value marked with its kind a. */
package unnamed;

public final class ah3 {
    public final byte a;

    public ah3(byte kind) {
        this.a = kind;
    }
}
