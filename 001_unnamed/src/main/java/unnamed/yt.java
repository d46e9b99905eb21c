/*
 * Collects the fields of a zt and builds it in a, which first checks that each field was set.
 */
package unnamed;

public final class yt {
    public String processName;
    public int pid;
    public int importance;
    public boolean defaultProcess;
    // Bit mask of the primitive properties that have been set
    public byte e;

    public final zt a() {
        // All three bits of e and a non-null name are needed; otherwise each missing field is
        // named in an error report and null is returned, e.g. e of 5 lists importance.
        if (this.e == 7 && this.processName != null) {
            return new zt(this.processName, this.pid, this.importance, this.defaultProcess);
        }
        StringBuilder sb = new StringBuilder();
        if (this.processName == null) {
            sb.append(" processName");
        }
        if ((this.e & 1) == 0) {
            sb.append(" pid");
        }
        if ((this.e & 2) == 0) {
            sb.append(" importance");
        }
        if ((this.e & 4) == 0) {
            sb.append(" defaultProcess");
        }
        Logger3.reportError(Closeables.withPrefix(sb, "Missing required properties:"));
        return null;
    }
}
