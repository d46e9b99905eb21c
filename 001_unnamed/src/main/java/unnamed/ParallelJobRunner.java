/*
 * A context object of several roles: the runner the script expression engine evaluates calls
 * with, and (type 19) the screen facts of a consent request: width b and height c in dp, density
 * d and the display cutout rects e.
 */
package unnamed;

import java.util.List;

public final class ParallelJobRunner {
    public final byte type;
    public final boolean flag;
    public int b;
    public int c;
    public double d;
    public List e;

    public ParallelJobRunner(byte type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }
}
