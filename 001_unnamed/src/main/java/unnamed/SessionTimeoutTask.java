/*
 * Runnable with two modes that share an nv5 owner and a timeout, all fixed at construction. Mode 0
 * stores the timeout as the session timeout duration and logs it. Any other mode logs a reset,
 * clears engagement timing and several logger values, and stores the timeout in logger field o. It
 * then hands fresh client state to an ew5 task and records !b() in owner.S.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final byte mode;
    public final long timeout;
    public final nv5 owner;

    public SessionTimeoutTask(nv5 owner, long timeout, byte mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.timeout = timeout;
                this.owner = owner;
                return;
            default:
                this.timeout = timeout;
                // Only mode 1 skips the null check, so a null owner given with mode 1 fails later,
                // in run, instead of here.
                Objects.requireNonNull(owner);
                this.owner = owner;
                return;
        }
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        long timeout = this.timeout;
        nv5 owner = this.owner;
        switch (mode) {
            case 0:
                AnalyticsSessionController analyticsSessionController = (AnalyticsSessionController) owner.i;
                AnalyticsLogger analyticsLogger = analyticsSessionController.e;
                AnalyticsSessionController.k(analyticsLogger);
                analyticsLogger.P.b(timeout);
                AnalyticsEventSink analyticsEventSink = analyticsSessionController.f;
                AnalyticsSessionController.m(analyticsEventSink);
                analyticsEventSink.R.b("Session timeout duration set", timeout);
                return;
            default:
                owner.Q();
                owner.h0();
                AnalyticsSessionController analyticsSessionController2 = (AnalyticsSessionController) owner.i;
                AnalyticsEventSink analyticsEventSink2 = analyticsSessionController2.f;
                AnalyticsSessionController.m(analyticsEventSink2);
                analyticsEventSink2.R.a("Resetting analytics data (FE)");
                AnalyticsLifecycleService analyticsLifecycleService = analyticsSessionController2.h;
                AnalyticsSessionController.l(analyticsLifecycleService);
                analyticsLifecycleService.Q();
                UserEngagementTracker userEngagementTracker = analyticsLifecycleService.o;
                // Engagement tracking restarts: its heartbeat task gets d(), and the last resume
                // and last event times are both set from one elapsedRealtime reading, so later
                // intervals start from now.
                userEngagementTracker.heartbeatTask.d();
                ((AnalyticsSessionController) userEngagementTracker.i).k.getClass();
                userEngagementTracker.lastResumeTime = userEngagementTracker.lastEventTime = SystemClock.elapsedRealtime();
                analyticsSessionController2.q().l0();
                // This flag is captured before the logger values are reset and is used twice: once
                // for o0 and once to set owner.S.
                boolean disabled = !analyticsSessionController2.b();
                AnalyticsLogger analyticsLogger2 = analyticsSessionController2.e;
                AnalyticsSessionController.k(analyticsLogger2);
                // In this mode the timeout goes to field o, not to field P as in mode 0.
                analyticsLogger2.o.b(timeout);
                AnalyticsSessionController analyticsSessionController3 = (AnalyticsSessionController) analyticsLogger2.i;
                AnalyticsLogger analyticsLogger3 = analyticsSessionController3.e;
                AnalyticsSessionController.k(analyticsLogger3);
                // Y is cleared only when it currently holds non-empty text.
                if (!TextUtils.isEmpty(analyticsLogger3.Y.g())) {
                    analyticsLogger2.Y.h(null);
                }
                analyticsLogger2.T.b(0L);
                analyticsLogger2.U.b(0L);
                // o0 receives the captured flag only while d.u0() is false.
                if (!analyticsSessionController3.d.u0()) {
                    analyticsLogger2.o0(disabled);
                }
                analyticsLogger2.Z.h(null);
                analyticsLogger2.a0.b(0L);
                analyticsLogger2.b0.I(null);
                gx5 client = analyticsSessionController2.o();
                client.Q();
                client.h0();
                // y0(false) is called once, and its result travels in the ew5 task handed to w0
                // after n().k0() has run.
                k46 state = client.y0(false);
                client.u0();
                ((AnalyticsSessionController) client.i).n().k0();
                client.w0(new ew5(client, state, (byte) 0));
                AnalyticsSessionController.l(analyticsLifecycleService);
                analyticsLifecycleService.n.h0();
                owner.S = disabled;
                // A fresh AtomicReference is passed to the client's k0 as the last step.
                analyticsSessionController2.o().k0(new AtomicReference());
                return;
        }
    }
}
