/* Null checks for map entries. */
package unnamed;

/**
 * Throws NullPointerException for a null key or value, checking the key first and naming the other
 * half in the message.
 */
public final class PairChecks {
    private PairChecks() {
    }

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
