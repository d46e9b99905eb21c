/* Builds messages with embedded numbers. */
package unnamed;

public final class HashUtil {
    private HashUtil() {
    }

    public static String withValue(int value, String prefix) {
        return prefix + value;
    }

    /** prefix + first + middle + second, e.g. ("end > capacity: ", 9, 8, " > ") gives "end > capacity: 9 > 8". */
    public static String withTwoValues(String prefix, int first, int second, String middle) {
        return prefix + first + middle + second;
    }

    /** Appends the four parts to builder (sized by the caller) and returns the text. */
    public static String concat(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** Folds the list's element hashes into seed, multiplying by multiplier before each. */
    public static int hashOf(int seed, int multiplier, java.util.List list) {
        int hash = seed;
        for (Object element : list) {
            hash = hash * multiplier + (element == null ? 0 : element.hashCode());
        }
        return hash;
    }
}
