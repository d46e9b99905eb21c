/* Guard before the notification-channel calls, which exist only from API 26 (Android O). */
package unnamed;

import android.os.Build;

public final class NotificationApi {
    private NotificationApi() {
    }

    public static void prepare() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26, running " + Build.VERSION.SDK_INT);
        }
    }
}
