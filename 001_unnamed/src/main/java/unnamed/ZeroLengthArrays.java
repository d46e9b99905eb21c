/*
 * Holds a shared empty int array; createEmpty returns a new vi2 made by its no-argument
 * constructor.
 */
package unnamed;

public abstract class ZeroLengthArrays {
    public static final int EMPTY_INTS[];

    static {
        new vi2(0);
        EMPTY_INTS = new int[]{};
    }

    public static final vi2 createEmpty() {
        return new vi2();
    }


}
