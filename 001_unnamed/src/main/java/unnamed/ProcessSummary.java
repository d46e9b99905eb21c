/*
 * What a process leaves in its exit record (ActivityManager.setProcessStateSummary) so a later
 * process can match a native crash to its diagnostics: the version code, the diagnostics report
 * id and the V2Ray core's SHA-256, as "v1|code|reportId|sha" in UTF-8 (at most 128 bytes).
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ProcessSummary {
    public static final Object Companion = new Object();

    public final long versionCode;
    public final String reportId;
    public final String coreSha256;

    public ProcessSummary(long versionCode, String reportId, String coreSha256) {
        this.versionCode = versionCode;
        this.reportId = reportId;
        this.coreSha256 = coreSha256;
    }

    public final byte[] toByteArray() {
        return ("v1|" + versionCode + "|" + reportId + "|" + (coreSha256 == null ? "" : coreSha256)).getBytes(StandardCharsets.UTF_8);
    }

    /** The summary in bytes, or null when there is none or it is not one of ours. */
    public static ProcessSummary parse(byte[] bytes) {
        if (bytes == null || bytes.length == 0 || bytes.length > 128) return null;
        String[] parts = new String(bytes, StandardCharsets.UTF_8).split("\\|", -1);
        if (parts.length != 4 || !"v1".equals(parts[0]) || !parts[2].matches("[0-9a-f-]{1,64}")) return null;
        try {
            return new ProcessSummary(Long.parseLong(parts[1]), parts[2], parts[3].isEmpty() ? null : parts[3]);
        } catch (NumberFormatException invalid) {
            return null;
        }
    }
}
