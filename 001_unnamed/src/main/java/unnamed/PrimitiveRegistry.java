/*
 * Builds one static registry when the class loads. First it registers a wrapper handler under
 * AesEaxKeyProto.class. Then, for each of seven AEAD key types, it adds a params registry, a key
 * handler, a key serializer, a params serializer and two parsers keyed by type URL. Finally the
 * builder's serializer and parser maps go into a SerializationRegistry, and that registry, the
 * handler maps and the wrapper map go into a TaskHolder. If a wrapper is already present for that
 * class, the failure is logged and registry stays null.
 */
package unnamed;

import java.util.HashMap;

public abstract class PrimitiveRegistry {
   public static final TaskHolder registry;

   static {
      // The builder's maps are passed straight into the final registry objects, so all
      // registration has to finish before those objects are built.
      RegistryBuilder builder = new RegistryBuilder();
      ProtoKeyHandler wrapperHandler = new ProtoKeyHandler((byte)3);
      HashMap wrappers = (HashMap)builder.wrappers;
      Class primitiveClass = AesEaxKeyProto.class;
      // Guards against a second wrapper for the same class; the whole registration below runs only
      // when the class is not yet a key.
      if (!wrappers.containsKey(primitiveClass)) {
         wrappers.put(primitiveClass, new HandlerAdapter(wrapperHandler, (byte)25));
         // Each key type follows the same six-call pattern. The byte given to each handler,
         // serializer or parser picks that object's behaviour, and the numbers differ from column
         // to column: AES-GCM uses handler 9, key serializer 5, params serializer 2, params parser
         // 3 and key parser 5. Each number has to be matched to its key type on its own.
         builder.addParamsRegistry(new KeyRegistry(), AesCtrHmacAeadParams.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)6), AesCtrHmacAeadKeyManagerImpl.class);
         builder.addKeySerializer(AesCtrHmacAeadKeyManagerImpl.class, new KeySerializer((byte)4));
         builder.addParamsSerializer(AesCtrHmacAeadParams.class, new ParamsSerializer((byte)5));
         // Parsers are keyed by type URL string and serializers by class. The params parser and
         // key parser of one key type must use the identical URL, or each is registered under a
         // different key.
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new ParamsParser((byte)5));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", new KeyParser((byte)4));
         builder.addParamsRegistry(new KeyRegistry(), AesGcmParams.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)9), AesGcmKeyManagerImpl.class);
         builder.addKeySerializer(AesGcmKeyManagerImpl.class, new KeySerializer((byte)5));
         builder.addParamsSerializer(AesGcmParams.class, new ParamsSerializer((byte)2));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new ParamsParser((byte)3));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmKey", new KeyParser((byte)5));
         builder.addParamsRegistry(new KeyRegistry(), AesGcmSivParams.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)10), AesGcmSivKeyManagerImpl.class);
         builder.addKeySerializer(AesGcmSivKeyManagerImpl.class, new KeySerializer((byte)6));
         builder.addParamsSerializer(AesGcmSivParams.class, new ParamsSerializer((byte)6));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new ParamsParser((byte)6));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesGcmSivKey", new KeyParser((byte)6));
         builder.addParamsRegistry(new KeyRegistry(), AesEaxParams.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)4), AesEaxKeyManagerImpl.class);
         builder.addKeySerializer(AesEaxKeyManagerImpl.class, new KeySerializer((byte)0));
         builder.addParamsSerializer(AesEaxParams.class, new ParamsSerializer((byte)0));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new ParamsParser((byte)0));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.AesEaxKey", new KeyParser((byte)0));
         builder.addParamsRegistry(new KeyRegistry(), ChaCha20Poly1305Params.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)5), ChaCha20Poly1305KeyManagerImpl.class);
         builder.addKeySerializer(ChaCha20Poly1305KeyManagerImpl.class, new KeySerializer((byte)1));
         builder.addParamsSerializer(ChaCha20Poly1305Params.class, new ParamsSerializer((byte)1));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new ParamsParser((byte)1));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", new KeyParser((byte)1));
         builder.addParamsRegistry(new KeyRegistry(), XChaCha20Poly1305Params.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)7), XChaCha20Poly1305KeyManagerImpl.class);
         builder.addKeySerializer(XChaCha20Poly1305KeyManagerImpl.class, new KeySerializer((byte)2));
         builder.addParamsSerializer(XChaCha20Poly1305Params.class, new ParamsSerializer((byte)3));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new ParamsParser((byte)2));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", new KeyParser((byte)2));
         builder.addParamsRegistry(new KeyRegistry(), XAesGcmParams.class);
         builder.addKeyHandler(new ProtoKeyHandler((byte)8), XAesGcmKeyManagerImpl.class);
         builder.addKeySerializer(XAesGcmKeyManagerImpl.class, new KeySerializer((byte)3));
         builder.addParamsSerializer(XAesGcmParams.class, new ParamsSerializer((byte)4));
         builder.addParamsParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new ParamsParser((byte)4));
         builder.addKeyParser("type.googleapis.com/google.crypto.tink.XAesGcmKey", new KeyParser((byte)3));
         // The four maps go in the order key serializers, key parsers, params serializers, params
         // parsers; all four are cast to HashMap, so a swapped order still compiles.
         SerializationRegistry serialization = new SerializationRegistry((HashMap)builder.keySerializers, (HashMap)builder.keyParsers, (HashMap)builder.paramsSerializers, (HashMap)builder.paramsParsers);
         registry = new TaskHolder((HashMap)builder.paramsRegistries, (HashMap)builder.keyHandlers, wrappers, serialization);
      } else {
         StringBuilder message = new StringBuilder("PrimitiveWrapper for ");
         message.append(primitiveClass);
         message.append(" already added.");
         Logger3.fail(message.toString());
         // Reached only after the duplicate-wrapper failure is logged; code that reads registry
         // then sees null.
         registry = null;
      }
   }
}
