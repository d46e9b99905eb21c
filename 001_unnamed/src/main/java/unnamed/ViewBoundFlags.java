/*
 * Flags comparing a child's span (childStart..childEnd) with its parent's (parentStart..parentEnd).
 * The mask holds four 3-bit fields: child start vs parent start (bits 0-2), child start vs parent
 * end (4-6), child end vs parent start (8-10) and child end vs parent end (12-14); in each, 1
 * allows less, 2 equal, 4 greater.
 * boundsMatch() is true when every field that is set allows its comparison.
 */
package unnamed;

public final class ViewBoundFlags {
    public int mask;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) {
            return 4;
        }
        return x == y ? 2 : 1;
    }

    public boolean boundsMatch() {
        int mask = this.mask;
        if ((mask & 7) != 0 && (mask & compare(this.childStart, this.parentStart)) == 0) {
            return false;
        }
        if ((mask & (7 << 4)) != 0 && (mask & (compare(this.childStart, this.parentEnd) << 4)) == 0) {
            return false;
        }
        if ((mask & (7 << 8)) != 0 && (mask & (compare(this.childEnd, this.parentStart) << 8)) == 0) {
            return false;
        }
        return (mask & (7 << 12)) == 0 || (mask & (compare(this.childEnd, this.parentEnd) << 12)) != 0;
    }
}
