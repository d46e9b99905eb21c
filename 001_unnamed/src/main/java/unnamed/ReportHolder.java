/* The crash reporter and its session metadata, as handed to posted report tasks. */
package unnamed;

public final class ReportHolder {
    public final CrashReporter core;
    public final MetadataHolder metadataHolder;

    public ReportHolder(CrashReporter core, MetadataHolder metadataHolder) {
        this.core = core;
        this.metadataHolder = metadataHolder;
    }
}
