/*
 * Software storage key kept in a file of the storage root (kind 24), for devices whose key store
 * fails: 32 random bytes, made on first use.
 */
package unnamed;

import java.io.File;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

public final class FileKeySource implements Function0<Object> {
    public final File dir;
    public final byte kind;

    public FileKeySource(File dir, byte kind) {
        this.dir = dir;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        File file = new File(dir, StorageKeys.FALLBACK_FILE);
        byte[] bytes = file.isFile() ? FilesKt.readBytes(file) : null;
        if (bytes == null || bytes.length != 32) {
            bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            FilesKt.writeBytes(file, bytes);
        }
        return new SecretKeySpec(bytes, "HmacSHA256");
    }
}
