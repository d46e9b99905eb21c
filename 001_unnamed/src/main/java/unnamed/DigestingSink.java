/*
 * Sink wrapper that feeds each written byte into a SHA-256 digest and then passes the same bytes
 * on unchanged to the wrapped sink.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestingSink extends ForwardingSink {
   public final MessageDigest digest;

   public DigestingSink(Sink sink) throws NoSuchAlgorithmException {
      super(sink);
      MessageDigest instance = MessageDigest.getInstance("SHA-256");
      this.digest = instance;
   }

   @Override
   public final void write(Buffer source, long byteCount) {
      ThemeAttrUtils.checkOffsetAndCount(source.size, 0L, byteCount);
      Segment segment = source.head;
      segment.getClass();

      for(long hashed = 0L; hashed < byteCount; segment = segment.next) {
         // Hashes only the readable span of each segment, capped by the bytes still due. Example:
         // writing 10 bytes from segments holding 6 and 8 bytes hashes 6 and then 4.
         int toHash = (int)Math.min(byteCount - hashed, (long)(segment.limit - segment.pos));
         MessageDigest digest = this.digest;
         byte[] data = segment.data;
         int pos = segment.pos;
         digest.update(data, pos, toHash);
         hashed += (long)toHash;
         // Calling getClass on next throws NullPointerException if the segment chain ends before
         // byteCount bytes are hashed.
         segment.next.getClass();
      }

      super.write(source, byteCount);
   }
}
