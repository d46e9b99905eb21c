/*
 * Supplies the files and native counter that coordinate a store across processes, chosen by the
 * type byte. Type 0 gives the counter file, type 1 gives a SharedCounterHandle backed by that
 * file, and any other value gives the lock file. Type 1 builds on type 0 by creating a second
 * initializer for the same coordinator, so both file kinds come from the coordinator's directory
 * and suffix fields.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;
import java.io.IOException;

public final class CounterFileInitializer extends LambdaBase implements SupplierFn {
    public final byte type;
    public final ProcessFileCoordinator store;

    @Override
    public final Object invoke() {
        try {
            byte type = this.type;
            ProcessFileCoordinator store = this.store;
            switch (type) {
                case 0: {
                    String suffix = store.counterFileSuffix;
                    // The suffix is appended to the directory's absolute path as text, not as a
                    // child name, so a directory of /data/store with suffix .counter yields
                    // /data/store.counter.
                    File targetFile = new File(store.directory.getAbsolutePath() + suffix);
                    ProcessFileCoordinator.prepareFile(targetFile);
                    return targetFile;
                }
                case 1: {
                    // The native library has to be loaded before any NativeSharedCounter method
                    // below is called.
                    System.loadLibrary("datastore_shared_counter");
                    File file = (File) new CounterFileInitializer(store, (byte) 0).invoke();
                    ParcelFileDescriptor descriptor = null;
                    try {
                        descriptor = ParcelFileDescriptor.open(file, 939524096);
                        int fd = descriptor.getFd();
                        NativeSharedCounter nativeCounter = SharedCounterHandle.SHARED_COUNTER;
                        // A non-zero status from the truncate call, or a negative handle from the
                        // create call, is reported as an IOException.
                        if (nativeCounter.nativeTruncateFile(fd) != 0) {
                            throw new IOException("Failed to truncate counter file");
                        }
                        long rawHandle = nativeCounter.nativeCreateSharedCounter(fd);
                        if (rawHandle < 0L) {
                            throw new IOException("Failed to mmap counter file");
                        }
                        return new SharedCounterHandle(rawHandle);
                    } finally {
                        if (descriptor != null) {
                            descriptor.close();
                        }
                    }
                }
                default: {
                    String suffix = store.lockFileSuffix;
                    File targetFile = new File(store.directory.getAbsolutePath() + suffix);
                    ProcessFileCoordinator.prepareFile(targetFile);
                    return targetFile;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves invoke unchanged. The outer throw never runs
            // because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public CounterFileInitializer(ProcessFileCoordinator store, byte type) {
        super(0);
        this.type = type;
        this.store = store;
    }
}
