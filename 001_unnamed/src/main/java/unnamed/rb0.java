/* Request limits sent with a cloud-messaging call: a, b, c and the flag d. */
package unnamed;

public final class rb0 {
    public final int a;
    public final int b;
    public final int c;
    public final boolean d;

    public rb0(int a, int b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
