/*
 * Turns recorded native process exits into crash events handed to the host, at most three per
 * call, and keeps marker files so that each exit is reported once. Under an in-process monitor and
 * a file lock on import.lock, it filters the exit records, names each one by a SHA-256 of its
 * fields, and first marks the native report directory of every unsubmitted exit as pending. It
 * then reads and parses each exit's trace, builds a metadata map, submits the event and writes a
 * .submitted or .meta marker. Last, it prunes old marker files. Whether collection is enabled is
 * checked again before each stage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public final class NativeReportImporter {
    /**
     * Guards the whole import across threads of this process; the file lock below does the same
     * across processes sharing reportsDir.
     */
    public static final Object importLock = new Object();
    public static boolean importing;
    /**
     * Process names must be 1 to 160 letters, digits, dots, underscores or colons, or the exit
     * record is skipped.
     */
    public static final ProtocolDefaults idPattern = new ProtocolDefaults("[A-Za-z0-9._:]{1,160}");
    /**
     * Matches only marker names of 64 lowercase hex characters plus .meta or .submitted, so
     * pruning never deletes import.lock or other files.
     */
    public static final ProtocolDefaults reportFilePattern = new ProtocolDefaults("[0-9a-f]{64}\\.(?:meta|submitted)");
    public final File reportsDir;
    public final File nativeDir;
    /**
     * Returns milliseconds and is read again at each check; its value is compared with exit
     * timestamps and with file modification times.
     */
    public final SupplierFn clock;

    public NativeReportImporter(File reportsDir, File nativeDir) {
        this.reportsDir = reportsDir;
        this.nativeDir = nativeDir;
        this.clock = NativeExitRecord.WALL_CLOCK;
    }

    // Submits at most three recent native crash exits and prunes old marker files; returns the number submitted.
    public final int importNativeReports(List<NativeExitRecord> entries, NativeCrashHost host) {
        // The monitor is held for the whole import, so other threads wait here. The importing flag
        // turns away a nested call on the same thread, which a Java monitor would otherwise let
        // in.
        synchronized (importLock) {
            if (importing || !host.isCollectionEnabled()) {
                return 0;
            }
            // Without a usable reports directory no marker can be written, so nothing is
            // submitted.
            if (!reportsDir.isDirectory() && !reportsDir.mkdirs()) {
                return 0;
            }
            importing = true;
            try {
                File file = new File(reportsDir, "import.lock");
                RandomAccessFile lockFile = new RandomAccessFile(file, "rw");
                int i = 0;
                try {
                    FileLock fileLock = lockFile.getChannel().tryLock();
                    // A null lock means another holder has the file, so this call returns 0 and
                    // leaves the import to that holder.
                    if (fileLock == null) {
                        lockFile.close();
                        return 0;
                    }
                    try {
                        // Records are ordered with comparator 17 and passed with 32 to a helper;
                        // only the result of that call is filtered and imported.
                        Iterable<?> entriesWithRetainedMarkers = CollectionsKt.take(CollectionsKt.sortedWith(entries, new SelectorComparator((byte) 17)), 32);
                        ArrayList<NativeExitRecord> candidates = new ArrayList<>();
                        for (Object element : entriesWithRetainedMarkers) {
                            NativeExitRecord exitRecord = (NativeExitRecord) element;
                            // Accepts native crashes from the last 14 days, allowing 5 minutes of clock skew
                            if (Arrays.asList("crash_native", "fatal_signal").contains(exitRecord.reason) && exitRecord.pid > 0 && idPattern.matches(exitRecord.processName) && exitRecord.timestamp > 0 && exitRecord.timestamp <= ((Number) this.clock.invoke()).longValue() + 300000L && ((Number) this.clock.invoke()).longValue() - exitRecord.timestamp <= 1209600000L) {
                                candidates.add(exitRecord);
                            }
                        }
                        ArrayList<Pair<NativeExitRecord, String>> hashed = new ArrayList<>(candidates.size());
                        for (NativeExitRecord exitRecord : candidates) {
                            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                            // The id depends only on these five fields, so the same exit seen
                            // again yields the same id and finds its existing markers.
                            String content = exitRecord.processName + ":" + exitRecord.pid + ":" + exitRecord.timestamp + ":" + exitRecord.reason + ":" + exitRecord.status;
                            byte[] bytes = content.getBytes(Charsets.UTF_8);
                            byte[] digest = messageDigest.digest(bytes);
                            hashed.add(new Pair<>(exitRecord, String.format("%064x", new BigInteger(1, digest))));
                        }
                        // This pass marks the native report directory of every unsubmitted exit as
                        // pending before any submission, including exits the three-submission cap
                        // will skip. Write failures are ignored.
                        for (Pair<NativeExitRecord, String> entry : hashed) {
                            NativeExitRecord exitRecord = entry.getFirst();
                            String id = entry.getSecond();
                            if (!host.isCollectionEnabled()) {
                                break;
                            }
                            if (!new File(reportsDir, id + ".submitted").isFile()) {
                                ProcessSummary original = ProcessSummary.parse(exitRecord.processStateSummary);
                                if (original != null) {
                                    File adopted = new File(nativeDir, original.reportId);
                                    File pendingMarker = new File(adopted, "native-exit-pending");
                                    try {
                                        if (adopted.isDirectory() && !pendingMarker.exists()) {
                                            FilesKt.writeText(pendingMarker, "pending\n", Charsets.UTF_8);
                                        }
                                    } catch (Throwable unused) {
                                    }
                                }
                            }
                        }
                        for (Pair<NativeExitRecord, String> entry : hashed) {
                            NativeExitRecord exitRecord = entry.getFirst();
                            String id = entry.getSecond();
                            // Only successful submissions raise i, so failed or skipped records do
                            // not use up the cap of three.
                            if (i >= 3) {
                                break;
                            }
                            if (!host.isCollectionEnabled()) {
                                break;
                            }
                            File submitted = new File(reportsDir, id + ".submitted");
                            File meta = new File(reportsDir, id + ".meta");
                            if (!submitted.isFile()) {
                                ProcessSummary summary = ProcessSummary.parse(exitRecord.processStateSummary);
                                File adoptedDir = summary != null ? new File(nativeDir, summary.reportId) : null;
                                File existingDir = (adoptedDir == null || !adoptedDir.isDirectory()) ? null : adoptedDir;
                                File pending = existingDir != null ? new File(existingDir, "native-exit-pending") : null;
                                try {
                                    if (pending != null && !pending.exists()) {
                                        FilesKt.writeText(pending, "pending\n", Charsets.UTF_8);
                                    }
                                } catch (Throwable unused2) {
                                }
                                String traceStatus = "missing";
                                TombstoneReport nativeTrace = null;
                                try {
                                    InputStream trace = exitRecord.traceInputStream();
                                    if (trace != null) {
                                        try {
                                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                                            byte[] buffer = new byte[8192];
                                            byte[] contents;
                                            // Reads at most 8 MiB; a longer trace yields no contents
                                            while (true) {
                                                // Once 8388608 bytes are buffered, one more byte is
                                                // read: end of stream keeps a trace of exactly 8
                                                // MiB, anything further gives null. A read that
                                                // returns 0 bytes also gives null, so it too is
                                                // reported as oversized.
                                                if (!(output.size() < 8388608)) {
                                                    contents = trace.read() == -1 ? output.toByteArray() : null;
                                                    break;
                                                }
                                                int bytesRead = trace.read(buffer, 0, Math.min(buffer.length, 8388608 - output.size()));
                                                if (bytesRead >= 0) {
                                                    if (bytesRead != 0) {
                                                        output.write(buffer, 0, bytesRead);
                                                    } else {
                                                        contents = null;
                                                        break;
                                                    }
                                                } else {
                                                    contents = output.toByteArray();
                                                    break;
                                                }
                                            }
                                            if (contents == null) {
                                                traceStatus = "oversized";
                                            } else {
                                                nativeTrace = RegisterSet.parse(contents);
                                                // A trace whose pid differs from the exit record is
                                                // dropped and its status becomes invalid.
                                                if (nativeTrace != null && nativeTrace.pid != exitRecord.pid) {
                                                    nativeTrace = null;
                                                }
                                                traceStatus = nativeTrace == null ? "invalid" : "available";
                                            }
                                        } catch (Throwable th) {
                                            CloseableKt.closeFinally(trace, th);
                                            throw th;
                                        }
                                        trace.close();
                                    }
                                } catch (Exception unused3) {
                                    // Any exception while opening or reading the trace sets the
                                    // status to unavailable.
                                    traceStatus = "unavailable";
                                }
                                // An exit with a parsed trace is always submitted, while one
                                // without a trace is submitted only if no .meta marker exists. A
                                // record first sent without a trace can therefore be sent again
                                // once a valid trace appears, and it then gets its .submitted
                                // marker.
                                if (nativeTrace != null || !meta.isFile()) {
                                    // Values missing from the process summary are reported as
                                    // unknown, so every key is always present.
                                    LinkedHashMap<String, String> metadata = MapsKt.linkedMapOf(new Pair<>("ndk_diagnostic_format", "2"), new Pair<>("ndk_diagnostic_id", id), new Pair<>("ndk_original_process", exitRecord.processName), new Pair<>("ndk_original_pid", String.valueOf(exitRecord.pid)), new Pair<>("ndk_original_crash_at_ms", String.valueOf(exitRecord.timestamp)), new Pair<>("ndk_exit_reason", exitRecord.reason), new Pair<>("ndk_exit_status", String.valueOf(exitRecord.status)), new Pair<>("ndk_trace_status", traceStatus), new Pair<>("ndk_original_report_id", summary != null ? summary.reportId : "unknown"), new Pair<>("ndk_original_version_code", summary != null ? String.valueOf(summary.versionCode) : "unknown"), new Pair<>("ndk_original_core_sha256", summary != null && summary.coreSha256 != null ? summary.coreSha256 : "unknown"), new Pair<>("ndk_pss_kib", String.valueOf(RangesKt.coerceIn(exitRecord.pss, 0L, 1000000000L))), new Pair<>("ndk_rss_kib", String.valueOf(RangesKt.coerceIn(exitRecord.rss, 0L, 1000000000L))));
                                    if (nativeTrace != null) {
                                        metadata.put("ndk_signal_number", String.valueOf(nativeTrace.signal));
                                        metadata.put("ndk_signal_code", String.valueOf(nativeTrace.signalCode));
                                        metadata.put("ndk_architecture", nativeTrace.architecture);
                                        metadata.put("ndk_threads_truncated", String.valueOf(nativeTrace.truncated));
                                        Number faultAddress = nativeTrace.faultAddress;
                                        if (faultAddress != null) {
                                            // Long.toHexString prints the bits as unsigned, so an
                                            // address of -1 becomes 0xffffffffffffffff.
                                            StringBuilder sb = new StringBuilder("0x");
                                            long address = faultAddress.longValue();
                                            String hexString = Long.toHexString(address);
                                            sb.append(hexString);
                                            metadata.put("ndk_fault_address", sb.toString());
                                        }
                                        putTruncated(metadata, "ndk_trace", nativeTrace.toReportString(), 10800);
                                    }
                                    String context = null;
                                    if (adoptedDir != null) {
                                        context = readTextOrNull(new File(adoptedDir, "context.bin"));
                                    }
                                    // The native_context key is always set: it is empty when no
                                    // adopted directory was found or its context.bin could not be
                                    // read.
                                    putTruncated(metadata, "native_context", context != null ? context : "", 6000);
                                    // If collection was turned off while the metadata was being
                                    // built, the loop stops before submitting; the pruning stage
                                    // below checks again.
                                    if (!host.isCollectionEnabled()) {
                                        break;
                                    }
                                    try {
                                        // Without a parsed trace the exit status stands in the
                                        // place of the signal number, and the frame list is empty.
                                        int signal = nativeTrace != null ? nativeTrace.signal : exitRecord.status;
                                        List frames = null;
                                        if (nativeTrace != null) {
                                            // Frames of the thread that crashed
                                            ThreadInfo crashingThread = null;
                                            for (ThreadInfo thread : nativeTrace.threads) {
                                                if (thread.tid == nativeTrace.crashedTid) {
                                                    crashingThread = thread;
                                                    break;
                                                }
                                            }
                                            if (crashingThread != null) {
                                                frames = crashingThread.frames;
                                            }
                                        }
                                        if (frames == null) {
                                            frames = Collections.emptyList();
                                        }
                                        host.submit(new NativeCrashInfo(metadata, signal, frames));
                                        // A full trace writes .submitted, which stops all later
                                        // imports of this exit; otherwise only .meta is written.
                                        // The pending marker is removed only after a full trace
                                        // was sent.
                                        FilesKt.writeText(nativeTrace != null ? submitted : meta, "submitted_to_sdk\n", Charsets.UTF_8);
                                        if (nativeTrace != null && pending != null) {
                                            pending.delete();
                                        }
                                        // Any exception in submitting or marking skips the
                                        // increment and leaves no marker, so the record is tried
                                        // again on a later import.
                                        i++;
                                    } catch (Exception unused4) {
                                    }
                                }
                            }
                        }
                        // Pruning runs only while collection is still enabled.
                        if (host.isCollectionEnabled()) {
                            File[] files = reportsDir.listFiles();
                            if (files == null) {
                                files = new File[0];
                            }
                            ArrayList<File> reportFiles = new ArrayList<>();
                            for (File candidate : files) {
                                ProtocolDefaults pattern = reportFilePattern;
                                String name = candidate.getName();
                                if (pattern.matches(name)) {
                                    reportFiles.add(candidate);
                                }
                            }
                            // Keeps at most 256 marker files and deletes those older than 14 days
                            int index = 0;
                            // Files are ordered with comparator 18, and the index counts positions
                            // in that order, so everything from position 256 onward is deleted
                            // whatever its age.
                            Iterator it = CollectionsKt.sortedWith(reportFiles, new SelectorComparator((byte) 18)).iterator();
                            while (it.hasNext()) {
                                Object next = it.next();
                                int nextIndex = index + 1;
                                // The index can only turn negative by int overflow, which the
                                // helper reports as an error.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                File reportFile = (File) next;
                                if (index >= 256 || ((Number) this.clock.invoke()).longValue() - reportFile.lastModified() > 1209600000L) {
                                    reportFile.delete();
                                }
                                index = nextIndex;
                            }
                        }
                    } catch (Throwable th) {
                        AutoCloseableKt.closeFinally(fileLock, th);
                        throw th;
                    }
                    AutoCloseableKt.closeFinally(fileLock, null);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(lockFile, th);
                    throw th;
                }
                // Closing the file releases any lock still held, and the count of submissions is
                // returned.
                lockFile.close();
                return i;
            } catch (Exception unused5) {
                // Any failure, even after some events were sent, returns 0, and the finally block
                // always clears importing so later calls can run.
                return 0;
            } finally {
                importing = false;
            }
        }
    }

    /** Puts value under key, cut to at most max characters. */
    private static void putTruncated(LinkedHashMap<String, String> metadata, String key, String value, int max) {
        metadata.put(key, value.length() > max ? value.substring(0, max) : value);
    }

    /** The file's text, or null when it cannot be read. */
    private static String readTextOrNull(File file) {
        try {
            return file.isFile() ? FilesKt.readText(file, Charsets.UTF_8) : null;
        } catch (Exception unreadable) {
            return null;
        }
    }
}
