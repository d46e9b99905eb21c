/* One thread of a native crash tombstone: its id, its registers by name and its backtrace. */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ThreadInfo {
    public final int tid;
    public final Map<String, Long> registers;
    public final List<MappedFrame> frames;

    public ThreadInfo(int tid, Map<String, Long> registers, List<MappedFrame> frames) {
        this.tid = tid;
        this.registers = registers;
        this.frames = frames;
    }

    @Override
    public boolean equals(Object obj) {
        // Two infos are equal only when the tid, the register map and the frame list all match.
        // The map compares by entries in any order, while the frames must match in order.
        return obj instanceof ThreadInfo && tid == ((ThreadInfo) obj).tid
                && registers.equals(((ThreadInfo) obj).registers) && frames.equals(((ThreadInfo) obj).frames);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal infos always get equal
        // hashes.
        return (tid * 31 + registers.hashCode()) * 31 + frames.hashCode();
    }

    @Override
    public String toString() {
        return "ThreadInfo(tid=" + tid + ", registers=" + registers + ", frames=" + frames + ")";
    }
}
