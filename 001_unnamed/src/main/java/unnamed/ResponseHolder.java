/* Order of a tombstone's threads in a report: the crashed thread first, then by thread id. */
package unnamed;

import java.util.Comparator;

public final class ResponseHolder implements Comparator<ThreadInfo> {
    public final TombstoneReport report;
    public final byte kind;

    public ResponseHolder(TombstoneReport report, byte kind) {
        this.report = report;
        this.kind = kind;
    }

    @Override
    public int compare(ThreadInfo a, ThreadInfo b) {
        boolean aCrashed = a.tid == report.crashedTid;
        boolean bCrashed = b.tid == report.crashedTid;
        if (aCrashed != bCrashed) return aCrashed ? -1 : 1;
        return Integer.compare(a.tid, b.tid);
    }
}
