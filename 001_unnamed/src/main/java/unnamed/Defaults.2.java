/*
 * Holds UNSET, fixed at 0 by the static initializer.
 */
package unnamed;

public abstract class Defaults {
    public static final int UNSET;

    static {
        UNSET = 0;
        int[] ints = ZeroLengthArrays.EMPTY_INTS;
    }
}
