/*
 * What a device does when an app cancels the notification of its own foreground service: nothing. The notification
 * stays while the service is in the foreground, until the service leaves it (stopForeground) or is destroyed, or
 * until the app posts it again. Robolectric removes it at once. Which notifications are kept the host tells
 * (AppHost: its running services). Registered for every Robolectric run in robolectric.properties.
 */
package app.host;

import android.app.NotificationManager;
import java.util.function.IntPredicate;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

@Implements(NotificationManager.class)
public class ShadowForegroundNotifications extends ShadowNotificationManager {
    /** Whether a running service of the app is in the foreground with this notification id; set by the host. */
    static volatile IntPredicate inForeground = id -> false;

    @Override
    @Implementation
    protected void cancel(String tag, int id) {
        if (tag == null && inForeground.test(id)) return;
        super.cancel(tag, id);
    }
}
