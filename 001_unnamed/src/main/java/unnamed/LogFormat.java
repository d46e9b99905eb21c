/* Formatting of values in measurement log lines. */
package unnamed;

public final class LogFormat {
    private LogFormat() {
    }

    /** The app id as it is shown in a log line; null stays null. */
    public static Object wrapAppId(String appId) {
        return appId;
    }
}
