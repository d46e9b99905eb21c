/*
 * Decodes an InputStream into an image with the platform ImageDecoder, after reading the whole
 * stream into one ByteBuffer. a decides whether a stream is handled. b does the decode, optionally
 * letting BufferOptionsResolver adjust the options from the buffered bytes before
 * SourceImageDecoder runs. When usePool is set and a pool exists, reading goes through pooled 16
 * KiB arrays that are returned to the pool whether the read succeeds or throws; otherwise
 * ByteBufferPosition.fromStream does the read.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class InputStreamImageDecoder implements e93 {
    public final SourceImageDecoder decoder;
    public final BufferOptionsResolver transformer;
    public final boolean heapBuffers;
    public final w92 byteArrayPool;
    public final boolean usePool;
    public final ArrayList parsers;

    public final boolean excludeAnimated;

    public InputStreamImageDecoder(ArrayList parsers, boolean heapBuffers, w92 arrayPool, boolean usePool, boolean resolveOptions, boolean excludeAnimated) {
        this.excludeAnimated = excludeAnimated;
        this.parsers = parsers;
        this.heapBuffers = heapBuffers;
        this.byteArrayPool = arrayPool;
        this.usePool = usePool;
        // The resolver exists only when resolveOptions is true; b skips the options step when it
        // is null.
        this.transformer = resolveOptions ? new BufferOptionsResolver(parsers, arrayPool) : null;
        this.decoder = new SourceImageDecoder(resolveOptions);
    }

    @Override
    public final boolean a(Object data, OptionsHolder options) {
        InputStream stream = (InputStream) data;
        // Rejects the stream when excludeAnimated is set and the options check is on. Otherwise it
        // accepts every stream when pooling is off, and with pooling it accepts only a header type
        // other than UNKNOWN, returning false when the pool is null.
        if (!this.excludeAnimated || !OptionChecks.isEnabled(options)) {
            if (!this.usePool) {
                return true;
            }
            w92 pool = this.byteArrayPool;
            if (pool != null) {
                return AppUtils.getImageType(this.parsers, stream, pool) != ImageHeaderParser$ImageType.UNKNOWN;
            }
        }
        return false;
    }

    @Override
    public final DecodedResource b(Object data, int width, int height, OptionsHolder options) throws IOException {
        try {
            InputStream stream = (InputStream) data;
            ByteBuffer byteBuffer;
            if (this.usePool && this.byteArrayPool != null) {
                w92 pool = this.byteArrayPool;
                AtomicReference bufferRef = ByteBufferPosition.BUFFER_REF;
                // Reads the stream in pooled 16 KiB chunks, then copies them into one buffer.
                ArrayList chunks = new ArrayList<>();
                int total = 0;
                byte[] pending = null;
                boolean released = false;
                try {
                    while (true) {
                        // Each pass fills one 16384-byte array until it is full or the stream
                        // ends, and a full array means more may follow, so the loop continues. For
                        // a 20000-byte stream the first array takes 16384 bytes, the second takes
                        // 3616, and the loop stops with total 20000.
                        byte[] chunk = (byte[]) pool.c(16384, byte[].class);
                        pending = chunk;
                        int filled = 0;
                        int read;
                        for (; filled < 16384; filled += read) {
                            read = stream.read(chunk, filled, 16384 - filled);
                            if (read == -1) {
                                break;
                            }
                        }
                        boolean full = false;
                        if (filled != 0) {
                            chunks.add(chunk);
                            total += filled;
                            full = filled >= 16384;
                        } else {
                            // An empty read, such as the one after a stream of exactly 16384
                            // bytes, goes straight back to the pool and ends the loop.
                            pool.g(chunk);
                        }
                        pending = null;
                        if (!full) {
                            break;
                        }
                    }
                    // heapBuffers picks a heap buffer, otherwise a direct one; an empty stream
                    // gives a zero-length buffer.
                    ByteBuffer buffer = this.heapBuffers ? ByteBuffer.allocate(total) : ByteBuffer.allocateDirect(total);
                    int size = chunks.size();
                    for (int index = 0; index < size; index++) {
                        byte[] chunk = (byte[]) chunks.get(index);
                        // Only the last chunk is partial, so copying min(remaining, 16384) writes
                        // 16384 and then 3616 bytes in the 20000-byte example.
                        int min = Math.min(total, 16384);
                        buffer.put(chunk, 0, min);
                        total -= min;
                        pool.g(chunk);
                    }
                    chunks.clear();
                    released = true;
                    byteBuffer = ByteBufferPosition.rewind(buffer);
                } catch (Throwable e) {
                    // Return every chunk taken from the pool before rethrowing.
                    if (!released) {
                        if (pending != null) {
                            pool.g(pending);
                        }
                        int size = chunks.size();
                        for (int index = 0; index < size; index++) {
                            pool.g((byte[]) chunks.get(index));
                        }
                    }
                    throw e;
                }
            } else {
                byteBuffer = ByteBufferPosition.fromStream(stream, this.heapBuffers);
            }
            BufferOptionsResolver resolver = this.transformer;
            if (resolver != null) {
                options = resolver.resolve(byteBuffer, options);
            }
            ImageDecoder.Source createSource = ImageDecoder.createSource(byteBuffer);
            return this.decoder.decode(createSource, width, height, options);
        } catch (Throwable th) {
            // rethrow casts through an erased type parameter, so a checked exception leaves b
            // unwrapped.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
