/*
 * Immutable triple pairing an EntryKey with a token string and a long timestamp, with no checks on
 * any of them.
 */
package unnamed;

public final class KeyedValue {
   public final long timestamp;
   public final String token;
   public final EntryKey key;

   public KeyedValue(EntryKey key, String token, long timestamp) {
      super();
      this.key = key;
      this.token = token;
      this.timestamp = timestamp;
   }
}
