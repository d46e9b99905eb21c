/*
 * Keeps Go crash output of app sessions in per-session subdirectories named by lowercase UUIDs,
 * and later reports it to Firebase Crashlytics as non-fatal exceptions. createDiagnosticDir makes
 * a session directory with validated metadata and returns its crash.txt path, holding that
 * directory's owner.lock for the life of the store. importLegacyDiagnostics and
 * pruneStaleDiagnostics visit only directories whose owner.lock they can take, so live sessions
 * are left alone. A store.lock file serializes listing, creation and pruning across threads and
 * processes, and import.lock allows one importer at a time. lockFile backs all of these with a
 * process-wide set of held paths plus OS file locks.
 */
package unnamed;

import app.evdetec.common.helper.GoNativeCrashDiagnostic;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;

public final class GoCrashDiagnosticStore {
    /**
     * Session ids and the only subdirectory names treated as diagnostics; hex digits must be
     * lowercase, so an uppercase UUID is rejected.
     */
    public static final AppConstantsKey UUID_PATTERN = new AppConstantsKey("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
    /**
     * Metadata values must be 1 to 128 characters from this set; both readMetadata and
     * createDiagnosticDir check it, so what is written is what reading accepts.
     */
    public static final AppConstantsKey SAFE_ID_PATTERN = new AppConstantsKey("[A-Za-z0-9._:+-]{1,128}");
    /**
     * Absolute paths of lock files this process holds, shared by all instances and guarded by
     * synchronizing on the set itself.
     */
    public static final LinkedHashSet<String> lockedDirectories = new LinkedHashSet();
    /**
     * Root folder; each diagnostic is a direct subdirectory, and store.lock and import.lock also
     * live here.
     */
    public final File directory;
    /**
     * Supplies the current time in milliseconds for startedAtMs and for age checks against file
     * modification times.
     */
    public final SupplierFn clock;
    /**
     * Owner locks of session directories created by this instance, keyed by the directory's
     * absolute path; keeping them here holds each lock after createDiagnosticDir returns.
     */
    public final LinkedHashMap<String, FileLockHandle> ownerLocks = new LinkedHashMap();

    public GoCrashDiagnosticStore(File file) {
        // The clock is always CrashDiagnosticConfig.CURRENT_TIME_MS; the constructor takes no
        // other clock.
        CrashDiagnosticConfig config = CrashDiagnosticConfig.CURRENT_TIME_MS;
        this.directory = file;
        this.clock = config;
    }

    // Returns null when the file is already locked by this process or by another one
    public static FileLockHandle lockFile(File file) throws IOException {
        LinkedHashSet<String> linkedHashSet = lockedDirectories;
        FileLockHandle fileLockHandle = null;
        // Checking and adding the path under one monitor makes the claim atomic between threads of
        // this process.
        synchronized (linkedHashSet) {
            String absolutePath = file.getAbsolutePath();
            // A path already in the set is held by this process; tryLock on it from the same JVM
            // would throw OverlappingFileLockException, so the set answers first.
            if (!linkedHashSet.contains(absolutePath)) {
                RandomAccessFile randomAccessFile = null;
                try {
                    // Mode rw creates the lock file when it does not exist yet.
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    // tryLock does not block; it returns null when another process holds the lock,
                    // and the file is then closed so no handle is left open.
                    FileLock lock = randomAccessFile.getChannel().tryLock();
                    if (lock == null) {
                        randomAccessFile.close();
                    } else {
                        linkedHashSet.add(absolutePath);
                        // The handle takes over the open file and the lock; the path is recorded
                        // only once the OS lock is held.
                        fileLockHandle = new FileLockHandle(randomAccessFile, lock, Objects.requireNonNull(absolutePath));
                    }
                } catch (OverlappingFileLockException e) {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                } catch (Exception e) {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                }
            }
        }
        return fileLockHandle;
    }

    // Returns the metadata only when it is small, well-formed and belongs to the given directory
    public static Properties readMetadata(File file) {
        try {
            File metadataFile = new File(file, "metadata.properties");
            // A missing file, a non-regular file or one over 4096 bytes gives null before any
            // parsing.
            if (!metadataFile.isFile() || metadataFile.length() > 4096L) {
                return null;
            }
            Properties properties = new Properties();
            FileInputStream stream = new FileInputStream(metadataFile);
            try {
                properties.load(stream);
            } catch (Throwable th) {
                CloseableKt.closeFinally(stream, th);
                throw th;
            }
            stream.close();
            // The id must equal the directory name, so metadata copied or moved into another
            // directory is rejected.
            if (!Objects.equals(properties.getProperty("schema"), "1")
                    || !Objects.equals(properties.getProperty("id"), file.getName())) {
                return null;
            }
            for (String key : new String[]{"process", "appVersion", "coreVersion"}) {
                // A missing key reads as the empty string, which the 1-to-128 pattern rejects.
                if (!SAFE_ID_PATTERN.matches(properties.getProperty(key, ""))) {
                    return null;
                }
            }
            // startedAtMs must parse as a long above zero; for example 0, -5 or text give null.
            Number startedAtMs = TextParsing.toLongOrNull(properties.getProperty("startedAtMs", ""));
            if (startedAtMs != null && startedAtMs.longValue() > 0L) {
                return properties;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    // Polls for the store lock for up to 25 ms
    public final FileLockHandle acquireStoreLock() throws IOException {
        // 25000000 ns is 25 ms.
        long deadline = System.nanoTime() + 25000000L;
        while (true) {
            // Each try goes through lockFile, so a store lock held by another thread of this
            // process also counts as busy.
            FileLockHandle storeLock = lockFile(new File(this.directory, "store.lock"));
            if (storeLock != null) {
                return storeLock;
            }
            if (System.nanoTime() >= deadline) {
                return null;
            }
            try {
                // Sleeps 1 ms between tries instead of spinning.
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored for the caller and the wait ends with null.
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    /**
     * Reports crash output left by earlier sessions and returns how many reports were recorded. A
     * directory is handled only under its owner.lock and is skipped when it has the
     * submitted-to-sdk marker, has no crash.txt or an empty one, fails readMetadata, or
     * GoCrashParser detects no crash in it.
     */
    public final int importLegacyDiagnostics(CrashlyticsHolder crashlyticsHolder, int maxReports) throws IOException {
        FirebaseCrashlytics crashlytics = (FirebaseCrashlytics) crashlyticsHolder.crashlytics;
        // With collection off or no root folder it returns 0 and touches no files.
        if (!crashlytics.isCrashlyticsCollectionEnabled() || !this.directory.isDirectory()) {
            return 0;
        }
        // import.lock is held for the whole run, so a second concurrent importer returns 0 at
        // once.
        FileLockHandle importLock = lockFile(new File(this.directory, "import.lock"));
        if (importLock == null) {
            return 0;
        }
        int imported = 0;
        try {
            // If store.lock cannot be had within 25 ms, nothing is imported and 0 is returned
            // after import.lock is released.
            FileLockHandle storeLock = acquireStoreLock();
            if (storeLock != null) {
                List dirs;
                try {
                    dirs = kotlin.collections.a.o0(listDiagnosticDirs(), new DirectoryOrder((byte) 14));
                } catch (Throwable th) {
                    ApkSignatureUtils.closeResource(storeLock, th);
                    throw th;
                }
                // The store lock covers only the listing; releasing it before reporting lets
                // createDiagnosticDir run in other threads and processes meanwhile.
                ApkSignatureUtils.closeResource(storeLock, null);
                Iterator iterator = dirs.iterator();
                while (iterator.hasNext()) {
                    File dir = (File) iterator.next();
                    // The loop ends once imported reaches the bound computed from maxReports, 0
                    // and 7, or as soon as collection is switched off during the run.
                    if (imported >= RangesKt.f(maxReports, 0, 7) || !crashlytics.isCrashlyticsCollectionEnabled()) {
                        break;
                    }
                    // A directory whose owner lock is held, such as a session created by this
                    // instance, is skipped and not counted.
                    FileLockHandle ownerLock = lockFile(new File(dir, "owner.lock"));
                    if (ownerLock == null) {
                        continue;
                    }
                    try {
                        File crashFile = new File(dir, "crash.txt");
                        // The marker file keeps the same directory from being reported twice
                        // across launches.
                        if (!new File(dir, "submitted-to-sdk").exists() && crashFile.isFile() && crashFile.length() != 0L) {
                            Properties properties = readMetadata(dir);
                            if (properties != null) {
                                CrashReport report = GoCrashParser.parse(crashFile);
                                if (report.detected) {
                                    // The crash time comes from crash.txt's modification time; the
                                    // other values come from the validated metadata and the parse
                                    // result.
                                    ColorStop[] entries = new ColorStop[]{
                                            new ColorStop("go_diagnostic_id", dir.getName()),
                                            new ColorStop("go_diagnostic_type", "next_launch_original_go_output"),
                                            new ColorStop("go_original_process", properties.getProperty("process")),
                                            new ColorStop("go_original_app_version", properties.getProperty("appVersion")),
                                            new ColorStop("go_original_core_version", properties.getProperty("coreVersion")),
                                            new ColorStop("go_capture_started_at_ms", properties.getProperty("startedAtMs")),
                                            new ColorStop("go_original_crash_at_ms", String.valueOf(crashFile.lastModified())),
                                            new ColorStop("go_crash_category", report.category),
                                            new ColorStop("go_input_truncated", String.valueOf(report.inputTruncated))
                                    };
                                    LinkedHashMap map = MapsKt.c(entries);
                                    map.put("go_diagnostic_format", "2");
                                    map.put("go_stack_count", String.valueOf(report.stacks.size()));
                                    map.put("go_stacks_truncated", String.valueOf(report.stacksTruncated));
                                    // Parser attributes are added after the fixed keys, so an
                                    // attribute with the same key replaces the fixed value.
                                    map.putAll(report.attributes);
                                    yy0.j(map, "go_stack", report.stackText, 10800);
                                    yy0.j(map, "native_context", i36.o(new File(dir, "context.bin")), 6000);
                                    // Collection is checked again right before sending, since it
                                    // can change while the directory is processed.
                                    if (crashlytics.isCrashlyticsCollectionEnabled()) {
                                        try {
                                            CustomAttributes customAttributes = new CustomAttributes((byte) 1);
                                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                                String key = (String) entry.getKey();
                                                String value = (String) entry.getValue();
                                                customAttributes.values.put(key, value);
                                            }
                                            crashlytics.log(report.summary);
                                            crashlytics.recordException(new GoNativeCrashDiagnostic(report), new HeaderMap(customAttributes));
                                            // The marker is written only after recordException
                                            // returns; if a step before it throws, the exception
                                            // is dropped, no marker exists and the directory stays
                                            // eligible for a later import.
                                            FilesKt.e(new File(dir, "submitted-to-sdk"), "submitted_to_sdk\n");
                                            imported++;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        ApkSignatureUtils.closeResource(ownerLock, th);
                        throw th;
                    }
                    ApkSignatureUtils.closeResource(ownerLock, null);
                }
                // Pruning runs only while collection is enabled, so with collection off stored
                // crash output is kept.
                if (crashlytics.isCrashlyticsCollectionEnabled()) {
                    pruneStaleDiagnostics();
                }
            }
        } catch (Throwable th) {
            ApkSignatureUtils.closeResource(importLock, th);
            throw th;
        }
        ApkSignatureUtils.closeResource(importLock, null);
        return imported;
    }

    /**
     * Creates a session directory named sessionId with metadata and returns the crash.txt path
     * inside it, without creating that file. Returns null when an input fails validation, the root
     * cannot be made, store.lock stays busy past 25 ms, the store is full, the directory already
     * exists, or writing metadata fails.
     */
    public final synchronized File createDiagnosticDir(String appId, String appVersion, String sessionId) throws IOException {
        AppConstantsKey safeId = SAFE_ID_PATTERN;
        // The fixed core version goes through the same check as appId and appVersion, so every
        // stored value passes readMetadata later.
        if (!safeId.matches(appId) || !safeId.matches(appVersion)
                || !safeId.matches("071f9d0f55a167c35389097756c39a1e81ef6e5fd1d7d3982adeb549f31cb7cb")) {
            return null;
        }
        // Only lowercase UUID names are listed by listDiagnosticDirs, so other session ids are
        // refused.
        if (!UUID_PATTERN.matches(sessionId)) {
            return null;
        }
        // mkdirs fails if another thread or process created the folder at the same moment; the
        // second isDirectory check accepts that case.
        if (!this.directory.isDirectory() && !this.directory.mkdirs() && !this.directory.isDirectory()) {
            return null;
        }
        FileLockHandle storeLock = acquireStoreLock();
        if (storeLock == null) {
            return null;
        }
        File crashFile = null;
        try {
            ArrayList list = listDiagnosticDirs();
            int size = list.size();
            long totalBytes = 0L;
            // Sums the lengths of plain files directly inside each diagnostic directory; nested
            // folders count as zero.
            for (int i = 0; i < size; i++) {
                File[] files = ((File) list.get(i)).listFiles();
                if (files == null) {
                    files = new File[0];
                }
                long dirBytes = 0L;
                for (File entry : files) {
                    dirBytes += entry.isFile() ? entry.length() : 0L;
                }
                totalBytes += dirBytes;
            }
            // Limits are 32 directories and 16777216 bytes (16 MiB): with 31 directories using 10
            // MiB a new one is made, while with 32 directories or 16 MiB used null is returned.
            if (list.size() < 32 && totalBytes < 16777216L) {
                File sessionDir = new File(this.directory, sessionId);
                // mkdir returns false when the directory exists, so a reused session id gives null
                // instead of a shared directory.
                if (sessionDir.mkdir()) {
                    FileLockHandle ownerLock = lockFile(new File(sessionDir, "owner.lock"));
                    // Without the owner lock the new directory is discarded and null is returned.
                    if (ownerLock == null) {
                        FilesKt.b(sessionDir);
                    } else {
                        try {
                            Properties properties = new Properties();
                            properties.setProperty("schema", "1");
                            properties.setProperty("id", sessionDir.getName());
                            properties.setProperty("process", appId);
                            properties.setProperty("appVersion", appVersion);
                            properties.setProperty("coreVersion", "071f9d0f55a167c35389097756c39a1e81ef6e5fd1d7d3982adeb549f31cb7cb");
                            // startedAtMs comes from the clock; readMetadata accepts it only when
                            // it is above zero.
                            properties.setProperty("startedAtMs", String.valueOf(((Number) this.clock.invoke()).longValue()));
                            // Metadata is written under a temporary name and then renamed, so
                            // readers that open metadata.properties do not parse a half-written
                            // file.
                            File tmpFile = new File(sessionDir, "metadata.properties.tmp");
                            FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                            try {
                                properties.store(fileOutputStream, null);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                            // A failed rename throws, and the catch below then releases the lock,
                            // discards the directory and leaves the result null.
                            if (!tmpFile.renameTo(new File(sessionDir, "metadata.properties"))) {
                                throw new IllegalStateException("Check failed.");
                            }
                            // The owner lock is stored rather than closed, so importers and
                            // pruners in this and other processes skip this live session.
                            this.ownerLocks.put(sessionDir.getAbsolutePath(), ownerLock);
                            crashFile = new File(sessionDir, "crash.txt");
                        } catch (Exception e) {
                            ownerLock.close();
                            FilesKt.b(sessionDir);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            ApkSignatureUtils.closeResource(storeLock, th);
            throw th;
        }
        ApkSignatureUtils.closeResource(storeLock, null);
        return crashFile;
    }

    /**
     * Under store.lock, keeps or discards each unlocked diagnostic directory in the order given by
     * DirectoryOrder kind 15, applying the same 32-directory and 16 MiB limits as creation. Does
     * nothing when store.lock stays busy past 25 ms.
     */
    public final void pruneStaleDiagnostics() throws IOException {
        SupplierFn clock = this.clock;
        FileLockHandle storeLock = acquireStoreLock();
        if (storeLock == null) {
            return;
        }
        try {
            Iterator iterator = kotlin.collections.a.o0(listDiagnosticDirs(), new DirectoryOrder((byte) 15)).iterator();
            int kept = 0;
            long totalBytes = 0L;
            while (iterator.hasNext()) {
                File dir = (File) iterator.next();
                // Locked directories, such as live sessions, are skipped and do not count toward
                // the limits.
                FileLockHandle ownerLock = lockFile(new File(dir, "owner.lock"));
                if (ownerLock == null) {
                    continue;
                }
                try {
                    File[] files = dir.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }
                    long dirBytes = 0L;
                    for (File entry : files) {
                        dirBytes += entry.isFile() ? entry.length() : 0L;
                    }
                    // 1209600000 ms is 14 days since the directory itself was last modified.
                    boolean expired = ((Number) clock.invoke()).longValue() - dir.lastModified() > 1209600000L;
                    File crashFile = new File(dir, "crash.txt");
                    boolean noCrash = !crashFile.exists() || crashFile.length() == 0L;
                    File pendingFile = new File(dir, "native-exit-pending");
                    // A native-exit-pending file younger than 86400000 ms (24 hours) keeps a
                    // directory that has no crash yet.
                    boolean exitPending = pendingFile.isFile()
                            && ((Number) clock.invoke()).longValue() - pendingFile.lastModified() < 86400000L;
                    File contextFile = new File(dir, "context.bin");
                    // A context.bin written within the last 60000 ms (one minute) also keeps a
                    // directory without a crash.
                    boolean freshContext = contextFile.isFile()
                            && ((Number) clock.invoke()).longValue() - contextFile.lastModified() < 60000L;
                    // Keeps directories that hold a crash or may still receive one, within the count and size limits
                    if ((!noCrash || exitPending || freshContext) && !expired && kept < 32) {
                        // An eligible directory is kept only if its size fits the remaining
                        // budget: with 15 MiB kept, a 2 MiB directory is discarded while a later
                        // 512 KiB one can still be kept, so the order decides which survive.
                        long newTotal = dirBytes + totalBytes;
                        if (newTotal <= 16777216L) {
                            kept++;
                            totalBytes = newTotal;
                        } else {
                            FilesKt.b(dir);
                        }
                    } else {
                        FilesKt.b(dir);
                    }
                } catch (Throwable th) {
                    ApkSignatureUtils.closeResource(ownerLock, th);
                    throw th;
                }
                ApkSignatureUtils.closeResource(ownerLock, null);
            }
        } catch (Throwable th) {
            ApkSignatureUtils.closeResource(storeLock, th);
            throw th;
        }
        ApkSignatureUtils.closeResource(storeLock, null);
    }

    /**
     * Direct subdirectories of the root whose names match the lowercase UUID pattern, in listFiles
     * order; a missing or unreadable root gives an empty list.
     */
    public final ArrayList listDiagnosticDirs() {
        File[] files = this.directory.listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList list = new ArrayList();
        int length = files.length;
        int i = 0;
        while (true) {
            if (i < length) {
                File file = files[i];
                i++;
                if (file.isDirectory()) {
                    String name = file.getName();
                    if (UUID_PATTERN.matches(name)) {
                        list.add(file);
                    }
                }
            } else {
                return list;
            }
        }
    }
}
