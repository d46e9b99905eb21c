/*
 * Builds a single-process MMKV instance for an id and encrypts it with a cached AES key when
 * encryption is requested. On the first encrypted call it makes sure an RSA key pair exists in the
 * Android keystore. It then stores a new AES key, wrapped with that RSA public key, in
 * KeyValueStore if none is stored yet. Finally it loads the key through AesKeyLoader and caches it
 * Base64-encoded in MmkvConfig.usableKey. If the key is still null afterwards, the problem is
 * reported to Crashlytics and an unencrypted instance under the id plus an "-unsecure" suffix is
 * returned instead.
 */
package storage

import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.mmkv.MMKV
import config.MmkvConfig
import crypto.AesKeyLoader
import org.apache.commons.codec.binary.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

internal class MmkvInstanceProvider(
    private val encrypted: Boolean,
    private val instanceId: String
) : () -> MMKV {
    override operator fun invoke(): MMKV = when {
        encrypted -> {
            // The whole key setup runs only while no key is cached in MmkvConfig.
            if (MmkvConfig.usableKey == null) {
                // The RSA key pair in the Android keystore wraps the stored AES key.
                KeyStore.getInstance("AndroidKeyStore").apply {
                    // load(null) must run before the keystore can be queried, and the key pair is
                    // generated only when the alias is absent.
                    load(null)
                }.takeIf { keyStore ->
                    !keyStore.containsAlias("MMKV_AES_KEY")
                }?.let { keyStore ->
                    KeyPairGenerator.getInstance(
                        "RSA",
                        "AndroidKeyStore"
                    ).run {
                        initialize(
                            KeyGenParameterSpec.Builder(
                                "MMKV_AES_KEY",
                                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                            ).run {
                                // 2048-bit RSA with PKCS1 padding matches the RSA/ECB/PKCS1Padding
                                // cipher used below to wrap the AES key.
                                setKeySize(2048)
                                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                build()
                            }
                        )
                        generateKeyPair()
                    }
                }

                val hasEncryptedKey = KeyValueStore.shared().hasEncryptedKey()

                // Create and store a new wrapped AES key when none is stored yet.
                if (
                    !hasEncryptedKey ||
                    KeyValueStore.shared().getString("ENCRYPTED_AES_KEY").orEmpty().isBlank()
                ) {
                    // The PrivateKeyEntry carries the certificate whose public key wraps the AES
                    // key, and a missing entry throws.
                    KeyStore.getInstance("AndroidKeyStore").apply {
                        load(null)
                    }.let { keyStore ->
                        (keyStore.getEntry(
                            "MMKV_AES_KEY",
                            null
                        ) as? KeyStore.PrivateKeyEntry)
                            ?: throw IllegalStateException("RSA key pair not found")
                    }.let { rsaKeyPair ->
                        KeyGenerator.getInstance("AES").run {
                            // A fresh 256-bit AES key is generated, and only its RSA-encrypted
                            // bytes are stored, as Base64.
                            init(256)
                            generateKey()
                        }.let { aesKey ->
                            Cipher.getInstance("RSA/ECB/PKCS1Padding").run {
                                init(Cipher.ENCRYPT_MODE, rsaKeyPair.certificate.publicKey)
                                doFinal(aesKey.encoded)
                            }.let { encryptedKeyBytes ->
                                KeyValueStore.shared().putString(
                                    "ENCRYPTED_AES_KEY",
                                    Base64.encodeBase64String(encryptedKeyBytes)
                                )
                            }
                        }
                    }
                }

                // Up to three attempts to load the AES key, pausing between failures.
                var attempt = 0
                var lastError: Exception? = null
                var loaded = false
                // attempt runs through 0, 1 and 2, so loading is tried three times with a 200 ms
                // sleep after each failure, and the last exception is rethrown if all three fail.
                while (attempt <= 2) {
                    val secretKey = try {
                        AesKeyLoader.loadSecretKey()
                    } catch (e: Exception) {
                        lastError = e
                        SystemClock.sleep(200L)
                        attempt++
                        continue
                    }
                    // Caching the key here makes later invocations skip the whole setup block.
                    MmkvConfig.usableKey = Base64.encodeBase64String(secretKey.encoded)
                    loaded = true
                    break
                }
                if (!loaded) {
                    throw lastError ?: IllegalStateException("Failed to decrypt AES key")
                }
            }

            val aesKey = MmkvConfig.usableKey
            if (aesKey == null) {
                val e = NullPointerException("usableKey() is null")
                val message = "usableKey() is null, falling back to non-encrypted MMKV for ID: $instanceId"
                val crashlytics = FirebaseCrashlytics.getInstance()
                // An error raised while logging to Crashlytics is itself recorded instead of being
                // thrown.
                runCatching {
                    crashlytics.log(message)
                    crashlytics.recordException(e)
                }.exceptionOrNull()?.let { error ->
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                MMKV.mmkvWithID("${instanceId}-unsecure", MMKV.SINGLE_PROCESS_MODE, null
                )
            } else {
                MMKV.mmkvWithID(instanceId, MMKV.SINGLE_PROCESS_MODE, aesKey)
            }
        }

        else -> {
            MMKV.mmkvWithID(instanceId, MMKV.SINGLE_PROCESS_MODE, null)
        }
    }
}
