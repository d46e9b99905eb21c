/*
 * Measures this app's own network traffic through TrafficStats counters for its UID. resetTraffic
 * records a baseline. Each computeTrafficDelta call then returns bytes since the previous call and
 * since the baseline, in the order rxDiff, txDiff, rxTotal, txTotal, and broadcasts the totals as
 * "traffic_action". Without a reset, the baselines are 0, so the totals are raw counter values.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;

import de.blinkt.openvpn.core.OpenVPNService;

public class TrafficMonitor {
  private final Context context;
  long startRxBytes = 0L;
  long lastRxBytes = 0L;
  long startTxBytes = 0L;
  long lastTxBytes = 0L;

  public TrafficMonitor(Context context) {
    this.context = context;
  }

  private long[] getUidTrafficBytes() {
    int uid = android.os.Process.myUid();
    long txBytes = TrafficStats.getUidTxBytes(uid);

    long rxBytes = TrafficStats.getUidRxBytes(uid);

    // The array is ordered receive then transmit, even though transmit is read first. Callers
    // index it that way.
    return new long[] { rxBytes, txBytes };
  }

  private void broadcastTraffic(long[] data) {
    if (context != null) {
      // Only the totals since reset, at indices 2 and 3, are broadcast. Elements 0 and 1 of each
      // formatted result become the value and unit extras.
      String[] download_data = OpenVPNService.y0(data[2], false);
      String[] upload_data = OpenVPNService.y0(data[3], false);

      Intent intent = new Intent();
      intent.setAction("traffic_action");
      intent.putExtra("download_session", download_data[0]);
      intent.putExtra("download_unit", download_data[1]);
      intent.putExtra("upload_session", upload_data[0]);
      intent.putExtra("upload_unit", upload_data[1]);

      intent.putExtra("download_all", data[2]);
      intent.putExtra("upload_all", data[3]);

      context.sendBroadcast(intent);
    }
  }

  /**
   * For example, with startRx 1000, lastRx 1200 and a current reading of 1500, rxDiff is 300 and
   * rxTotal is 500. lastRx then becomes 1500 for the next call.
   */
  public long[] computeTrafficDelta() {
    long[] data = getUidTrafficBytes();
    long rxDiff = data[0] - lastRxBytes;
    long rxTotal = data[0] - startRxBytes;
    lastRxBytes = data[0];

    long txDiff = data[1] - lastTxBytes;
    long txTotal = data[1] - startTxBytes;
    lastTxBytes = data[1];
    long[] d = new long[] { rxDiff, txDiff, rxTotal, txTotal};
    broadcastTraffic(d);
    return d;
  }

  public void resetTraffic() {
    long[] bytes = getUidTrafficBytes();
    startRxBytes = bytes[0];
    lastRxBytes = bytes[0];
    startTxBytes = bytes[1];
    lastTxBytes = bytes[1];
  }
}
