/*
 * Measures how long a screen has been exposed and reports it as engagement. The constructor starts
 * both timestamps at SystemClock.elapsedRealtime, so the now passed to recordEngagement must use
 * that same clock. Each accepted call may log an engagement event with consent-derived screen
 * parameters, moves the resume time to now, and restarts the heartbeat timer with the configured
 * interval. The timer is given this tracker and the session.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class UserEngagementTracker extends BaseAnalyticsComponent {
    public long lastEventTime;
    public long lastResumeTime;
    public final HeartbeatTimer heartbeatTask;

    public UserEngagementTracker(AnalyticsSession analyticsSession) {
        super(analyticsSession);
        this.heartbeatTask = new HeartbeatTimer(this, (AnalyticsSession) repository, (byte) 1);
        ((AnalyticsSession) repository).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.lastResumeTime = elapsedRealtime;
        this.lastEventTime = elapsedRealtime;
    }

    public final boolean recordEngagement(boolean force, boolean skipEvent, long now) {
        long engagementTime;
        requireInit();
        AnalyticsSession analyticsSession = (AnalyticsSession) repository;
        if (analyticsSession.isPersistenceEnabled()) {
            AnalyticsSettings analyticsSettings = analyticsSession.settings;
            AnalyticsSession.requireSettings(analyticsSettings);
            SessionTimer sessionTimer = analyticsSettings.engagementTimer;
            analyticsSession.clock.getClass();
            // The persisted engagement timer gets wall-clock milliseconds, unlike the elapsed-time
            // values used below.
            sessionTimer.set(System.currentTimeMillis());
        }
        long exposedTime = now - this.lastResumeTime;
        // An unforced call under one second is rejected and changes nothing: with lastResumeTime
        // 800 and now 1500 the exposure is 700 ms, so false is returned and both timestamps stay.
        if (!force && exposedTime < 1000) {
            AnalyticsSession.requireLogger(analyticsSession.logger);
            analyticsSession.logger.verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", Long.valueOf(exposedTime));
            return false;
        }
        // skipEvent reports the exposure since the last resume and leaves lastEventTime untouched;
        // otherwise the time since the last event is reported and the event time moves to now.
        if (skipEvent) {
            engagementTime = exposedTime;
        } else {
            engagementTime = now - this.lastEventTime;
            this.lastEventTime = now;
        }
        AnalyticsSession.requireLogger(analyticsSession.logger);
        analyticsSession.logger.verbose.log("Recording user engagement, ms", Long.valueOf(engagementTime));
        Bundle bundle = new Bundle();
        bundle.putLong("", engagementTime);
        boolean measurementDisabled = !analyticsSession.config.isMeasurementEnabled();
        ConsentAdapter adapter = analyticsSession.consentAdapter;
        AnalyticsSession.requireAdapter(adapter);
        // The true argument is passed on to BundleUtils.putAll along with the screen parameters,
        // which the adapter builds from the measurement-disabled flag.
        BundleUtils.putAll(adapter.screenParams(measurementDisabled), bundle, true);
        if (!skipEvent) {
            EventSender eventSender = analyticsSession.eventSender;
            AnalyticsSession.requireAdapter(eventSender);
            eventSender.logEvent("auto", "", bundle);
        }
        this.lastResumeTime = now;
        DelayedTask task = this.heartbeatTask;
        // Cancelling before scheduling keeps a single pending heartbeat, whose delay comes from
        // the ENGAGEMENT_INTERVAL flag.
        task.cancel();
        task.schedule(((Long) AnalyticsFlags.ENGAGEMENT_INTERVAL.get(null)).longValue());
        return true;
    }
}
