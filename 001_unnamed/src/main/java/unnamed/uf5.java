/* A display cutout rect in a consent request: top a, left b, right c and bottom d. */
package unnamed;

public final class uf5 {
    public int a;
    public int b;
    public int c;
    public int d;
}
