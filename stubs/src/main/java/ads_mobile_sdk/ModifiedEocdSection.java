/* Stand-in for the ads SDK's in-memory data section: the patched ZIP End of Central Directory record. */
package ads_mobile_sdk;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import unnamed.DataSection;

public final class ModifiedEocdSection implements DataSection {
    private final ByteBuffer buffer;

    public ModifiedEocdSection(ByteBuffer buffer) {
        this.buffer = buffer.slice();
    }

    @Override
    public long size() {
        return buffer.capacity();
    }

    @Override
    public void feedDigests(MessageDigest[] digests, long offset, int size) {
        ByteBuffer chunk = buffer.duplicate();
        chunk.position((int) offset);
        chunk.limit((int) offset + size);
        for (MessageDigest digest : digests) {
            chunk.position((int) offset);
            digest.update(chunk);
        }
    }
}
