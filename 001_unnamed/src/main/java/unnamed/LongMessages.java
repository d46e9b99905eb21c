/* Builds messages that end with a long number. */
package unnamed;

public final class LongMessages {
    private LongMessages() {
    }

    public static String format(long value, String prefix) {
        return prefix + value;
    }
}
