/* Stand-in for the ads SDK's gesture detector wrapper (ads_mobile_sdk pw1): feeds a touch event to a GestureDetector. */
package ads_mobile_sdk;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class pw1 {
    public final GestureDetector detector;

    public pw1(GestureDetector detector) {
        this.detector = detector;
    }

    public boolean a(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
