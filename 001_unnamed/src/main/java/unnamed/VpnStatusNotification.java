/*
 * The VPN service's status notification (id 1002 on channel evdetec_vpn_channel). show() posts
 * it as the service's foreground notification while the core starts; update() rewrites title,
 * line and buttons for a new status (Connecting, Connected, Disconnected) and posts it when asked
 * to be visible. Its buttons are broadcasts app.evdetec.action.service that the registered
 * MultiEventReceiver turns into actions: key 4 disconnects, key 5 starts the core again.
 * showEndingSoon() posts the separate "session ending soon" reminder that opens RewardAdActivity
 * with action EXTEND_VPN_SESSION to extend the session.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.selvirio.vpn.R;

public final class VpnStatusNotification {
    public static final int NOTIFICATION_ID = 1002;
    public static final int ENDING_SOON_ID = 1003;
    public static final String CHANNEL_ID = "evdetec_vpn_channel";
    public static final String SESSION_CHANNEL_ID = "evdetec_session_channel";
    public static final String SERVICE_ACTION = "app.evdetec.action.service";

    public final V2RayVpnService context;
    public final ServiceContext session;
    public final Manager manager;
    public NotificationBuilder builder;
    public PendingIntent contentIntent;

    public VpnStatusNotification(V2RayVpnService service, ServiceContext session) {
        this.context = service;
        this.session = session;
        this.manager = new Manager();
        this.builder = newBuilder();
    }

    /* Posts the "Connecting" notification and makes the service a foreground service with it. */
    public void show() {
        createChannels();
        builder = newBuilder();
        builder.contentTitle = NotificationBuilder.limitLength("EvdeTec");
        builder.contentText = NotificationBuilder.limitLength("Connecting\u2026");
        addButtons(false);
        Notification notification = builder.build();
        if (Build.VERSION.SDK_INT >= 34) {
            context.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED);
        } else {
            context.startForeground(NOTIFICATION_ID, notification);
        }
        context.foregroundActive = true;
    }

    /*
     * status: Connecting, Connected or Disconnected; detail: the line under it (traffic), or empty;
     * seconds: seconds since the session started; visible: post it now; remaining: seconds left
     * (0 when unknown); endingSoon: the session ends within the reminder window.
     */
    public void update(String status, String detail, int seconds, boolean visible, int remaining, boolean endingSoon) {
        builder = newBuilder();
        builder.contentTitle = NotificationBuilder.limitLength("EvdeTec \u2013 " + status);
        String line = detail == null || detail.isEmpty() ? "Tap to open the app" : detail;
        if (remaining > 0) {
            line = line + " \u00b7 " + formatDuration(remaining) + " left";
        }
        builder.contentText = NotificationBuilder.limitLength(line);
        if (endingSoon) {
            builder.color = context.getResources().getColor(R.color.red, null);
        }
        boolean connected = "Connected".equals(status);
        boolean disconnected = "Disconnected".equals(status);
        if (!disconnected) {
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            addButtons(connected);
        }
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        if (visible) {
            manager.post(builder.build());
        }
    }

    /* The reminder that the session ends in `remaining` seconds, offering an extension. */
    public void showEndingSoon(int remaining) {
        createChannels();
        Intent extend = new Intent().setClassName(context.getPackageName(), "app.evdetec.free.ui.activities.RewardAdActivity");
        extend.setAction("EXTEND_VPN_SESSION");
        extend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        extend.putExtra("fromNotification", true);
        NotificationBuilder reminder = new NotificationBuilder(context, SESSION_CHANNEL_ID);
        reminder.notification.icon = R.drawable.ic_icon_notification;
        reminder.contentTitle = NotificationBuilder.limitLength("VPN Session Ending Soon");
        reminder.contentText = NotificationBuilder.limitLength("Your session ends in " + formatDuration(remaining) + ". Tap to extend it.");
        reminder.color = context.getResources().getColor(R.color.red, null);
        reminder.priority = Notification.PRIORITY_HIGH;
        reminder.contentIntent = PendingIntent.getActivity(context, 1, extend, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        reminder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        manager.post(ENDING_SOON_ID, reminder.build());
    }

    private NotificationBuilder newBuilder() {
        NotificationBuilder b = new NotificationBuilder(context, CHANNEL_ID);
        b.notification.icon = R.drawable.ic_icon_notification;
        b.priority = Notification.PRIORITY_LOW;
        b.color = context.getResources().getColor(R.color.background, null);
        contentIntent = openAppIntent();
        b.contentIntent = contentIntent;
        return b;
    }

    /* Opens the activity the service was started from (CLASS_NAME extra, NewSchoolActivity by default). */
    private PendingIntent openAppIntent() {
        String activity = context.activityClassName == null || context.activityClassName.isEmpty()
                ? "app.evdetec.free.ui.activities.NewSchoolActivity" : context.activityClassName;
        Intent open = new Intent().setClassName(context.getPackageName(), activity);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        open.putExtra("fromNotification", true);
        return PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void addButtons(boolean connected) {
        builder.addAction(0, "Disconnect", controlIntent(4));
        if (!connected) {
            builder.addAction(0, "Reconnect", controlIntent(5));
        }
    }

    private PendingIntent controlIntent(int key) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(context.getPackageName()).putExtra("key", key);
        return PendingIntent.getBroadcast(context, key, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void createChannels() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager system = context.getSystemService(NotificationManager.class);
        if (system == null) {
            return;
        }
        system.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "VPN status", NotificationManager.IMPORTANCE_LOW));
        system.createNotificationChannel(new NotificationChannel(SESSION_CHANNEL_ID, "VPN session", NotificationManager.IMPORTANCE_HIGH));
    }

    static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(java.util.Locale.US, "%d:%02d", minutes, secs);
    }

    /* Posts notifications when POST_NOTIFICATIONS is granted (always below API 33). */
    public final class Manager {
        public void post(Notification notification) {
            post(NOTIFICATION_ID, notification);
        }

        public void post(int id, Notification notification) {
            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context,
                    "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            NotificationManagerCompat.from(context).notify(id, notification);
        }
    }
}
