/*
 * The process's native diagnostics session (ApkSignatureUtils.activeSession): its ids, the stage
 * last entered, the diagnostics file and the writer of its context.bin.
 */
package unnamed;

import java.io.File;

public final class NativeSession {
    public final long versionCode;
    public final String reportId;
    public final String processName;
    public final String versionLabel;
    public volatile String stage = "process_start";
    public volatile boolean summarySet;
    public volatile File diagnosticsFile;
    public volatile NativeEventWriter contextWriter;

    public NativeSession(long versionCode, String reportId, String processName, String versionLabel) {
        this.versionCode = versionCode;
        this.reportId = reportId;
        this.processName = processName;
        this.versionLabel = versionLabel;
    }
}
