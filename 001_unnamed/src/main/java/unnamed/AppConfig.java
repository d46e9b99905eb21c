/* Network settings of the app in force now; the delay test reads its read timeout from here. */
package unnamed;

public final class AppConfig {
    private static final AppConfig current = new AppConfig(5000);
    public final int readTimeoutMs;

    public AppConfig(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
    }

    public static AppConfig current() {
        return current;
    }
}
