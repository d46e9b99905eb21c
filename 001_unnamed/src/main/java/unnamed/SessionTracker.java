/*
 * Keeps the current session as a volatile TraceContext that is replaced only for a new, non-null
 * id matching the UUID pattern. The replacement records System.nanoTime.
 */
package unnamed;

public abstract class SessionTracker {
    public static final ProtocolDefaults UUID_PATTERN;
    public static volatile TraceContext currentSession;

    public static void updateSession(String str) {
        // Repeating the current id keeps the original timestamp, and a null or non-matching string
        // leaves the session unchanged.
        if (str != null && UUID_PATTERN.matches(str) && !str.equals(currentSession.id)) {
            currentSession = new TraceContext(System.nanoTime(), str);
        }
    }

    /** Records a step of the connection attempt (core_start, core_running, core_stop) in the log. */
    public static void track(String stage) {
        android.util.Log.i("SessionTracker", currentSession.id + " " + stage);
    }

    static {
        kotlin.collections.CollectionsKt.listOf(new String[]{"server", "config", "launch", "core", "flow", "vpn"});
        UUID_PATTERN = new ProtocolDefaults("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}");
        // The starting id "none" contains no hex group, so the first matching id always replaces
        // it.
        currentSession = new TraceContext(System.nanoTime(), "none");
    }
}
