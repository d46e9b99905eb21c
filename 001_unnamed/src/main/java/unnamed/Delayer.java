/*
 * The main screen's session helper for ads around a connect: it tracks the connect trigger of the
 * session in progress, gives AdManager2 a warm policy while one is tracked (AdManager2 then marks
 * it as the owner of the ad on screen), and is released when the screen stops or goes away.
 */
package unnamed;

import android.os.SystemClock;

import app.evdetec.free.ui.activities.NewSchoolActivity;

public final class Delayer {
    public final NewSchoolActivity activity;
    public final NodeManager controller;
    /* The connect trigger being tracked; null when no connect is in progress. */
    public Object trigger;
    public long trackedAt;
    public boolean released;
    /* Load budget for the session's startup ad; null leaves the caller's budget. */
    public Long loadTimeoutMs;

    public Delayer(NewSchoolActivity activity, NodeManager controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void track(Object trigger) {
        if (released) {
            return;
        }
        this.trigger = trigger;
        this.trackedAt = SystemClock.elapsedRealtime();
    }

    /* A connect resumed from the background is tracked like a fresh one. */
    public void handleTrigger(Object trigger) {
        track(trigger);
    }

    /* The tracked trigger, or null; clear ends the tracking. */
    public Object getActive(boolean clear) {
        Object active = trigger;
        if (clear) {
            trigger = null;
        }
        return active;
    }

    public WarmAdPolicy policyFor(boolean connection) {
        if (released || trigger == null) {
            return null;
        }
        return new WarmAdPolicy(trigger, connection);
    }

    public void release() {
        released = true;
        trigger = null;
        if (AdManager2.activeOwner == this) {
            AdManager2.activeOwner = null;
        }
    }
}
