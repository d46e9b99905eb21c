/*
 * One recorded process exit (ApplicationExitInfo, API 30+) as the native crash import reads it:
 * process, pid, time, reason ("crash_native", "fatal_signal" for a deadly signal, else "other"),
 * status, memory and the process state summary; the trace (a tombstone) is read on demand.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class NativeExitRecord {
    /** Wall-clock milliseconds, the clock exit timestamps use. */
    public static final SupplierFn WALL_CLOCK = System::currentTimeMillis;

    public final String processName;
    public final int pid;
    public final long timestamp;
    public final String reason;
    public final int status;
    public final long pss;
    public final long rss;
    public final byte[] processStateSummary;
    public final ApplicationExitInfo exitInfo;

    public NativeExitRecord(String processName, int pid, long timestamp, String reason, int status, long pss, long rss,
                            byte[] processStateSummary, ApplicationExitInfo exitInfo) {
        this.processName = processName;
        this.pid = pid;
        this.timestamp = timestamp;
        this.reason = reason;
        this.status = status;
        this.pss = pss;
        this.rss = rss;
        this.processStateSummary = processStateSummary;
        this.exitInfo = exitInfo;
    }

    public static NativeExitRecord from(ApplicationExitInfo info) {
        String reason;
        int status = info.getStatus();
        if (info.getReason() == ApplicationExitInfo.REASON_CRASH_NATIVE) {
            reason = "crash_native";
        } else if (info.getReason() == ApplicationExitInfo.REASON_SIGNALED
                && (status == 4 || status == 5 || status == 6 || status == 7 || status == 8 || status == 11)) {
            // SIGILL, SIGTRAP, SIGABRT, SIGBUS, SIGFPE, SIGSEGV
            reason = "fatal_signal";
        } else {
            reason = "other";
        }
        return new NativeExitRecord(info.getProcessName(), info.getPid(), info.getTimestamp(), reason, status,
                info.getPss(), info.getRss(), info.getProcessStateSummary(), info);
    }

    /** This app's recorded exits, newest first; empty below API 30. */
    public static List<NativeExitRecord> readAll(Context context) {
        ArrayList<NativeExitRecord> records = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 30) return records;
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        for (ApplicationExitInfo info : manager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0)) {
            records.add(from(info));
        }
        return records;
    }

    public final InputStream traceInputStream() throws IOException {
        return exitInfo == null || Build.VERSION.SDK_INT < 30 ? null : exitInfo.getTraceInputStream();
    }
}
