/* Per-session traffic of this app's uid: baselines taken when the tunnel starts, and the last
 * reading for per-tick deltas. */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

public final class TrafficCounter {
    public final Context context;
    public long rxBaseline;
    public long rxLast;
    public long txBaseline;
    public long txLast;

    public TrafficCounter(Context context) {
        this.context = context;
    }

    /* Reads the counters: {rx since last read, tx since last read, rx this session, tx this session}. */
    public long[] sample() {
        int uid = android.os.Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        long[] traffic = new long[] {rx - rxLast, tx - txLast, rx - rxBaseline, tx - txBaseline};
        rxLast = rx;
        txLast = tx;
        return traffic;
    }
}
