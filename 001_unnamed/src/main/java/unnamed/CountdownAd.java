/*
 * A full-screen ad whose close button unlocks once its countdown runs out; TaskRunner case 13 ticks
 * the countdown every 50 ms while the ad is presented, pausing it while the activity is in the
 * background.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class CountdownAd {
    public enum State { Loading, Presented, Finished }

    public final MutableStateFlow<State> state = StateFlowKt.MutableStateFlow(State.Loading);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Activity activity;
    public Button closeButton;
    /** Elapsed-realtime of the last foreground tick, 0 while paused. */
    public long timeoutMillis;
    /** Milliseconds left before the close button unlocks. */
    public long expiryTime;
}
