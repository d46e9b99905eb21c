/*
 * Flags comparing a child's span (d..e) with its parent's (b..c). Mask a holds four 3-bit fields:
 * child start vs parent start (bits 0-2), child start vs parent end (4-6), child end vs parent
 * start (8-10) and child end vs parent end (12-14); in each, 1 allows less, 2 equal, 4 greater.
 * a() is true when every field that is set allows its comparison.
 */
package unnamed;

public final class t94 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    private static int compare(int x, int y) {
        if (x > y) {
            return 4;
        }
        return x == y ? 2 : 1;
    }

    public boolean a() {
        int mask = this.a;
        if ((mask & 7) != 0 && (mask & compare(this.d, this.b)) == 0) {
            return false;
        }
        if ((mask & (7 << 4)) != 0 && (mask & (compare(this.d, this.c) << 4)) == 0) {
            return false;
        }
        if ((mask & (7 << 8)) != 0 && (mask & (compare(this.e, this.b) << 8)) == 0) {
            return false;
        }
        return (mask & (7 << 12)) == 0 || (mask & (compare(this.e, this.c) << 12)) != 0;
    }
}
