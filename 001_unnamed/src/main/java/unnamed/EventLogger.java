/* Logs named app events to Firebase Analytics. */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class EventLogger {
    private EventLogger() {
    }

    public static void log(String eventName) {
        FirebaseAnalytics.getInstance(AppContextHolder.getInstance()).logEvent(eventName, null);
    }

    /** The shared logger for code that holds one (the analytics session). */
    public static final EventLogger INSTANCE = new EventLogger();

    /** Logs an event with parameters; origin says who raised it ("auto" for the SDK itself). */
    public void logEvent(String origin, String eventName, android.os.Bundle params) {
        FirebaseAnalytics.getInstance(AppContextHolder.getInstance()).logEvent(eventName, params);
    }
}
