/* The analytics session: logging, flags, diagnostics, preferences and deep link helpers. */
package unnamed;

import android.content.Context;

/**
 * Builds the analytics pieces of one session. The local preferences are created from the context
 * first, the link helpers are then built on that same preferences object, and the identity wraps
 * the given app id. Constructing a session sets the shared FlagGate.started flag. The two static
 * checks throw IllegalStateException when they are given null.
 */
public final class AnalyticsSession {
    public final EventLogger eventLogger = EventLogger.INSTANCE;
    public final ConfigFlags config = new ConfigFlags();
    public final DiagnosticsLog logger = new DiagnosticsLog();
    public final LocalPrefs prefs;
    public final LinkUtils linkUtils;
    private final AppIdentity identity;

    public AnalyticsSession(Context context, String appId) {
        this.prefs = new LocalPrefs(context);
        // Needs this.prefs to be assigned first, because LinkUtils is built on the same
        // preferences object that LocalPrefs holds.
        this.linkUtils = new LinkUtils(this.prefs.prefs);
        this.identity = new AppIdentity(appId);
        // Set on every construction, and nothing in this class resets it.
        FlagGate.started = true;
    }

    public AppIdentity identity() {
        return this.identity;
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void requireStarted(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not started");
        }
    }
}
