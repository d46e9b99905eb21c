/*
 * Holds shared static objects for the AES-EAX key type: a key manager entry, a key type descriptor
 * and a key registry.
 */
package unnamed;

public abstract class AesEaxRegistry {
    public static final KeyRegistry keyRegistry;
    public static final AesEaxKeyManagerEntry aesEaxKeyManager = new AesEaxKeyManagerEntry(AesEaxKeyManagerImpl.class, AeadPrimitiveFactory.class, new ProtoKeyHandler((byte) 23));
    public static final KeyTypeInfo aesEaxKeyType;

    static {
        // Runs after the aesEaxKeyManager field initializer, because static initializers execute
        // in source order, but before the other two fields are assigned.
        TinkInitializer.ensureInitialized();
        aesEaxKeyType = new KeyTypeInfo("type.googleapis.com/google.crypto.tink.AesEaxKey", AeadPrimitiveFactory.class, KeyMaterialKind.SYMMETRIC);
        keyRegistry = new KeyRegistry();
    }
}
