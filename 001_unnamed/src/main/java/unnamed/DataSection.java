/* A section of signed data that can feed chunks of itself into message digests (APK signature scheme v2). */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DataSection {
    long size();

    /** Feeds size bytes starting at offset into every digest. */
    void feedDigests(MessageDigest[] digests, long offset, int size) throws IOException;
}
