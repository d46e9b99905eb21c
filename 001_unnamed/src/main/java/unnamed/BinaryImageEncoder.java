/*
 * Writes one binary image record into a FieldEncoder under four named keys. Base address and size
 * go through g, and name and uuid go through a, with the uuid string first encoded with
 * Encoding.CHARSET. One shared INSTANCE is exposed.
 */
package unnamed;

import java.io.IOException;

public final class BinaryImageEncoder implements bq2 {
    public static final BinaryImageEncoder INSTANCE = new BinaryImageEncoder();
    public static final b51 BASE_ADDRESS_KEY = b51.a("baseAddress");
    public static final b51 SIZE_KEY = b51.a("size");
    public static final b51 NAME_KEY = b51.a("name");
    public static final b51 UUID_KEY = b51.a("uuid");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        fj0 image = (fj0) obj;
        FieldEncoder context = (FieldEncoder) obj2;
        context.g(BASE_ADDRESS_KEY, ((BinaryImageData) image).a);
        context.g(SIZE_KEY, ((BinaryImageData) image).b);
        context.a(NAME_KEY, ((BinaryImageData) image).c);
        String str = ((BinaryImageData) image).d;
        // A null uuid is passed on as null rather than encoded.
        context.a(UUID_KEY, str != null ? str.getBytes(Encoding.CHARSET) : null);
    }
}
