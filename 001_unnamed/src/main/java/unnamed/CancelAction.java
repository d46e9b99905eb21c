/* Value suppliers chosen by kind. Kind 12: the network request V2RayVpnService files to follow
 * the underlying network (internet-capable, not restricted). */
package unnamed;

import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0<Object> {
    public final byte kind;

    public CancelAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                return new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                        .build();
            case 5:
                // The storage key kept in the Android key store, or null when none was made yet.
                try {
                    java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    return keyStore.getKey(StorageKeys.ALIAS, null);
                } catch (Exception e) {
                    throw new IllegalStateException("Android key store unavailable", e);
                }
            case 6:
                // The MAC that turns the storage key into the storage password.
                try {
                    return javax.crypto.Mac.getInstance("HmacSHA256");
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            default:
                throw new IllegalStateException("CancelAction kind " + kind);
        }
    }
}
