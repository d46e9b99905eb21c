/* startForeground with a foreground-service type, which API 29 accepts and API 34 requires; both
 * use notification id 1002, the id the services post their ongoing notification under. */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundCompat {
    public static final int NOTIFICATION_ID = 1002;

    private ForegroundCompat() {
    }

    /* API 34+: the type must be declared in the manifest; these services run as special use. */
    public static void startForegroundApi34(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    /* API 29-33: the types declared in the manifest. */
    public static void startForegroundApi29(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }
}
