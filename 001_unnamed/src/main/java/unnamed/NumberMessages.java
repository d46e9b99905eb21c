/* Builds messages that end with a number. */
package unnamed;

public final class NumberMessages {
    private NumberMessages() {
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }
}
