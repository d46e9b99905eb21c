/*
 * Decrypts Base64 text with AES and works out the API base URL from saved settings. decrypt
 * derives its key from an MD5 digest of an EncryptionKey's text and decrypts in CFB8 mode with a
 * fixed IV. On any failure it reports to Crashlytics and returns null. buildDomain, also reached
 * through defaultBaseUrl, reads a saved index into domainIndex and prefers a stored API_DOMAIN
 * value over the address it would otherwise build.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.mmkv.MMKV;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import kotlin.text.Charsets;

import org.apache.commons.codec.binary.Base64;

public final class AesDecryptor {
   public static volatile String domain;
   /**
    * Holds the index last read by buildDomain. It is 1 until then, and stays 1 whenever nothing is
    * saved.
    */
   public static int domainIndex = 1;
   public static boolean initialized;
   public static long lastUpdateTime;

   public static final StateHolder keyHelper = new StateHolder((byte) 0);

   public static String decrypt(String encrypted) {
      try {
         String encryptKey = new EncryptionKey((byte) 0).toString();
         MessageDigest md = MessageDigest.getInstance("MD5");
         Charset charset = Charsets.UTF_8;
         byte[] keySource = encryptKey.getBytes(charset);
         byte[] digest = md.digest(keySource);
         // The digest is read as an unsigned number, and its lowercase hex digits, encoded as
         // UTF-8, become the key bytes.
         BigInteger bigInt = new BigInteger(1, digest);
         String key = bigInt.toString(16);
         byte[] keyBytes = key.getBytes(charset);
         SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
         byte[] ivSource = {84, 106, 87, 110, 90, 114, 52, 117, 55, 120, 33, 122, 37, 67, 42, 70};
         byte[] ivBytes = new String(ivSource, Charsets.UTF_8).getBytes(charset);
         IvParameterSpec iv = new IvParameterSpec(Objects.requireNonNull(ivBytes));
         Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(2, secretKey, iv);
         byte[] cipherMessage = encrypted.getBytes(charset);
         // Empty input skips Base64 decoding and reaches doFinal as zero bytes, which yields an
         // empty string.
         if (cipherMessage.length != 0) {
            cipherMessage = Base64.decodeBase64(cipherMessage);
         }

         byte[] textBytes = cipher.doFinal(cipherMessage);
         Charset utf8 = StandardCharsets.UTF_8;
         return new String(textBytes, utf8);
      } catch (Exception e) {
         String msg = e.getMessage();
         FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

         // If Crashlytics itself throws while logging, that throwable is wrapped here and recorded
         // in a second attempt below. The method returns null either way.
         Object result;
         try {
            if (msg != null) {
               e.printStackTrace();
               firebaseCrashlytics.log(msg);
            }

            firebaseCrashlytics.recordException(e);
            result = Unit.INSTANCE;
         } catch (Throwable t) {
            result = new FailedResult(t);
         }

         Throwable failure = ResultWrapper.exceptionOrNull(result);
         if (failure != null) {
            FirebaseCrashlytics.getInstance().recordException(failure);
         }

         return null;
      }
   }

   public static String buildDomain() {
      MMKV mmkv = ConfigStore.INSTANCE.getMmkv();
      int savedIndex = 1;
      if (mmkv != null) {
         // A missing key and a missing store both give index 1.
         savedIndex = mmkv.decodeInt("S7qV5l1N", 1);
      }

      domainIndex = savedIndex;
      String stored = storedDomain();
      if (stored != null) {
         return stored;
      }
      // Without a stored domain, the address is assembled from the fixed prefix, the formatted
      // index and the fixed suffix.
      return MiscUtils.concatThree("https://api", StateHolder.formatIndex(savedIndex), ".example");
   }

   /** The API base URL stored under "API_DOMAIN" (e.g. a local backend), or null when none is set. */
   public static String storedDomain() {
      MMKV mmkv = ConfigStore.INSTANCE.getMmkv();
      String stored = mmkv != null ? mmkv.decodeString("API_DOMAIN") : null;
      return stored != null && !stored.isEmpty() ? stored : null;
   }

   public static String defaultBaseUrl() {
      // Goes through buildDomain, so each call also refreshes domainIndex.
      return buildDomain();
   }
}
