/* A native crash found in an earlier process's exit record, ready to be sent: its diagnostic metadata, signal and crashed-thread frames. */
package unnamed;

import java.util.List;
import java.util.Map;

public final class NativeCrashInfo {
    public final Map<String, String> metadata;
    public final int signal;
    public final List<MappedFrame> frames;

    public NativeCrashInfo(Map<String, String> metadata, int signal, List<MappedFrame> frames) {
        this.metadata = metadata;
        this.signal = signal;
        this.frames = frames;
    }
}
