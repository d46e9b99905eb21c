/*
 * Joins a key source and a MAC (kind 9): getValue applies the MAC, keyed with the key, to a fixed
 * label and returns the result in hex. The same key always gives the same password, so it can
 * open storage written earlier.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Mac;

import kotlin.jvm.functions.Function0;

public final class StoragePassword {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public final Function0<?> keySource;
    public final Function0<?> macSource;
    public final byte kind;
    public final boolean flag;
    /** Once-only guard of a button action: the AtomicBoolean set by the first call, and the action. */
    public Object called;
    public Object action;

    public StoragePassword(Function0<?> keySource, Function0<?> macSource, byte kind, boolean flag) {
        this.keySource = keySource;
        this.macSource = macSource;
        this.kind = kind;
        this.flag = flag;
    }

    public final String getValue() {
        try {
            Mac mac = (Mac) macSource.invoke();
            mac.init((Key) keySource.invoke());
            byte[] digest = mac.doFinal(StorageKeys.LABEL.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(HEX[(b >> 4) & 15]).append(HEX[b & 15]);
            }
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException("Could not derive the storage password", e);
        }
    }
}
