/* Tells whether the app runs on an emulator, where consent debug messages are shown. */
package unnamed;

import android.os.Build;

public final class ut1 {
    private ut1() {
    }

    public static boolean H() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || "google_sdk".equals(Build.PRODUCT) || "sdk_gphone".equals(Build.PRODUCT);
    }
}
