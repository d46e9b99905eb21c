/* Names shared by the steps that build the encrypted storage password. */
package unnamed;

public final class StorageKeys {
    /** Alias of the HMAC key in the Android key store. */
    public static final String ALIAS = "evdetec-storage-key";
    /** File in the storage root holding the software key used when the key store fails. */
    public static final String FALLBACK_FILE = "evdetec-storage.key";
    /** Label the key is applied to; the MAC of it is the storage password. */
    public static final String LABEL = "evdetec-mmkv-storage";

    private StorageKeys() {
    }
}
