/* Builds the entries list that an enum class keeps for getEntries. */
package unnamed;

public final class EnumEntryUtils {
    private EnumEntryUtils() {
    }

    public static <E extends Enum<E>> EnumEntryList<E> entriesOf(E[] values) {
        return new EnumEntryList<>(values);
    }
}
