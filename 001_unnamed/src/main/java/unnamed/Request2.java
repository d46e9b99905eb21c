/* Creates a new HMAC-SHA256 storage key inside the Android key store (kind 0) and returns it. */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import javax.crypto.KeyGenerator;

import kotlin.jvm.functions.Function0;

/**
 * Only kind 0 creates a key; any other kind throws at once instead of returning null.
 */
public final class Request2 implements Function0<Object> {
    public final byte kind;

    public Request2(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 0) {
            throw new IllegalStateException("Request2 kind " + kind);
        }
        try {
            // The key is generated inside the AndroidKeyStore provider, so the returned SecretKey
            // is a handle to key material kept in the key store under StorageKeys.ALIAS.
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(StorageKeys.ALIAS, KeyProperties.PURPOSE_SIGN).build());
            return generator.generateKey();
        } catch (Exception e) {
            // Any provider or spec failure is wrapped in one unchecked IllegalStateException that
            // keeps the cause.
            throw new IllegalStateException("Could not create the storage key", e);
        }
    }
}
