/* NotificationCompat.Builder with the builder state as plain fields (title, text, tap intent,
 * priority, colour, group) that callers assign; build copies them into the compat builder. Small
 * icon, flags and vibration are set on the template `notification`, and build copies them too. */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder extends NotificationCompat.Builder {
    /* Longest text kept, as NotificationCompat does. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Notification notification;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public int color;
    public String groupKey;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        this.notification = new Notification();
    }

    /* Cuts overlong text, as the platform would refuse huge notification extras. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /* Sets or clears a Notification.FLAG_* bit, e.g. 2 ongoing, 8 only alert once, 16 auto cancel. */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (notification.vibrate != null) {
            setVibrate(notification.vibrate);
        }
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentIntent(contentIntent);
        setPriority(priority);
        setColor(color);
        setGroup(groupKey);
        return super.build();
    }
}
