/*
 * Stand-in for the ads SDK's app focus tracker (ads_mobile_sdk y9): a() tells whether this process
 * is in the foreground, b is the last state seen, a is set once tracking has started, a(boolean)
 * records a change and c is told about it.
 */
package ads_mobile_sdk;

import android.app.ActivityManager;

public final class y9 {
    public static final y9 d_2 = new y9();

    public boolean a;
    public boolean b;
    public unnamed.FocusObserver c;
    public long lastChangeMillis;

    public final boolean a() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public final void a(boolean focused) {
        lastChangeMillis = System.currentTimeMillis();
    }
}
