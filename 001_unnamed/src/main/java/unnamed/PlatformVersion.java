/* The device's API level, or null where it cannot be read (plain JVM). */
package unnamed;

public final class PlatformVersion {
    public static final Integer sdkInt = read();

    private PlatformVersion() {
    }

    private static Integer read() {
        try {
            return android.os.Build.VERSION.SDK_INT;
        } catch (Throwable notAndroid) {
            return null;
        }
    }
}
