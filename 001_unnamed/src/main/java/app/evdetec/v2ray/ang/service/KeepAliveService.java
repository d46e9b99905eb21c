/*
 * Foreground service whose only job is to keep the process running. On creation it registers a
 * low-importance notification channel on API 26 and later, builds the "EvdeTec is running"
 * notification on that channel and starts itself in the foreground. It cannot be bound, and it
 * asks the system to restart it after it is killed.
 */
package app.evdetec.v2ray.ang.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import unnamed.ForegroundCompat;
import unnamed.NotificationApi;
import unnamed.NotificationBuilder;

public final class KeepAliveService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationApi.prepare();
            // Importance 2 is NotificationManager.IMPORTANCE_LOW, so the notification shows
            // without sound.
            NotificationChannel channel = new NotificationChannel("evdetec_channel", "EvdeTec KeepAlive", 2);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The channel id must match the one registered above, or the notification won't show on
        // API 26 and later.
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, "evdetec_channel");
        notificationBuilder.contentTitle = NotificationBuilder.limitLength("EvdeTec is running");
        notificationBuilder.contentText = NotificationBuilder.limitLength("Keeping connection alive");
        notificationBuilder.notification.icon = 2131231196;
        notificationBuilder.setFlag(2, true);
        Notification notification = notificationBuilder.build();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            if (sdkInt >= 34) {
                ForegroundCompat.startForegroundApi34(this, notification);
            } else if (sdkInt >= 29) {
                ForegroundCompat.startForegroundApi29(this, notification);
            } else {
                startForeground(1002, notification);
            }
        } else {
            // Below API 34 the service goes to the foreground with notification id 1002.
            startForeground(1002, notification);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY, so the system recreates the service after killing it and calls this
        // again with a null intent.
        return 1;
    }
}
