/* Message building for the null checks of injected values. */
package unnamed;

public final class FipsMode {
    private FipsMode() {
    }

    /** builder + prefix + index, e.g. "at index 3". */
    public static String appendIndexMessage(int index, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(index).toString();
    }
}
