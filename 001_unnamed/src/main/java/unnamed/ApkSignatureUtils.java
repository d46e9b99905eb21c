/*
 * Combines several unrelated static helpers that share one holder class: APK Signature Scheme v2
 * verification, native-crash diagnostics bookkeeping, a lazily created main-thread Handler, and
 * small numeric and formatting helpers. For verification, extractCertificates opens the file,
 * extractSignerCertificates finds the signing block, verifySigner checks each signer and collects
 * the content digests it declares, and computeContentDigests recomputes those digests over the
 * file so the two can be compared. For diagnostics, getNativeDiagnosticsFile creates the volatile
 * activeSession once per process. setNativeStage and reportNativeDiagnostics then read that
 * session to update its stage, its context writer and Crashlytics keys.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.io.FilesKt;

public abstract class ApkSignatureUtils {

    /**
     * Process-wide diagnostics session. Only getNativeDiagnosticsFile assigns it. It is volatile
     * so that setNativeStage and reportNativeDiagnostics, which read it without the class lock,
     * see the published instance.
     */
    public static volatile NativeSession activeSession;
    /**
     * Lazily created Handler for the main looper. It is volatile so that the unlocked first check
     * in getMainHandler sees a fully built instance.
     */
    public static volatile Handler mainHandler;
    /**
     * Shared by every instance. Once a NoSuchMethodError clears it, all later alpha calls in the
     * process go straight to the View methods.
     */
    public static boolean useAlphaCompat = true;
    public static Field cachedField;
    public static boolean cachedFieldResolved;
    public static byte defaultMode = 2;
    public static final TaggedEntry primaryEntry;
    public static final TaggedEntry secondaryEntry;
    public static final KmsParametersSerializer kmsParametersSerializer;
    public static final KmsParametersParser kmsParametersParser;
    public static final KmsKeySerializer kmsKeySerializer;
    public static final KmsKeyParser kmsKeyParser;
    /**
     * Guards only the creation of mainHandler in getMainHandler.
     */
    public static final Object handlerLock;
    public static final SharedCallbacks sharedCallback;

    static {
        // The entries and the KMS serializer/parser pairs are built once, when the class loads.
        // Each one is bound to its lambda variant by the byte passed to EntryLambdas or
        // SharedLambdas.
        primaryEntry = new TaggedEntry(954879418, false, new EntryLambdas((byte) 2));
        secondaryEntry = new TaggedEntry(1918065384, false, new EntryLambdas((byte) 3));
        kmsParametersSerializer = new KmsParametersSerializer(KmsParameters.class, new SharedLambdas((byte) 18));
        // The parameters parser and the key parser below are keyed by the same type URL string.
        // Changing one without the other would split them.
        kmsParametersParser = new KmsParametersParser("type.googleapis.com/google.crypto.tink.KmsAeadKey", new SharedLambdas((byte) 19));
        kmsKeySerializer = new KmsKeySerializer(KmsKey.class, new SharedLambdas((byte) 20));
        kmsKeyParser = new KmsKeyParser("type.googleapis.com/google.crypto.tink.KmsAeadKey", new SharedLambdas((byte) 21));
        handlerLock = new Object();
        sharedCallback = new SharedCallbacks((byte) 0);
    }

    public ApkSignatureUtils() {
    }

    public ApkSignatureUtils(int mode) {
    }

    /**
     * Records a named lifecycle stage in the active session, in its binary context writer, and as
     * a Crashlytics key. Every external step swallows its own failure, so this never throws out of
     * the stage-reporting path.
     */
    public static void setNativeStage(String stage) {
        NativeStage nativeStage;
        // Only the six listed strings are accepted. Any other string returns before touching the
        // session or Crashlytics, so a typo silently records nothing.
        switch (stage) {
            case "core_start":
                nativeStage = NativeStage.CORE_START;
                break;
            case "core_running":
                nativeStage = NativeStage.CORE_RUNNING;
                break;
            case "core_stop":
                nativeStage = NativeStage.CORE_STOP;
                break;
            case "delay_test":
                nativeStage = NativeStage.DELAY_TEST;
                break;
            case "discovery_probe":
                nativeStage = NativeStage.NATIVE_PROBE;
                break;
            case "go_capture_setup":
                nativeStage = NativeStage.GO_CAPTURE;
                break;
            default:
                return;
        }

        // The session keeps the raw string, not the enum. That string is the value
        // reportNativeDiagnostics later copies to Crashlytics.
        NativeSession session = activeSession;
        if (session != null) {
            session.stage = stage;
        }

        ProcessType event = ProcessType.NONE;
        ErrorCategory error = ErrorCategory.UNKNOWN;
        FailureMode failure = FailureMode.NONE;
        TerminationReason termination = TerminationReason.NONE;
        // activeSession is read again here instead of reusing the earlier local, so a session
        // published in between is still used. With no session or no writer, nothing is recorded.
        try {
            NativeSession current = activeSession;
            if (current != null) {
                NativeEventWriter writer = current.contextWriter;
                if (writer != null) {
                    writer.record(nativeStage, event, error, 0, false, 0L, 0L, failure, termination);
                }
            }
        } catch (Throwable ignored) {
        }

        // The Crashlytics key is set even when no session exists yet. The stage therefore reaches
        // crash reports before getNativeDiagnosticsFile has ever run.
        try {
            FirebaseCrashlytics.getInstance().setCustomKey("native_stage", stage);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Always throws. A null subject fails at getClass with a NullPointerException instead of
     * producing the message.
     */
    public static final void throwNoWhenBranch(Object obj) {
        obj.getClass();
        throw new NoWhenBranchMatchedException("No branch matched for subject: " + obj);
    }

    /**
     * Maps the key variant to the prefix type: TINK stays TINK and NO_PREFIX becomes RAW. Any
     * other variant, including null, throws GeneralSecurityException.
     */
    public static OutputPrefixType serializeVariant(KeyVariant keyVariant) throws GeneralSecurityException {
        if (keyVariant == KeyVariant.TINK) {
            return OutputPrefixType.TINK;
        }
        if (keyVariant == KeyVariant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        throw new GeneralSecurityException("Unable to serialize variant: " + keyVariant);
    }

    /**
     * Splits the long into its high and low 32-bit halves, in that order. For example, (3L << 32)
     * | 5 formats as "3 x 5". Each half is read as a signed int.
     */
    public static String formatDimensions(long packed) {
        return ((int) (packed >> 32)) + " x " + ((int) (packed & 4294967295L));
    }

    /**
     * Uses double-checked locking. The unlocked null test keeps later calls lock-free, and the
     * second test inside handlerLock stops two racing threads from each creating a Handler.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            Looper mainLooper = Looper.getMainLooper();
            synchronized (handlerLock) {
                // The else branch only runs when another thread won the race. It throws if the
                // Handler that thread installed is bound to a looper other than the main one.
                if (mainHandler == null) {
                    mainHandler = new Handler(mainLooper);
                } else if (mainHandler.getLooper() != mainLooper) {
                    throw new RuntimeException("UI thread looper is already set to " + mainHandler.getLooper() + " (Main thread looper is " + Looper.getMainLooper() + "), cannot set to new looper " + mainLooper);
                }
            }
        }
        return mainHandler;
    }

    /**
     * Turns a numeric request state into its name; 0 to 8 cover NOT_STARTED through CANCELLED.
     */
    public static String stateName(int i) {
        switch (i) {
            case 0:
                return "NOT_STARTED";
            case 1:
                return "STARTED";
            case 2:
                return "REDIRECT_RECEIVED";
            case 3:
                return "AWAITING_FOLLOW_REDIRECT";
            case 4:
                return "AWAITING_READ";
            case 5:
                return "READING";
            case 6:
                return "ERROR";
            case 7:
                return "COMPLETE";
            case 8:
                return "CANCELLED";
            default:
                // Out-of-range states are passed to Logger3.fail. If that call returns, the caller
                // gets null.
                Logger3.fail(HashUtil.withValue(i, "Unknown state "));
                return null;
        }
    }

    public static BufferBuilder newBufferBuilder() {
        return new BufferBuilder();
    }

    /**
     * Orders two signature algorithms by digest strength: digest id 1 (SHA-256) ranks below id 2
     * (SHA-512). Equal ids give 0. For example, 259 maps to 1 and 260 maps to 2, so the pair (259,
     * 260) returns -1 and the pair (260, 259) returns 1.
     */
    public static int compareDigestAlgorithms(int sigAlgorithm1, int sigAlgorithm2) {
        int digestType1 = signatureToDigestId(sigAlgorithm1);
        int digestType2 = signatureToDigestId(sigAlgorithm2);
        // Every path that does not return ±1 falls through to 0, including unknown ids once
        // Logger3.fail returns. Because of that, verifySigner never replaces its current choice
        // with an unknown digest.
        if (digestType1 == 1) {
            if (digestType2 != 1) {
                if (digestType2 == 2) {
                    return -1;
                }
                Logger3.fail(NumberMessages.format(digestType2, "Unknown digestAlgorithm2: "));
            }
        } else if (digestType1 != 2) {
            Logger3.fail(NumberMessages.format(digestType1, "Unknown digestAlgorithm1: "));
        } else if (digestType2 == 1) {
            return 1;
        } else {
            if (digestType2 != 2) {
                Logger3.fail(NumberMessages.format(digestType2, "Unknown digestAlgorithm2: "));
            }
        }
        return 0;
    }

    /**
     * Only digest ids 1 and 2 have names. Any other id is passed to Logger3.fail and yields null.
     */
    public static String digestAlgorithmName(int digestId) {
        if (digestId == 1) {
            return "SHA-256";
        }
        if (digestId != 2) {
            Logger3.fail(NumberMessages.format(digestId, "Unknown content digest algorthm: "));
            return null;
        }
        return "SHA-512";
    }

    /**
     * Reads a 4-byte length in the buffer's own byte order and returns a slice of exactly that
     * many bytes. The source position ends just past the field. For example, with the length 3
     * followed by bytes a b c d, the result is a b c and the source is left at d.
     */
    public static ByteBuffer readLengthPrefixedBuffer(ByteBuffer byteBuffer) throws IOException {
        // Fewer than 4 bytes cannot even hold the length, so FipsLogger reports the remaining
        // count.
        if (byteBuffer.remaining() < 4) {
            FipsLogger.throwWithCount(byteBuffer.remaining(), "Remaining buffer too short to contain length of length-prefixed field. Remaining: ");
            return null;
        }

        // The length is a signed int. Values with the top bit set come back negative and are
        // rejected as "Negative length".
        int size = byteBuffer.getInt();
        if (size < 0) {
            Logger3.fail("Negative length");
            return null;
        }
        // A field that ends exactly at the limit is still accepted. Only a strictly longer one
        // throws IOException.
        if (size <= byteBuffer.remaining()) {
            return sliceBuffer(byteBuffer, size);
        }

        throw new IOException("Length-prefixed field longer than remaining buffer. Field length: " + size + ", remaining: " + byteBuffer.remaining());
    }

    /**
     * Returns a view of the next size bytes and advances the source past them. The view shares
     * content with the source, so writes through either one show in the other.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer byteBuffer, int size) {
        if (size >= 0) {
            int limit = byteBuffer.limit();
            int position = byteBuffer.position();
            int limit2 = size + position;
            // The first test catches int overflow of position + size. The second rejects a range
            // that runs past the current limit. Either failure throws BufferUnderflowException,
            // which callers such as verifySigner convert to SecurityException.
            if (limit2 < position || limit2 > limit) {
                throw new BufferUnderflowException();
            }

            // slice() covers position to limit. Shrinking the limit first is what bounds the view
            // to size bytes.
            byteBuffer.limit(limit2);
            try {
                ByteBuffer slice = byteBuffer.slice();
                // slice() always starts out big-endian. Copying the order here keeps little-endian
                // APK fields readable through the view.
                slice.order(byteBuffer.order());
                byteBuffer.position(limit2);
                return slice;
            } finally {
                // The original limit is restored even if slicing fails, so the caller's buffer is
                // left as it was apart from the new position.
                byteBuffer.limit(limit);
            }
        }
        Logger3.fail(NumberMessages.format(size, "size: "));
        return null;
    }

    // Writes the value little-endian into bytes 1..4, after the one-byte marker at index 0.
    public static void putLittleEndianInt(byte[] buffer, int value) {
        // For example, a chunk size of 1048576 is written as 00 00 10 00 in bytes 1 to 4.
        buffer[1] = (byte) (value & 255);
        buffer[2] = (byte) ((value >>> 8) & 255);
        buffer[3] = (byte) ((value >>> 16) & 255);
        buffer[4] = (byte) ((value >>> 24) & 255);
    }

    /**
     * Checks one signer block and returns its certificates. The signer holds three length-prefixed
     * fields: signed data, signature records and the encoded public key. The strongest supported
     * signature is verified over the signed data. The signed digests must list the same algorithms
     * in the same order as the signatures. The chosen digest is stored in contentDigests, and the
     * first certificate's key must equal the signer's key.
     */
    public static X509Certificate[] verifySigner(ByteBuffer byteBuffer, HashMap contentDigests, CertificateFactory certificateFactory) throws IOException {
        ByteBuffer signedData = ApkSignatureUtils.readLengthPrefixedBuffer(byteBuffer);
        ByteBuffer signatures = readLengthPrefixedBuffer(byteBuffer);
        byte[] encodedPublicKey = readLengthPrefixedBytes(byteBuffer);
        ArrayList signatureAlgorithms = new ArrayList();
        byte[] preferredSignature = null;
        int bestSigAlgorithm = -1;
        int signatureCount = 0;
        // Each signature record holds an int algorithm id followed by length-prefixed signature
        // bytes. All ids are recorded, supported or not, because the list is later compared with
        // the digest records.
        while (signatures.hasRemaining()) {
            signatureCount++;
            try {
                ByteBuffer signbuf = readLengthPrefixedBuffer(signatures);
                // A record needs at least 8 bytes: 4 for the algorithm id and 4 for the length of
                // the signature bytes.
                if (signbuf.remaining() < 8) {
                    throw new SecurityException("Signature record too short");
                }

                int sigAlgorithm = signbuf.getInt();
                signatureAlgorithms.add(sigAlgorithm);
                // 513, 514 and 769 are the EC and DSA ids, and 257 to 260 are the RSA ids,
                // matching the mapping below. Any other id is recorded but never chosen.
                boolean needsHashing = (sigAlgorithm == 513) || (sigAlgorithm == 514) || (sigAlgorithm == 769);

                if (!needsHashing) {
                    switch (sigAlgorithm) {
                        case 257:
                        case 258:
                        case 259:
                        case 260:
                            break;
                        default:
                            // This continue applies to the enclosing while loop, so an unsupported
                            // record is skipped without reading its signature bytes.
                            continue;
                    }
                }

                // The first supported record is taken. A later one replaces it only when its
                // digest is strictly stronger, so between 259 and 260 the SHA-512 record (260)
                // wins, and on a tie the earlier record stays.
                if (bestSigAlgorithm == -1 || compareDigestAlgorithms(sigAlgorithm, bestSigAlgorithm) > 0) {
                    preferredSignature = readLengthPrefixedBytes(signbuf);
                    bestSigAlgorithm = sigAlgorithm;
                }
            } catch (IOException | BufferUnderflowException e) {
                throw new SecurityException(NumberMessages.format(signatureCount, "Failed to parse signature record #"), e);
            }
        }
        // Separates two cases: an empty signature list, and a list in which no record used a
        // supported id.
        if (bestSigAlgorithm == -1) {
            if (signatureCount == 0) {
                throw new SecurityException("No signatures found");
            }
            throw new SecurityException("No supported signatures found");
        }

        String jcaSignatureAlgorithm;
        // Chooses the KeyFactory algorithm that decodes the X.509-encoded public key. It must
        // match the key type of the verify algorithm chosen below.
        boolean isECDSA = bestSigAlgorithm == 513 || bestSigAlgorithm == 514;
        if (isECDSA) {
            jcaSignatureAlgorithm = "EC";
        } else if (bestSigAlgorithm == 769) {
            jcaSignatureAlgorithm = "DSA";
        } else {
            switch (bestSigAlgorithm) {
                case 257:
                case 258:
                case 259:
                case 260:
                    jcaSignatureAlgorithm = "RSA";
                    break;
                default:
                    FipsLogger.throwWithSuffix("Unknown signature algorithm: 0x", Long.toHexString(bestSigAlgorithm));
                    return null;
            }
        }

        String signatureName = null;

        Pair paramPair;
        switch (bestSigAlgorithm) {
            case 769:
                signatureName = "SHA256withDSA";
                paramPair = Pair.create(signatureName, (AlgorithmParameterSpec) null);
                break;
            case 513:
                signatureName = "SHA256withECDSA";
                paramPair = Pair.create(signatureName, (AlgorithmParameterSpec) null);
                break;
            case 514:
                signatureName = "SHA512withECDSA";
                paramPair = Pair.create(signatureName, (AlgorithmParameterSpec) null);
                break;
            case 257:
                signatureName = "SHA256withRSA/PSS";
                // The RSA-PSS ids need explicit parameters: MGF1 with the same hash, a salt as
                // long as the digest (32 bytes for SHA-256, 64 for SHA-512) and trailer field 1.
                paramPair = Pair.create(signatureName, new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                break;
            case 258:
                signatureName = "SHA512withRSA/PSS";
                paramPair = Pair.create(signatureName, new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
                break;
            case 259:
                signatureName = "SHA256withRSA";
                paramPair = Pair.create(signatureName, (AlgorithmParameterSpec) null);
                break;
            case 260:
                signatureName = "SHA512withRSA";
                paramPair = Pair.create(signatureName, (AlgorithmParameterSpec) null);
                break;
            default:
                FipsLogger.throwWithSuffix("Unknown signature algorithm: 0x", Long.toHexString(bestSigAlgorithm));
                return null;
        }

        String verifyAlgorithm = (String) paramPair.first;
        AlgorithmParameterSpec algorithmParameterSpec = (AlgorithmParameterSpec) paramPair.second;
        try {
            PublicKey publicKey = KeyFactory.getInstance(jcaSignatureAlgorithm).generatePublic(new X509EncodedKeySpec(encodedPublicKey));
            Signature signature = Signature.getInstance(verifyAlgorithm);
            signature.initVerify(publicKey);
            if (algorithmParameterSpec != null) {
                signature.setParameter(algorithmParameterSpec);
            }
            // update consumes signedData up to its limit, so the buffer must be rewound before its
            // contents can be parsed.
            signature.update(signedData);
            if (!signature.verify(preferredSignature)) {
                throw new SecurityException(verifyAlgorithm + " signature did not verify");
            }

            // clear resets position to 0 and limit to capacity. For a slice, capacity equals the
            // field length, so parsing starts again at the beginning of signed data.
            signedData.clear();
            ByteBuffer signedDigests = ApkSignatureUtils.readLengthPrefixedBuffer(signedData);
            ArrayList digestAlgorithms = new ArrayList();

            byte[] digest = null;
            int index = 0;
            // Each digest record holds an int algorithm id and length-prefixed digest bytes. Only
            // the digest whose id equals the chosen signature algorithm is kept.
            while (signedDigests.hasRemaining()) {
                index++;
                try {
                    ByteBuffer digestBuffer = ApkSignatureUtils.readLengthPrefixedBuffer(signedDigests);
                    if (digestBuffer.remaining() < 8) {
                        throw new IOException("Record too short");
                    }

                    int digestAlgorithm = digestBuffer.getInt();
                    digestAlgorithms.add(digestAlgorithm);
                    // Digest records are keyed by the signature algorithm id, not by the digest
                    // id. That is why the comparison is with bestSigAlgorithm.
                    if (digestAlgorithm == bestSigAlgorithm) {
                        digest = ApkSignatureUtils.readLengthPrefixedBytes(digestBuffer);
                    }
                } catch (IOException | BufferUnderflowException e) {
                    throw new IOException(NumberMessages.format(index, "Failed to parse digest record #"), e);
                }
            }

            // Requiring identical id lists, in the same order, also guarantees that a digest
            // record for bestSigAlgorithm exists. As a result, digest is non-null past this point.
            if (!signatureAlgorithms.equals(digestAlgorithms)) {
                throw new SecurityException("Signature algorithms don't match between digests and signatures records");
            }

            int signatureToDigestId = signatureToDigestId(bestSigAlgorithm);
            // Signers that share a digest id must declare identical content digests. The first
            // signer sets the value, and later signers must match it, compared with
            // MessageDigest.isEqual.
            byte[] previousDigest = (byte[]) contentDigests.put(signatureToDigestId, digest);
            if (previousDigest != null && !MessageDigest.isEqual(previousDigest, digest)) {
                throw new SecurityException(digestAlgorithmName(signatureToDigestId) + " contents digest does not match the digest specified by a preceding signer");
            }

            ByteBuffer buffer2 = ApkSignatureUtils.readLengthPrefixedBuffer(signedData);
            ArrayList certificates = new ArrayList();
            int index2 = 0;
            // Certificates follow the digests in signed data. Each one is a length-prefixed
            // encoding decoded with the shared X.509 factory.
            while (buffer2.hasRemaining()) {
                index2++;
                byte[] encodedCertificate = readLengthPrefixedBytes(buffer2);
                try {
                    certificates.add(new ads_mobile_sdk.SignerCertificate((X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encodedCertificate)), encodedCertificate));
                } catch (CertificateException e2) {
                    throw new SecurityException(NumberMessages.format(index2, "Failed to decode certificate #"), e2);
                }
            }
            if (certificates.isEmpty()) {
                throw new SecurityException("No certificates listed");
            }
            // The signer's key must be byte-for-byte equal to the first certificate's encoded key.
            // Otherwise a valid signature could be paired with an unrelated certificate chain.
            byte[] encoded = ((X509Certificate) certificates.get(0)).getPublicKey().getEncoded();
            if (!Arrays.equals(encodedPublicKey, encoded)) {
                throw new SecurityException("Public key mismatch between certificate and signature record");
            }
            return (X509Certificate[]) certificates.toArray(new X509Certificate[certificates.size()]);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e3) {
            // Provider and key failures are reported as SecurityException naming the algorithm, so
            // callers only need to handle one runtime type for a failed verification.
            throw new SecurityException(MiscUtils.concatThree("Failed to verify ", verifyAlgorithm, " signature"), e3);
        }
    }

    /**
     * Computes one top-level digest per requested algorithm. Each section is cut into chunks of up
     * to 1 MiB, and each chunk is hashed after a 5-byte prefix. The chunk digests are written in
     * order into a buffer that starts with a marker byte and the chunk count. That whole buffer is
     * then hashed again. Every algorithm sees the same chunking, and the results come back in the
     * order of digestAlgorithms.
     */
    public static byte[][] computeContentDigests(int[] digestAlgorithms, DataSection[] sections) throws DigestException {
        long chunkCount = 0;

        for (DataSection section : sections) {
            long size = section.size();
            // Ceiling division by 1 MiB. A 2,500,000-byte section gives (2,500,000 + 1,048,575) /
            // 1,048,576 = 3 chunks, and an empty section gives 0.
            long sizeInChunks = (size + 1048575) / 1048576L;
            chunkCount += sizeInChunks;
        }

        // Capping the count keeps the int cast exact and the buffer size within int range. The
        // largest accepted count, 2,097,150, times 64 plus 5 is about 134 million bytes.
        if (chunkCount >= 2097151) {
            throw new DigestException(LongMessages.format(chunkCount, "Too many chunks: "));
        }

        int totalChunkCount = (int) chunkCount;

        byte[][] digestBuffers = new byte[digestAlgorithms.length][];

        // Despite its name, chunkIndex counts algorithms here. It sizes one buffer per algorithm
        // as 5 header bytes plus one digest slot per chunk.
        int chunkIndex = 0;
        while (chunkIndex < digestAlgorithms.length) {
            int digestId = digestAlgorithms[chunkIndex];
            int digestLength;
            if (digestId == 1) {
                digestLength = 32;
            } else if (digestId == 2) {
                digestLength = 64;
            } else {
                Logger3.fail(NumberMessages.format(digestId, "Unknown content digest algorthm: "));
                return null;
            }
            // For example, 3 chunks with SHA-512 give 3 × 64 + 5 = 197 bytes. The marker byte goes
            // at index 0 and the little-endian count at indexes 1 to 4.
            digestBuffers[chunkIndex] = new byte[(totalChunkCount * digestLength) + 5];
            digestBuffers[chunkIndex][0] = 90;
            putLittleEndianInt(digestBuffers[chunkIndex], totalChunkCount);
            chunkIndex++;
        }

        // One prefix buffer is reused for every chunk. Only bytes 1 to 4, the chunk length, change
        // between chunks.
        byte[] chunkPrefix = new byte[5];
        chunkPrefix[0] = -91;

        MessageDigest[] messageDigests = new MessageDigest[digestAlgorithms.length];

        int digestIndex = 0;
        while (digestIndex < digestAlgorithms.length) {
            String algorithmName = digestAlgorithmName(digestAlgorithms[digestIndex]);
            try {
                messageDigests[digestIndex] = MessageDigest.getInstance(algorithmName);
                digestIndex++;
            } catch (NoSuchAlgorithmException e) {
                FipsLogger.throwWithCause(algorithmName.concat(" digest not supported"), e);
                return null;
            }
        }

        // Counts chunks across all sections, not within one section. It picks the slot where each
        // chunk digest is written.
        int chunkCountPerDigest = 0;
        int sectionIndex = 0;

        for (DataSection section : sections) {
            long remaining = section.size();
            long offset = 0L;

            while (remaining > 0) {
                int chunkSize = (int) Math.min(remaining, 1048576L);
                // Only the last chunk of a section can be shorter than 1 MiB. Its real length goes
                // into the prefix, so the prefix always reflects the bytes actually fed.
                putLittleEndianInt(chunkPrefix, chunkSize);

                int idx = 0;
                for (int digestCount = messageDigests.length; idx < digestCount; idx++) {
                    // The prefix must be fed to every digest before the chunk data, so that each
                    // chunk digest covers prefix and content together.
                    messageDigests[idx].update(chunkPrefix);
                }

                try {
                    // The section feeds the chunk's bytes at this offset into all digests at once.
                    // A read failure surfaces as the IOException handled below.
                    section.feedDigests(messageDigests, offset, chunkSize);

                    int algorithmIndex = 0;
                    while (algorithmIndex < digestAlgorithms.length) {
                        int digestId = digestAlgorithms[algorithmIndex];
                        byte[] digestBuffer = digestBuffers[algorithmIndex];

                        int digestLengthForAlg;
                        if (digestId == 1) {
                            digestLengthForAlg = 32;
                        } else if (digestId == 2) {
                            digestLengthForAlg = 64;
                        } else {
                            Logger3.fail(NumberMessages.format(digestId, "Unknown content digest algorthm: "));
                            return null;
                        }

                        // digest(buf, offset, len) writes into the buffer and resets the
                        // MessageDigest, so the next chunk starts fresh. For example, chunk 2 of a
                        // SHA-512 pass lands at 2 × 64 + 5 = 133.
                        int writtenLength = messageDigests[algorithmIndex].digest(digestBuffer, (chunkCountPerDigest * digestLengthForAlg) + 5, digestLengthForAlg);
                        if (writtenLength != digestLengthForAlg) {
                            throw new RuntimeException("Unexpected output size of " + messageDigests[algorithmIndex].getAlgorithm() + " digest: " + writtenLength);
                        }
                        algorithmIndex++;
                    }

                    offset += chunkSize;
                    remaining -= chunkSize;
                    // Advances only after every algorithm has written its slot. A failed chunk is
                    // reported with the count of chunks finished before it.
                    chunkCountPerDigest++;
                } catch (IOException e2) {
                    throw new DigestException(HashUtil.withTwoValues("Failed to digest chunk #", chunkCountPerDigest, sectionIndex, " of section #"), e2);
                }
            }
            sectionIndex++;
        }

        // The top-level digest hashes the whole chunk-digest buffer, header included, using a
        // fresh MessageDigest of the same algorithm.
        byte[][] finalDigests = new byte[digestAlgorithms.length][];

        int index = 0;
        while (index < digestAlgorithms.length) {
            int digestId = digestAlgorithms[index];
            byte[] concatenated = digestBuffers[index];
            String algorithmName = digestAlgorithmName(digestId);
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithmName);
                finalDigests[index] = instance.digest(concatenated);
                index++;
            } catch (NoSuchAlgorithmException e3) {
                FipsLogger.throwWithCause(algorithmName.concat(" digest not supported"), e3);
                return null;
            }
        }
        return finalDigests;
    }

    /**
     * Finds the ZIP end-of-central-directory record and checks the central directory that precedes
     * it. It then reads the APK Signing Block located just before the central directory and scans
     * its id/value pairs for the v2 block. Each signer in that block is verified, and the declared
     * content digests are compared with digests recomputed from the file. Success returns one
     * certificate array per signer, in signer order.
     */
    public static X509Certificate[][] extractSignerCertificates(RandomAccessFile randomAccessFile) throws ads_mobile_sdk.ApkSignatureException, IOException {
        long length = randomAccessFile.length();
        Pair findEndOfCentralDir;
        // A file shorter than 22 bytes cannot hold an end-of-central-directory record, so the
        // search is skipped.
        if (length < 22L) {
            findEndOfCentralDir = null;
        } else {
            findEndOfCentralDir = TextViewTintHelper.findEndOfCentralDirectory(randomAccessFile, 0);
            if (findEndOfCentralDir == null) {
                // The second search, with 65535, only runs when the first, with 0, found nothing.
                findEndOfCentralDir = TextViewTintHelper.findEndOfCentralDirectory(randomAccessFile, 65535);
            }
        }
        if (findEndOfCentralDir == null) {
            throw new ads_mobile_sdk.ApkSignatureException("Not an APK file: ZIP End of Central Directory record not found in file with " + randomAccessFile.length() + " bytes");
        }
        ByteBuffer byteBuffer = (ByteBuffer) findEndOfCentralDir.first;
        long eocdOffset = ((Long) findEndOfCentralDir.second).longValue();
        // A ZIP64 locator would sit 20 bytes before the end record. When that many bytes exist,
        // the int there is checked, and a match is rejected as unsupported ZIP64.
        long zip64LocatorOffset = eocdOffset - 20;
        if (zip64LocatorOffset >= 0) {
            randomAccessFile.seek(zip64LocatorOffset);
            if (randomAccessFile.readInt() == 1347094023) {
                throw new ads_mobile_sdk.ApkSignatureException("ZIP64 APK not supported");
            }
        }
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            Logger3.fail("ByteBuffer byte order must be little endian");
            return null;
        }
        // In the end record, offset 16 holds the central directory offset and offset 12 holds its
        // size. Both are masked to read as unsigned 32-bit values.
        long centralDirOffset = byteBuffer.getInt(byteBuffer.position() + 16) & 4294967295L;
        if (centralDirOffset >= eocdOffset) {
            throw new ads_mobile_sdk.ApkSignatureException("ZIP Central Directory offset out of range: " + centralDirOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        // The central directory's offset plus its size must land exactly on the end record.
        // Otherwise the sections hashed later would not cover the file contiguously.
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            Logger3.fail("ByteBuffer byte order must be little endian");
            return null;
        } else if ((byteBuffer.getInt(byteBuffer.position() + 12) & 4294967295L) + centralDirOffset != eocdOffset) {
            throw new ads_mobile_sdk.ApkSignatureException("ZIP Central Directory is not immediately followed by End of Central Directory");
        } else {
            // At least 32 bytes must precede the central directory: 24 for the block footer and 8
            // for the header size.
            if (centralDirOffset < 32) {
                throw new ads_mobile_sdk.ApkSignatureException(LongMessages.format(centralDirOffset, "APK too small for APK Signing Block. ZIP Central Directory offset: "));
            }
            // The footer is the last 24 bytes before the central directory: an 8-byte size
            // followed by a 16-byte magic value, compared as two longs.
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            randomAccessFile.seek(centralDirOffset - footer.capacity());
            randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // If either half of the magic differs, there is no signing block. The file is then
            // rejected rather than treated as unsigned.
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new ads_mobile_sdk.ApkSignatureException("No APK Signing Block before ZIP Central Directory");
            }
            long blockSize = footer.getLong(0);
            // The size field counts everything in the block except itself. The block must be at
            // least as long as the footer, and the upper bound keeps 8 + blockSize within int
            // range for the allocation below.
            if (blockSize < footer.capacity() || blockSize > 2147483639) {
                throw new ads_mobile_sdk.ApkSignatureException(LongMessages.format(blockSize, "APK Signing Block size out of range: "));
            }
            // The leading 8-byte size field is not counted in blockSize, so the whole block spans
            // 8 + blockSize bytes and ends at centralDirOffset.
            int totalSize = (int) (8 + blockSize);
            long blockOffset = centralDirOffset - totalSize;
            if (blockOffset < 0) {
                throw new ads_mobile_sdk.ApkSignatureException(LongMessages.format(blockOffset, "APK Signing Block offset out of range: "));
            }
            ByteBuffer block = ByteBuffer.allocate(totalSize);
            block.order(ByteOrder.LITTLE_ENDIAN);
            randomAccessFile.seek(blockOffset);
            randomAccessFile.readFully(block.array(), block.arrayOffset(), block.capacity());
            long headerSize = block.getLong(0);
            // The copies of the size at the head and in the footer must agree, or the block's
            // start was located wrongly.
            if (headerSize != blockSize) {
                throw new ads_mobile_sdk.ApkSignatureException(MiscUtils.buildLongString(headerSize, "APK Signing Block sizes in header and footer do not match: ", " vs ").append(blockSize).toString());
            }
            Pair blockPair = Pair.create(block, Long.valueOf(blockOffset));
            ByteBuffer signingBlock = (ByteBuffer) blockPair.first;
            long signingBlockOffset = ((Long) blockPair.second).longValue();
            if (signingBlock.order() != ByteOrder.LITTLE_ENDIAN) {
                Logger3.fail("ByteBuffer byte order must be little endian");
                return null;
            }
            // Pairs run from byte 8, after the head size, to 24 bytes before the end, before the
            // footer.
            int pairsEnd = signingBlock.capacity() - 24;
            if (pairsEnd < 8) {
                Logger3.fail(MiscUtils.concatWithInt("end < start: ", pairsEnd, " < 8"));
                return null;
            } else if (pairsEnd > signingBlock.capacity()) {
                Logger3.fail(HashUtil.withTwoValues("end > capacity: ", pairsEnd, signingBlock.capacity(), " > "));
                return null;
            } else {
                // The slice is made by temporarily moving position and limit. The finally block
                // restores both, and position is first set to 0 so that restoring a limit below
                // the moved position cannot throw.
                int limit = signingBlock.limit();
                int position = signingBlock.position();
                ByteBuffer slice;
                try {
                    signingBlock.position(0);
                    signingBlock.limit(pairsEnd);
                    signingBlock.position(8);
                    slice = signingBlock.slice();
                    slice.order(signingBlock.order());
                } finally {
                    signingBlock.position(0);
                    signingBlock.limit(limit);
                    signingBlock.position(position);
                }
                int entryCount = 0;
                while (slice.hasRemaining()) {
                    entryCount++;
                    if (slice.remaining() < 8) {
                        throw new ads_mobile_sdk.ApkSignatureException(NumberMessages.format(entryCount, "Insufficient data to read size of APK Signing Block entry #"));
                    }
                    // Each pair starts with an 8-byte length covering the 4-byte id plus the
                    // value.
                    long entrySize = slice.getLong();
                    // A length under 4 cannot hold the id, and a length over Integer.MAX_VALUE
                    // cannot be cast to int.
                    if (entrySize < 4 || entrySize > 2147483647L) {
                        throw new ads_mobile_sdk.ApkSignatureException("APK Signing Block entry #" + entryCount + " size out of range: " + entrySize);
                    }
                    int entryLength = (int) entrySize;
                    // The next entry's position is computed before the id is read, so skipping an
                    // unwanted entry needs no further arithmetic.
                    int nextEntryPosition = slice.position() + entryLength;
                    if (entryLength > slice.remaining()) {
                        throw new ads_mobile_sdk.ApkSignatureException(MiscUtils.buildMixed(entryCount, "APK Signing Block entry #", entryLength, " size out of range: ", ", available: ").append(slice.remaining()).toString());
                    }
                    int entryId = slice.getInt();
                    // Only this id is processed, as the v2 block. The first match returns or
                    // throws, so any later entries are never read.
                    if (entryId == 1896449818) {
                        int valueLength = entryLength - 4;
                        // The value is the entry length minus the 4-byte id already consumed.
                        ByteBuffer sliceBuffer = sliceBuffer(slice, valueLength);
                        FileChannel channel = randomAccessFile.getChannel();
                        HashMap contentDigests = new HashMap();
                        ArrayList signerCertificates = new ArrayList();
                        CertificateFactory certFactory;
                        try {
                            certFactory = CertificateFactory.getInstance("X.509");
                        } catch (CertificateException e) {
                            FipsLogger.throwWithCause("Failed to obtain X.509 CertificateFactory", e);
                            return null;
                        }
                        try {
                            ByteBuffer signersBuf = ApkSignatureUtils.readLengthPrefixedBuffer(sliceBuffer);
                            int index = 0;
                            while (signersBuf.hasRemaining()) {
                                index++;
                                try {
                                    // Any parse or verification failure in one signer aborts the
                                    // whole APK. The error names the 1-based signer index.
                                    signerCertificates.add(verifySigner(ApkSignatureUtils.readLengthPrefixedBuffer(signersBuf), contentDigests, certFactory));
                                } catch (IOException | BufferUnderflowException | SecurityException e2) {
                                    throw new SecurityException(MiscUtils.concatWithInt("Failed to parse/verify signer #", index, " block"), e2);
                                }
                            }
                            // The digest-emptiness test is repeated under a second message, so
                            // either message can appear for an empty map.
                            if (index < 1) {
                                throw new SecurityException("No signers found");
                            }
                            if (contentDigests.isEmpty()) {
                                throw new SecurityException("No content digests found");
                            }
                            if (contentDigests.isEmpty()) {
                                throw new SecurityException("No digests provided");
                            }
                            // The signed contents are three sections: everything before the
                            // signing block, the central directory, and a copy of the end record.
                            // The signing block itself is never hashed.
                            FileSection fileSection = new FileSection(channel, 0L, signingBlockOffset);
                            FileSection fileSection2 = new FileSection(channel, centralDirOffset, eocdOffset - centralDirOffset);
                            // The copy is patched in place of the real end record. Its
                            // central-directory offset is set to the signing block's offset, as if
                            // the block were absent, and the original buffer stays untouched.
                            ByteBuffer duplicate = byteBuffer.duplicate();
                            duplicate.order(ByteOrder.LITTLE_ENDIAN);
                            if (duplicate.order() != ByteOrder.LITTLE_ENDIAN) {
                                Logger3.fail("ByteBuffer byte order must be little endian");
                                return null;
                            }
                            int offsetFieldPosition = duplicate.position() + 16;
                            // The offset must fit in an unsigned 32-bit field before being
                            // narrowed to int.
                            if (signingBlockOffset < 0 || signingBlockOffset > 4294967295L) {
                                Logger3.fail(LongMessages.format(signingBlockOffset, "uint32 value of out range: "));
                                return null;
                            }
                            duplicate.putInt(duplicate.position() + offsetFieldPosition, (int) signingBlockOffset);
                            ads_mobile_sdk.ModifiedEocdSection modifiedEocdSection = new ads_mobile_sdk.ModifiedEocdSection(duplicate);
                            // Copies the map's keys into an array. That array fixes the order in
                            // which computed digests are returned and then compared.
                            int size = contentDigests.size();
                            int[] digestAlgorithms = new int[size];
                            Iterator it = contentDigests.keySet().iterator();
                            int keyIndex = 0;
                            while (it.hasNext()) {
                                digestAlgorithms[keyIndex] = ((Integer) it.next()).intValue();
                                keyIndex++;
                            }
                            byte[][] computedDigests = null;
                            try {
                                computedDigests = computeContentDigests(digestAlgorithms, new DataSection[]{fileSection, fileSection2, modifiedEocdSection});
                            } catch (DigestException e3) {
                                throw new SecurityException("Failed to compute digest(s) of contents", e3);
                            }
                            // Each recomputed digest is compared, in constant time, with the
                            // digest the signers declared for the same id.
                            for (int x = 0; x < size; x++) {
                                int id = digestAlgorithms[x];
                                byte[] expectedDigest = (byte[]) contentDigests.get(id);
                                if (!MessageDigest.isEqual(expectedDigest, computedDigests[x])) {
                                    throw new SecurityException(digestAlgorithmName(id).concat(" digest of contents did not verify"));
                                }
                            }
                            return (X509Certificate[][]) signerCertificates.toArray(new X509Certificate[signerCertificates.size()][]);
                        } catch (IOException e4) {
                            throw new SecurityException("Failed to read list of signers", e4);
                        }
                    }
                    // Non-matching entries are skipped by jumping past their value.
                    slice.position(nextEntryPosition);
                }
                // Reached only when the pairs are exhausted without a v2 entry.
                throw new ads_mobile_sdk.ApkSignatureException("No APK Signature Scheme v2 block in APK Signing Block");
            }
        }
    }

    /**
     * Opens the path read-only, verifies it, and closes the file on both success and failure.
     */
    public static X509Certificate[][] extractCertificates(String str) throws ads_mobile_sdk.ApkSignatureException, IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(str, "r");
        try {
            X509Certificate[][] extractSignerCertificates = extractSignerCertificates(randomAccessFile);

            randomAccessFile.close();
            return extractSignerCertificates;
        } finally {
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Start-up step of NetApplication: publishes the diagnostics session to Crashlytics once it is set up. */
    public static void initialize() {
        reportNativeDiagnostics();
    }

    /**
     * Copies the active session's identifiers and current stage to Crashlytics. It does nothing
     * before a session exists and swallows any failure.
     */
    public static final void reportNativeDiagnostics() {
        NativeSession nativeSession = activeSession;
        if (nativeSession != null) {
            try {
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                firebaseCrashlytics.setCustomKey("native_diag_version", "2");
                firebaseCrashlytics.setCustomKey("native_report_id", nativeSession.reportId);
                firebaseCrashlytics.setCustomKey("native_process", nativeSession.processName);
                // The fixed hex string is the same constant written into the process state summary
                // in getNativeDiagnosticsFile.
                firebaseCrashlytics.setCustomKey("native_core_sha256", "071f9d0f55a167c35389097756c39a1e81ef6e5fd1d7d3982adeb549f31cb7cb");
                firebaseCrashlytics.setCustomKey("native_stage", nativeSession.stage);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Hashes the input with SHA-256, after passing it through StringHelpers.truncate with 128, and
     * returns the first 8 digest bytes as a long. Any failure yields 0.
     */
    public static long sha256Prefix(String input) {
        // A null input throws at getClass before the try block, so it is not turned into 0.
        input.getClass();
        Object result;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = StringHelpers.truncate(128, input).getBytes(kotlin.text.Charsets.UTF_8);
            bytes.getClass();
            // ByteBuffer.wrap defaults to big-endian, so digest byte 0 becomes the most
            // significant byte of the long.
            result = ByteBuffer.wrap(digest.digest(bytes)).getLong();
        } catch (Throwable t) {
            result = new FailureResult(t);
        }
        Long fallback = 0L;
        // A FailureResult marks a caught throwable. In that case the fallback 0 is returned
        // instead of a hash prefix.
        return ((Number) (result instanceof FailureResult ? fallback : result)).longValue();
    }

    /**
     * Maps a signature algorithm id to its digest id. 513, 769, 257 and 259 give 1 (SHA-256). 514,
     * 258 and 260 give 2 (SHA-512). Unknown ids go to FipsLogger, and if that returns, to 0.
     */
    public static int signatureToDigestId(int sigAlgorithm) {
        if (sigAlgorithm == 513) {
            return 1;
        }
        if (sigAlgorithm != 514) {
            if (sigAlgorithm == 769) {
                return 1;
            }
            switch (sigAlgorithm) {
                case 257:
                case 259:
                    return 1;
                case 258:
                case 260:
                    break;
                default:
                    FipsLogger.throwWithSuffix("Unknown signature algorithm: 0x", Long.toHexString(sigAlgorithm));
                    return 0;
            }
        }
        return 2;
    }

    /**
     * Reads a 4-byte length and then copies that many bytes out, advancing the buffer.
     */
    public static byte[] readLengthPrefixedBytes(ByteBuffer byteBuffer) throws IOException {
        // Unlike readLengthPrefixedBuffer, there is no check for 4 remaining bytes here. A short
        // buffer throws BufferUnderflowException from getInt, which callers catch alongside
        // IOException.
        int length = byteBuffer.getInt();
        if (length < 0) {
            SharedLambdas.fail("Negative length");
            return null;
        } else if (length <= byteBuffer.remaining()) {
            byte[] bytes = new byte[length];
            byteBuffer.get(bytes);
            return bytes;
        } else {
            throw new IOException("Underflow while reading length-prefixed value. Length: " + length + ", available: " + byteBuffer.remaining());
        }
    }

    /**
     * Closes a resource at the end of a use block. When a cause is already in flight, a failure to
     * close is attached to it as a suppressed exception instead of replacing it.
     */
    public static final void closeResource(AutoCloseable autoCloseable, Throwable cause) {
        try {
            // On the failure path, a close error must not hide the original exception, so it is
            // added to cause rather than thrown.
            if (cause != null) {
                try {
                    CloseHelpers.close(autoCloseable);
                } catch (Throwable closeError) {
                    IoHelpers.addSuppressed(cause, closeError);
                }
            } else if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
            } else if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) autoCloseable;
                // The common ForkJoinPool is shared by the whole process and is never shut down
                // here.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits until the executor terminates. On the first interrupt it escalates
                        // to shutdownNow but keeps waiting, so the method only returns once
                        // termination is confirmed.
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException ignored) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        // The interrupt swallowed while waiting is restored so that callers still
                        // see it.
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
            } else if (autoCloseable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) autoCloseable).release();
            } else if (autoCloseable instanceof MediaDrm) {
                ((MediaDrm) autoCloseable).release();
            } else {
                CloseFallback.unsupported();
            }
        } catch (Throwable undeclared) {
            // The explicit RuntimeException type argument lets a checked throwable escape without
            // a throws clause. It is rethrown unchanged, not wrapped.
            throw ApkSignatureUtils.<RuntimeException>sneakyThrow(undeclared);
        }
    }

    /**
     * Compares two packed values. Bit 0 set sorts first. Otherwise the values are ordered by the
     * float in their high 32 bits. When neither float is negative, a differing bit 1 overrides the
     * float order, and bit 1 set sorts first.
     */
    public static final int compareEncodedValues(long first, long second) {
        boolean hasFirstFlag = hasFirstFlag(first);
        // For example, a value with bit 0 set compared with one without it returns -1, whatever
        // their floats are.
        if (hasFirstFlag != hasFirstFlag(second)) {
            return hasFirstFlag ? -1 : 1;
        }
        int sign = (int) Math.signum(decodeFloat(first) - decodeFloat(second));
        // Math.min is below zero whenever either float is negative, and then bit 1 is ignored. A
        // NaN difference makes signum NaN, which the int cast turns into 0.
        if (!(Math.min(decodeFloat(first), decodeFloat(second)) < 0.0f) && hasSecondFlag(first) != hasSecondFlag(second)) {
            return hasSecondFlag(first) ? -1 : 1;
        }
        return sign;
    }

    /**
     * Equality compares all 64 bits, so values equal under compareEncodedValues can still be
     * unequal here.
     */
    public static final boolean encodedEquals(long first, long second) {
        return first == second;
    }

    // Fast cube root: bit-level initial estimate refined by two Newton steps.
    public static final float cubeRoot(float f) {
        // Each refinement is one Newton step for y³ = f, written as y − (y − f / y²) / 3.
        float intBitsToFloat = Float.intBitsToFloat(((int) ((Float.floatToRawIntBits(f) & 8589934591L) / 3L)) + 709952852);
        float f2 = intBitsToFloat - ((intBitsToFloat - (f / (intBitsToFloat * intBitsToFloat))) * 0.33333334f);
        return f2 - ((f2 - (f / (f2 * f2))) * 0.33333334f);
    }

    /**
     * Reinterprets the high 32 bits as float bits. The low half, which carries the flag bits, is
     * ignored.
     */
    public static final float decodeFloat(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one session and one
     * diagnostics file. It returns that file, or null if any step fails.
     */
    public static final synchronized File getNativeDiagnosticsFile(Context context) {
        Object result;
        try {
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            NativeSession current = activeSession;
            // The session is created once and then reused for the life of the process. A missing
            // versionName is allowed, but a failing package lookup sends the whole call to the
            // null result.
            if (current == null) {
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 28 and higher, the framework supplies the process name. Below that, the
                // text FilesKt.d returns for /proc/self/cmdline is cut at its first NUL.
                String processName = sdkInt >= 28 ? Application.getProcessName()
                        : StringHelpers.substringBefore(FilesKt.readText(new File("/proc/self/cmdline"), kotlin.text.Charsets.UTF_8), '\0');
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                long versionCode = sdkInt >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                String uuid = UUID.randomUUID().toString();
                uuid.getClass();
                processName.getClass();
                String versionName = packageInfo.versionName;
                // For example, versionName "1.2" with code 42 gives "1.2:42". A null versionName
                // gives ":42".
                String versionLabel = (versionName == null ? "" : versionName) + ":" + versionCode;
                current = new NativeSession(versionCode, uuid, processName, versionLabel);
                activeSession = current;
            }
            // summarySet is only made true after a successful call, so a failed attempt is retried
            // on the next call.
            if (Build.VERSION.SDK_INT >= 30 && !current.summarySet) {
                Object outcome;
                try {
                    ActivityManager activityManager = appContext.getSystemService(ActivityManager.class);
                    Object companion = ProcessSummary.Companion;
                    String reportId = current.reportId;
                    long versionCode = current.versionCode;
                    activityManager.setProcessStateSummary(new ProcessSummary(versionCode, reportId,
                            "071f9d0f55a167c35389097756c39a1e81ef6e5fd1d7d3982adeb549f31cb7cb").toByteArray());
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = new FailureResult(th);
                }
                // A FailureResult means setProcessStateSummary threw, and that leaves summarySet
                // false.
                current.summarySet = !(outcome instanceof FailureResult);
            }
            // A failed file creation stores null, so the next call tries again. Once a file
            // exists, the writer is never reopened.
            if (current.diagnosticsFile == null) {
                String processName = current.processName;
                String versionLabel = current.versionLabel;
                String reportId = current.reportId;
                SessionFileLocator locator = SessionFileLocator.INSTANCE;
                Object created;
                try {
                    created = locator.forContext(appContext).createFile(processName, versionLabel, reportId);
                } catch (Throwable th2) {
                    created = new FailureResult(th2);
                }
                // A FailureResult from createFile becomes null, and the writer steps below are
                // skipped.
                File file = (File) (created instanceof FailureResult ? null : created);
                current.diagnosticsFile = file;
                if (file != null) {
                    Object opened;
                    try {
                        File parent = file.getParentFile();
                        // context.bin is placed beside the diagnostics file. Its first record is
                        // PROCESS_START, before any stage set by setNativeStage.
                        opened = IoHelpers.openContextWriter(new File(parent, "context.bin"));
                    } catch (Throwable th3) {
                        opened = new FailureResult(th3);
                    }
                    NativeEventWriter writer = (NativeEventWriter) (opened instanceof FailureResult ? null : opened);
                    current.contextWriter = writer;
                    if (writer != null) {
                        writer.record(NativeStage.PROCESS_START, ProcessType.NONE, ErrorCategory.UNKNOWN, 0, false, 0L, 0L, FailureMode.NONE, TerminationReason.NONE);
                    }
                }
            }
            // Returns whatever file the session holds, which may be null if creation failed.
            result = current.diagnosticsFile;
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        return (File) (result instanceof FailureResult ? null : result);
    }

    /**
     * Runs only while the proxy_notification_initialized preference is false. The manifest
     * meta-data flag can turn delegation off, and delegation defaults to true when the flag is
     * absent or the package lookup fails.
     */
    public static void initNotificationDelegation(Context context) {
        if (!PrefsStore.preferences(context).getBoolean("proxy_notification_initialized", false)) {
            boolean delegationEnabled = true;
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        // containsKey is checked first because getBoolean on a missing key would
                        // return false, not the default true.
                        if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // On API 29 and higher, the delegation task runs synchronously on the calling thread.
            // Its Task is fetched, but neither branch uses the result.
            if (Build.VERSION.SDK_INT >= 29) {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                new ProxyNotificationTask(context, delegationEnabled, taskCompletionSource).run();
                taskCompletionSource.getTask();
            } else {
                Tasks.forResult(null);
            }
        }
    }

    /**
     * Bit 1 of the packed value, used by compareEncodedValues as the tie-break flag for
     * non-negative floats.
     */
    public static final boolean hasSecondFlag(long value) {
        return (value & 2) != 0;
    }

    /**
     * Bit 0 of the packed value. Values with it set order before those without.
     */
    public static final boolean hasFirstFlag(long value) {
        return (value & 1) != 0;
    }

    /**
     * Piecewise-linear lookup in sorted xs/ys, applied to |x| and then re-signed, so the curve is
     * odd-symmetric. Below xs[0], it interpolates from (0, 0). Beyond the last point, it scales
     * linearly by the last y/x ratio. xs must be sorted ascending for binarySearch.
     */
    public static float interpolate(float x, float[] xs, float[] ys) {
        float ax = Math.abs(x);
        float sign = Math.signum(x);
        int i = Arrays.binarySearch(xs, ax);
        // An exact hit returns the table value with x's sign. For example, xs = {1, 2} and ys =
        // {10, 30} with x = -2 gives -30.
        if (i >= 0) {
            return ys[i] * sign;
        }
        int yi = -(i + 1);
        // The insertion point is past the last entry. With the table above, x = 4 gives 30 / 2 × 4
        // = 60. The ratio times the signed x already carries the sign.
        if (yi - 1 >= xs.length - 1) {
            float lx = xs[xs.length - 1];
            float ly = ys[xs.length - 1];
            if (lx == 0.0f) {
                return 0.0f;
            }
            float sy = ly / lx;
            return sy * x;
        }
        float y1r;
        float x1r;
        float x0;
        float y0;
        // The insertion point is 0, so x lies below xs[0] and is interpolated from the origin.
        // With the table above, x = 0.5 gives t = 0.5 and a result of 5.
        if (yi + -1 == -1) {
            x0 = 0.0f;
            y0 = 0.0f;
            x1r = xs[0];
            y1r = ys[0];
        } else {
            x0 = xs[yi - 1];
            x1r = xs[yi];
            y0 = ys[yi - 1];
            y1r = ys[yi];
        }
        // Duplicate xs would make the denominator zero, so t is forced to 0 and y0 is used. The
        // clamp keeps t in [0, 1]. For example, x = -1.5 gives t = 0.5, 10 + 20 × 0.5 = 20, then
        // -20.
        float dx = x0 == x1r ? 0.0f : (ax - x0) / (x1r - x0);
        float f7 = Math.min(1.0f, dx);
        float t = Math.max(0.0f, f7);
        float yr = y0 + (y1r - y0) * t;
        return yr * sign;
    }

    /**
     * Tries ViewAlphaCompat first and falls back to View.getAlpha. The fallback becomes permanent
     * after the first NoSuchMethodError.
     */
    public float getViewAlpha(View view) {
        if (useAlphaCompat) {
            try {
                return ViewAlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError e) {
                // The flag is static, so one failure disables the compat path for every instance
                // and both alpha methods.
                useAlphaCompat = false;
            }
        }

        return view.getAlpha();
    }

    /**
     * Same fallback as getViewAlpha. Once the compat call has succeeded it returns, so
     * View.setAlpha is not also called.
     */
    public void setViewAlpha(View view, float alpha) {
        if (useAlphaCompat) {
            try {
                ViewAlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                useAlphaCompat = false;
            }
        }

        view.setAlpha(alpha);
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is,
        // and the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
