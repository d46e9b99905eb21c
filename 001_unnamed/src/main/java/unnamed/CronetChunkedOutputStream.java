/*
 * Output stream that collects written bytes in a fixed-size chunk buffer. Whenever the buffer
 * fills, it flips the buffer for reading, runs uploadCallback.loop(0), then rethrows any error
 * stored in the inherited error field. close flips the buffer once so the last partial chunk is
 * ready to read. The upload side reaches the buffer through the ByteBufferSlice provider.
 */
package unnamed;

import android.os.Trace;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;

public final class CronetChunkedOutputStream extends UploadOutputStream {
   public boolean closed;
   /**
    * Built around this stream and handed out by getUploadDataProvider.
    */
   public final ByteBufferSlice provider = new ByteBufferSlice(this, (byte)1);
   public final ByteBuffer buffer;
   public final MessageLoop uploadCallback;

   public CronetChunkedOutputStream(CronetConnection connection, int chunkLength, MessageLoop uploadCallback) {
      // The chunk length must be positive, and the buffer's capacity equals it.
      if (chunkLength > 0) {
         this.buffer = ByteBuffer.allocate(chunkLength);
         this.uploadCallback = uploadCallback;
      } else {
         Logger3.fail("chunkLength should be greater than 0");
         throw null;
      }
   }

   @Override
   public final UploadDataProvider getUploadDataProvider() {
      return this.provider;
   }

   @Override
   public final void onRewind() {
   }

   @Override
   public final void close() {
      this.streamClosed = true;
      // The flag makes the final flip happen only once; a second close only sets streamClosed
      // again.
      if (!this.closed) {
         this.closed = true;
         ((Buffer)this.buffer).flip();
      }
   }

   // Hands the buffer to the upload once it is full
   public final void uploadIfFull() {
      try {
         ByteBuffer buffer = this.buffer;
         // Full means position has reached the limit, so one chunk of exactly chunkLength bytes is
         // ready.
         if (!buffer.hasRemaining()) {
            TraceHelper.beginSection("CronetChunkedOutputStream#uploadBufferInternal");
            try {
               ensureOpen();
               ((Buffer)buffer).flip();
               this.uploadCallback.loop(0);
               IOException error = this.error;
               if (error != null) {
                  throw error;
               }
            } catch (Throwable thrown) {
               // The trace section is closed on failure as well, and any error from closing it is
               // attached to the original exception as suppressed.
               try {
                  Trace.endSection();
               } catch (Throwable suppressed) {
                  thrown.addSuppressed(suppressed);
               }
               throw thrown;
            }
            Trace.endSection();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void write(byte[] data, int offset, int length) {
      ensureOpen();
      // With data.length 10, offset 8 and length 3, only 2 bytes are available, so the write is
      // rejected before anything is copied.
      if (data.length - offset < length || offset < 0 || length < 0) {
         throw new IndexOutOfBoundsException();
      }
      int remaining = length;
      while (remaining > 0) {
         ByteBuffer buffer = this.buffer;
         int count = Math.min(remaining, buffer.remaining());
         // offset + length - remaining is the first byte not yet copied. With offset 4 and length
         // 10, after 6 bytes remaining is 4, so copying resumes at index 10.
         buffer.put(data, offset + length - remaining, count);
         remaining -= count;
         // Uploads as soon as a copy fills the buffer, so a write that ends exactly on a chunk
         // boundary sends that chunk at once.
         uploadIfFull();
      }
   }

   @Override
   public final void write(int value) {
      // Checks for a full buffer before the put, so a chunk filled by an earlier write is uploaded
      // before this byte is stored.
      uploadIfFull();
      this.buffer.put((byte)value);
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
