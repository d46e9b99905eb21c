/*
 * One supplier class produces many unrelated values, dispatching on a byte id fixed at
 * construction. Outputs include random numbers, timestamps, a preference-backed flag, a loaded
 * platform key store, a UI dispatcher paired with its frame clock, new application objects and the
 * lazily built AesDecryptor.domain. Most branches are stateless, but id 23 shares static
 * AesDecryptor state with every caller, guarded by a monitor and a file lock. Every throwable
 * reaches the caller unchanged through sneakyThrow.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

import app.evdetec.free.NetApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.security.KeyStore;

import kotlin.Unit;
import kotlin.io.CloseableKt;

import okhttp3.Dns;

public final class SwitchingSupplier implements SupplierFn {
    /**
     * Ids without a case, including negative bytes, fall to the default branch.
     */
    public final byte switchingId;

    public SwitchingSupplier(byte id) {
        this.switchingId = id;
    }

    @Override
    public final Object invoke() {
        try {
            String defaultValue = null;

            switch (this.switchingId) {
                case 0 -> {
                    // If nextInt is bound-exclusive, results span 65536 to Integer.MAX_VALUE,
                    // since 2147418112 + 65536 equals 2^31.
                    return RandomSource.instance.nextInt(2147418112) + 65536;
                }
                case 1 -> {
                    // Stays false unless AdManager2 is initialized, storage is non-null with the
                    // flag on, and pendingRequest is null.
                    boolean ready = false;
                    if (AdManager2.initialized) {
                        MMKV preferences = AppPrefs.instance.storage();
                        boolean flagEnabled = preferences != null && preferences.decodeBool("L9sM2k6B", false);
                        ready = flagEnabled && AdManager2.pendingRequest == null;
                    }
                    return ready;
                }
                case 2 -> {
                    return Dns.SYSTEM;
                }
                case 3 -> {
                    Choreographer choreographer;
                    // Choreographer.getInstance is bound to the calling thread's looper, so off
                    // the main thread this blocks until the main dispatcher supplies the main
                    // thread's instance.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        choreographer = Choreographer.getInstance();
                    } else {
                        choreographer = (Choreographer) BlockingRunner.runBlocking(
                                MainDispatchers.dispatcher,
                                new ChoreographerLookup(null));
                    }
                    Handler handler = CoroutineLauncher.createAsyncHandler(Looper.getMainLooper());
                    UiDispatcher uiDispatcher = new UiDispatcher(choreographer, handler);
                    return ContinuationUtils.combine(uiDispatcher, uiDispatcher.frameClock);
                }
                case 4 -> {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // A KeyStore must be loaded before use, and null parameters suffice for the
                    // platform store; checked exceptions here pass through the outer catch.
                    keyStore.load(null);
                    return keyStore;
                }
                case 5 -> {
                    return MMKV.mmkvWithID("MAIN");
                }
                case 6, 9, 10, 17 -> {
                    return null;
                }
                case 7 -> {
                    return Unit.INSTANCE;
                }
                case 8 -> {
                    // Integer division truncates, so 12999 ms becomes 12 seconds.
                    return System.currentTimeMillis() / 1000L;
                }
                case 11 -> {
                    // Ids 11, 13, 16, 19 and 21 throw on every call.
                    throw new IllegalStateException("CompositionLocal LocalOwner not present".toString());
                }
                case 12 -> {
                    return Boolean.TRUE;
                }
                case 13 -> {
                    throw ExceptionFactory.create("Unexpected call to default provider");
                }
                case 14 -> {
                    return MMKV.defaultMMKV();
                }
                case 15 -> {
                    return Boolean.FALSE;
                }
                case 16 -> {
                    throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
                }
                case 18 -> {
                    return new ProviderValue(3);
                }
                case 19 -> {
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                }
                case 20 -> {
                    return UndefinedMarker.value;
                }
                case 21 -> {
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                }
                case 22 -> {
                    return MMKV.mmkvWithID("MAIN");
                }
                case 23 -> {
                    // The monitor serialises threads in this process, and the file lock below
                    // serialises processes sharing the storage root, so only one attempt builds
                    // domain at a time.
                    synchronized (AesDecryptor.keyHelper) {
                        defaultValue = AesDecryptor.domain;
                        // A built value is returned at once. Otherwise a new attempt runs only
                        // when elapsedRealtime reaches lastUpdateTime, which each failure pushes
                        // 5000 ms ahead. Example: a failure at 10000 ms sets 15000, so a call at
                        // 12000 returns null without trying, and a call at 15000 retries.
                        if (defaultValue == null &&
                                SystemClock.elapsedRealtime() >= AesDecryptor.lastUpdateTime) {
                            boolean success = false;
                            try {
                                // The lock file sits in the storage root, so a missing root counts
                                // as a failed attempt.
                                String root = MMKV.getRootDir();
                                if (root == null) {
                                    throw new IllegalStateException("MMKV is not initialized");
                                }
                                File dir = new File(root);
                                File lockFile = new File(dir, "evdetec-keystore.lock");
                                RandomAccessFile raf = new RandomAccessFile(lockFile, "rw");

                                try {
                                    FileLock lock = null;
                                    // Polls every 20 ms for up to 1000 ms, about 50 tries, instead
                                    // of blocking. tryLock returns null while another process
                                    // holds the lock, and running out of time throws into the
                                    // failure path.
                                    long deadline = SystemClock.elapsedRealtime() + 1000L;
                                    while (lock == null) {
                                        if (SystemClock.elapsedRealtime() >= deadline) {
                                            throw new IllegalStateException("Key initialization busy");
                                        }
                                        lock = raf.getChannel().tryLock();
                                        if (lock == null) {
                                            SystemClock.sleep(20L);
                                        }
                                    }
                                    try {
                                        CancelAction platformGenerator = new CancelAction((byte) 5);
                                        Request2 androidCreator = new Request2((byte) 0);
                                        FileKeySource baseGenerator = new FileKeySource(dir, (byte) 24);
                                        StorageKeySource generator = new StorageKeySource(
                                                platformGenerator,
                                                androidCreator,
                                                baseGenerator
                                        );
                                        CancelAction baseDecryptor = new CancelAction((byte) 6);
                                        AesDecryptor.domain = new StoragePassword(
                                                generator,
                                                baseDecryptor,
                                                (byte) 9,
                                                false
                                        ).getValue();
                                    } catch (Throwable thrown) {
                                        // On failure, the lock and the exception go to
                                        // closeResource, and the exception is rethrown to the
                                        // handler that closes the file.
                                        ApkSignatureUtils.closeResource(lock, thrown);
                                        throw thrown;
                                    }
                                    ApkSignatureUtils.closeResource(lock, null);
                                } catch (Throwable thrown) {
                                    // closeFinally closes the file, attaching any close failure to
                                    // the original as suppressed, then the original is rethrown.
                                    CloseableKt.closeFinally(raf, thrown);
                                    throw thrown;
                                }

                                raf.close();
                                // success is set only after the file closes, so a close failure
                                // also counts as a failed attempt.
                                success = true;
                                defaultValue = AesDecryptor.domain;
                            } catch (Exception ignored) {
                            }

                            // Only Exception subclasses are caught above; an Error skips this
                            // block, sets no retry delay and is rethrown by the outer catch.
                            if (!success) {
                                AesDecryptor.lastUpdateTime = SystemClock.elapsedRealtime() +
                                        5000L;
                                // The flag limits reporting to the first failure in the process;
                                // later failures only move the retry time.
                                if (!AesDecryptor.initialized) {
                                    AesDecryptor.initialized = true;
                                    try {
                                        IllegalStateException fallback =
                                                new IllegalStateException("Encrypted storage key unavailable");
                                        FirebaseCrashlytics crashlytics =
                                                FirebaseCrashlytics.getInstance();

                                        Object result;
                                        // A throwable from reporting becomes a FailureResult, and
                                        // exceptionOrNull recovers it so it is recorded again. The
                                        // enclosing catch swallows anything left, so reporting
                                        // never changes the returned null.
                                        try {
                                            fallback.printStackTrace();
                                            crashlytics.log("MMKV_KEY_UNAVAILABLE");
                                            crashlytics.recordException(fallback);
                                            result = Unit.INSTANCE;
                                        } catch (Throwable throwable) {
                                            result = new FailureResult(throwable);
                                        }

                                        Throwable errorOut = ResultWrapper.exceptionOrNull(result);
                                        if (errorOut != null) {
                                            FirebaseCrashlytics.getInstance().recordException(errorOut);
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                    }
                    return defaultValue;
                }
                case 24 -> {
                    return MMKV.mmkvWithID("SERVER_CONFIG");
                }
                case 25 -> {
                    return MMKV.mmkvWithID("SERVER_AFF");
                }
                case 26 -> {
                    return MMKV.mmkvWithID("SUB");
                }
                case 27 -> {
                    boolean initGuard0 = NetApplication.initialized;
                    // Ids 27 and 28 construct a new object on every call, so repeated calls yield
                    // distinct instances.
                    return new AppState();
                }
                case 28 -> {
                    boolean initGuard1 = NetApplication.initialized;
                    return new VpnAdManager();
                }
                default -> {
                    boolean initGuard2 = NetApplication.initialized;
                    // Any id without its own case, such as 29, returns the Crashlytics singleton.
                    return FirebaseCrashlytics.getInstance();
                }
            }
        } catch (Throwable thrown) {
            // Catches checked exceptions that invoke cannot declare, such as those from the key
            // store and file calls, and rethrows each as-is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
