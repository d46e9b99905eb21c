/* Sort key by measured latency, lowest first; entries without one sort last. Kind 0 reads a ProbeSnapshot, else a CheckEntry. */
package unnamed;

import java.util.function.ToLongFunction;

public final class SleepAwareElapsedTimeHolder implements ToLongFunction<Object> {
    public final byte kind;

    public SleepAwareElapsedTimeHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object obj) {
        Long latency = kind == 0 ? ((ProbeSnapshot) obj).latencyMs : ((CheckEntry) obj).latencyMs;
        return latency == null ? Long.MAX_VALUE : latency;
    }
}
