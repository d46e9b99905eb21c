/*
 * Encryption of the values the backend sends hidden (server payload, ad units, gift durations,
 * blocked hosts): AES/CFB8 with the project's own key, the same derivation as the app's
 * AesDecryptor (key = bytes of the MD5 hex of the passphrase), Base64 text.
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class BackendCrypto {
    /** The project key of unnamed.EncryptionKey. */
    static final String PROJECT_KEY = "B0GQJVIvYKSMsNIhIv5GkGIi7exTBCTF";
    private static final byte[] IV = {84, 106, 87, 110, 90, 114, 52, 117, 55, 120, 33, 122, 37, 67, 42, 70};

    private BackendCrypto() {
    }

    static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String encoded) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(PROJECT_KEY.getBytes(StandardCharsets.UTF_8));
            byte[] key = new BigInteger(1, digest).toString(16).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
