/*
 * Loader for InputStream data: a() reports InputStream as its data class, and b() casts the object
 * and wraps it, together with the held w92, in a new TaskHolder.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamLoader implements tm0 {
    public final w92 decoderFactory;

    public InputStreamLoader(w92 arrayPool) {
        this.decoderFactory = arrayPool;
    }

    @Override
    public final Class a() {
        return InputStream.class;
    }

    @Override
    public final Resettable b(Object data) {
        InputStream inputStream = (InputStream) data;
        w92 arrayPool = this.decoderFactory;
        return new TaskHolder(inputStream, arrayPool);
    }
}
