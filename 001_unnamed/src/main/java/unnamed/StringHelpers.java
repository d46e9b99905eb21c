/* String helpers. */
package unnamed;

public final class StringHelpers {
    private StringHelpers() {
    }

    /** At most the first max characters. */
    public static String truncate(int max, String value) {
        return value.length() <= max ? value : value.substring(0, max);
    }

    /** The text before the first delimiter, or all of it when there is none. */
    public static String substringBefore(String value, char delimiter) {
        int index = value.indexOf(delimiter);
        return index < 0 ? value : value.substring(0, index);
    }
}
