/*
 * A holder whose slots carry what its kind a needs: for kind 19 the app's package name b, label c
 * and version d; as a hashing holder, the yw that receives the digest in b.
 */
package unnamed;

public final class jw3 {
    public final byte a;
    public Object b;
    public Object c;
    public Object d;

    public jw3(byte kind) {
        this.a = kind;
    }
}
