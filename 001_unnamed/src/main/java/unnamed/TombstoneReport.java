/*
 * Holds a parsed crash record and renders it as a compact text report: a header line, an optional
 * fault address, then a section for each of up to 16 threads after sorting. Only the crashed
 * thread gets a register line. Frame lists are capped at 64 for the crashed thread and at 8 for
 * the others. equals, hashCode and toString cover all eight fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class TombstoneReport {
    public final String architecture;
    public final int pid;
    public final int crashedTid;
    public final int signal;
    public final int signalCode;
    public final Long faultAddress;
    public final ArrayList<ThreadInfo> threads;
    public final boolean truncated;

    public TombstoneReport(String architecture, int pid, int crashedTid, int signal, int signalCode, Long faultAddress, ArrayList<ThreadInfo> threads, boolean truncated) {
        this.architecture = architecture;
        this.pid = pid;
        this.crashedTid = crashedTid;
        this.signal = signal;
        this.signalCode = signalCode;
        this.faultAddress = faultAddress;
        this.threads = threads;
        this.truncated = truncated;
    }

    public final String toReportString() {
        // The header's values come from architecture, pid, crashedTid, signal and signalCode, and
        // appendAndFinish adds the closing newline.
        StringBuilder header = MiscUtils.startBuilder("arch=", this.architecture, " pid=", this.pid, " tid=");
        int crashedTid = this.crashedTid;
        MiscUtils.appendIntPair(header, crashedTid, " signal=", this.signal, " code=");
        String headerText = MiscUtils.appendAndFinish(this.signalCode, "\n", header);
        StringBuilder sb = new StringBuilder(headerText);
        Long faultAddress = this.faultAddress;
        if (faultAddress != null) {
            // Example: a fault address of 4096 is printed as fault_address=0x1000.
            sb.append("fault_address=0x" + Long.toHexString(faultAddress.longValue()) + "\n");
        }
        // At most 16 threads, each with a limited number of frames
        for (ThreadInfo threadInfo : (List<ThreadInfo>) CollectionsKt.take(CollectionsKt.sortedWith((Iterable<ThreadInfo>) threads, new ResponseHolder(this, (byte) 0)), 16)) {
            int tid = threadInfo.tid;
            sb.append("thread " + tid + (tid == crashedTid ? " (crashed)" : "") + '\n');
            if (tid == crashedTid) {
                // Registers named in registerNames are printed in hex; any other register is
                // printed only when its value equals the fault address, and is otherwise left out.
                for (Map.Entry entry : threadInfo.registers.entrySet()) {
                    String register = (String) entry.getKey();
                    long longValue = ((Number) entry.getValue()).longValue();
                    if (RegisterSet.registerNames.contains(register)) {
                        sb.append(register + "=0x" + Long.toHexString(longValue) + " ");
                    } else if (faultAddress != null && longValue == faultAddress.longValue()) {
                        sb.append(register + "=fault_address ");
                    }
                }
                sb.append('\n');
            }
            // The crashed thread keeps up to 64 frames and other threads up to 8, so a list of 100
            // frames prints 64 or 8 lines.
            for (MappedFrame mappedFrame : CollectionsKt.take(threadInfo.frames, tid == crashedTid ? 64 : 8)) {
                String moduleName = mappedFrame.soName;
                String hexLong = Long.toHexString(mappedFrame.pc);
                String buildId = mappedFrame.buildId;
                // An empty build id is printed as unknown, so the field is never blank.
                if (buildId.length() == 0) {
                    buildId = "unknown";
                }
                sb.append(new StringBuilder(moduleName).append(" pc=0x").append(hexLong).append(" build_id=").append((Object) buildId).toString());
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two reports are equal only when all eight fields match, with faultAddress compared
        // through equalsSafe and threads compared by list equality.
        return obj instanceof TombstoneReport && this.architecture.equals(((TombstoneReport) obj).architecture) && this.pid == ((TombstoneReport) obj).pid && this.crashedTid == ((TombstoneReport) obj).crashedTid && this.signal == ((TombstoneReport) obj).signal && this.signalCode == ((TombstoneReport) obj).signalCode && HeaderBuilder.equalsSafe(this.faultAddress, ((TombstoneReport) obj).faultAddress) && this.threads.equals(((TombstoneReport) obj).threads) && this.truncated == ((TombstoneReport) obj).truncated;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.architecture.hashCode() * 31;
        Long faultAddress = this.faultAddress;
        // Fields are folded in declaration order with multiplier 31, and a null faultAddress adds
        // zero.
        return Boolean.hashCode(this.truncated) + (this.threads.hashCode() + (MiscUtils.combineIntHash(this.signalCode, MiscUtils.combineIntHash(this.signal, MiscUtils.combineIntHash(this.crashedTid, MiscUtils.combineIntHash(this.pid, hashCode, 31), 31), 31), 31) + (faultAddress == null ? 0 : faultAddress.hashCode())) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The output lists every field as name=value inside Parsed(...), and a missing
        // faultAddress prints as null.
        StringBuilder builder = MiscUtils.startBuilder("Parsed(architecture=", this.architecture, ", pid=", this.pid, ", crashedTid=");
        MiscUtils.appendIntPair(builder, this.crashedTid, ", signal=", this.signal, ", signalCode=");
        return builder.append(this.signalCode).append(", faultAddress=").append(this.faultAddress).append(", threads=").append(this.threads)
                .append(", truncated=").append(this.truncated).append(")").toString();
    }
}
