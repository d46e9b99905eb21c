/*
 * Selects ApplicationExitInfo records by one of three kinds fixed at construction: ANR exits,
 * memory-limit kills, or crashes whose process state summary equals a fixed text exactly.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.function.Predicate;

public final class ExitReasonFilter implements Predicate<ApplicationExitInfo> {
    public final byte kind;

    public ExitReasonFilter(byte filterType) {
        this.kind = filterType;
    }

    @Override
    public boolean test(ApplicationExitInfo info) {
        switch (kind) {
            case 0:
                return info.getReason() == ApplicationExitInfo.REASON_ANR;
            case 1:
                boolean isMemoryLimit = false;
                // The fallback scales the plain SDK level. For example, SDK 35 gives 3500000,
                // which stays below 3700002 and leaves isMemoryLimit false.
                int sdkFull = 0;
                // SDK_INT_FULL is only available from SDK 36 on
                if (Build.VERSION.SDK_INT >= 36) {
                    try {
                        sdkFull = Build.VERSION.class.getField("SDK_INT_FULL").getInt(null);
                    } catch (ReflectiveOperationException e) {
                        sdkFull = Build.VERSION.SDK_INT * 100000;
                    }
                } else {
                    sdkFull = Build.VERSION.SDK_INT * 100000;
                }

                if (sdkFull >= 3700002) {
                    isMemoryLimit = info.getReason() == 17;
                }

                // This check applies on every SDK level, independent of the one above.
                boolean isAnonSwapLimit = info.getReason() == ApplicationExitInfo.REASON_OTHER
                        && info.getDescription() != null
                        && info.getDescription().contains("MemoryLimiter:AnonSwap");
                return isAnonSwapLimit || isMemoryLimit;
            default:
                boolean isCrash = info.getReason() == ApplicationExitInfo.REASON_CRASH;
                // A null or empty summary never matches, and the byte comparison is skipped.
                if (!isCrash || info.getProcessStateSummary() == null || info.getProcessStateSummary().length == 0) {
                    return false;
                }
                // getBytes() uses the platform default charset, so the comparison depends on that
                // charset.
                return Arrays.equals(info.getProcessStateSummary(), "OOM, Java Heap".getBytes());
        }
    }
}
