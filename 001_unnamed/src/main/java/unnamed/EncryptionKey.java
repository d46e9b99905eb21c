/*
 * The passphrase AesDecryptor derives its AES key from. This is the project's own key, not the
 * original app's: values the local backend (stubs/backend) sends encrypted are encrypted with it,
 * and the original hidden constants stay undecodable.
 */
package unnamed;

public final class EncryptionKey {
    private static final String KEY = "B0GQJVIvYKSMsNIhIv5GkGIi7exTBCTF";

    public EncryptionKey(byte variant) {
    }

    @Override
    public String toString() {
        return KEY;
    }
}
