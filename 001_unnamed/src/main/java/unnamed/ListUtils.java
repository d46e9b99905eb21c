/* List helpers. */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A fixed-size list over the array's elements. */
    public static List listOf(Object[] elements) {
        return Arrays.asList(elements);
    }
}
