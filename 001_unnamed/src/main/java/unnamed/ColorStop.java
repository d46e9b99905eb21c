/* An immutable pair of two values (kotlin.Pair); Serializable, so it travels in intent extras. */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ColorStop implements Serializable {
    private static final long serialVersionUID = 1L;

    public final Object first;
    public final Object second;

    public ColorStop(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorStop)) {
            return false;
        }
        ColorStop pair = (ColorStop) other;
        return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }

    /** A map of the pairs, first to second, keeping their order; a later pair replaces an earlier one. */
    public static java.util.Map toMap(Iterable pairs) {
        java.util.LinkedHashMap map = new java.util.LinkedHashMap();
        for (Object pair : pairs) {
            map.put(((ColorStop) pair).first, ((ColorStop) pair).second);
        }
        return map;
    }
}
