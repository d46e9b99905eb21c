/*
 * Appends one line per native diagnostics event to a session's context.bin, so that after a native
 * crash the last steps can be read back (NativeReportImporter sends the file as native_context).
 * The file is cut back to its newest half when it grows past MAX_BYTES.
 */
package unnamed;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public final class NativeEventWriter {
    public static final int MAX_BYTES = 12_000;
    public final File file;

    public NativeEventWriter(File file) {
        this.file = file;
    }

    public final synchronized void record(NativeStage stage, ProcessType process, ErrorCategory network, int activeProbes,
                                          boolean strict, long value0, long value1, FailureMode failure, TerminationReason reason) {
        String line = SystemClock.elapsedRealtime() + " " + stage + " " + process + " " + network + " active=" + activeProbes
                + " strict=" + strict + " a0=" + value0 + " a1=" + value1 + " " + failure + " " + reason + "\n";
        try {
            if (file.length() > MAX_BYTES) trim();
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ignored) {
            // Diagnostics must never fail the work they describe.
        }
    }

    private void trim() throws IOException {
        byte[] tail;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long keep = MAX_BYTES / 2;
            in.seek(in.length() - keep);
            tail = new byte[(int) keep];
            in.readFully(tail);
        }
        int start = 0;
        while (start < tail.length && tail[start] != '\n') start++;
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(tail, Math.min(start + 1, tail.length), tail.length - Math.min(start + 1, tail.length));
        }
    }
}
