/*
 * Holds ZERO, always 0; the static initializer also draws one random int.
 */
package unnamed;

import java.util.Random;

public abstract class RandomConstants {
    public static final int ZERO;

    static {
        ZERO = 0;
        Random random_object = new Random();
        random_object.nextInt();
    }
}
