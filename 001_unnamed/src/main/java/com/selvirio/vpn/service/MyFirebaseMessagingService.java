/*
 * Turns Firebase Cloud Messaging pushes into system notifications. onMessageReceived routes a
 * non-empty data map by its "type" value to one of four builders. Each builder logs a
 * "notification_received" analytics event and wraps a target Intent in a one-shot PendingIntent;
 * when an icon URL is given, it waits for Glide to load it before posting. A separate notification
 * payload is shown through showMainNotification, so one message carrying both can post two
 * notifications. Posting happens in sendNotification or showMainNotification, which both create
 * the shared channel on Android O and later before notifying with an id from
 * AppSettings.nextNotificationId.
 */
package com.selvirio.vpn.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvirio.vpn.R;
import com.selvirio.vpn.ui.activities.MainActivity;
import com.selvirio.vpn.ui.activities.SplashActivity;

import de.blinkt.openvpn.core.VpnUtils;

import app.core.AppSettings;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when the registration token changes; the new token is neither stored nor sent
     * anywhere by this method.
     */
    @Override
    public void onNewToken(String s) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data messages are handled only when the map has entries. String.valueOf turns a missing
        // "type" into the text "null", which matches no case. The switch therefore never sees a
        // null, and such messages post nothing from this branch.
        if (remoteMessage.getData().size() > 0) {
            switch (String.valueOf(remoteMessage.getData().get("type"))) {
                case "m":
                    // Market push: title, message, large icon URL, small icon name and the package
                    // to open in the store. Any absent key arrives as null.
                    String m_title = (String) remoteMessage.getData().get("title");
                    String m_message = (String) remoteMessage.getData().get("message");
                    String m_icon = (String) remoteMessage.getData().get("icon");
                    String m_smallIcon = (String) remoteMessage.getData().get("smallIcon");
                    String m_app = (String) remoteMessage.getData().get("packageName");
                    showMarketNotification(m_title, m_message, m_icon, m_smallIcon, m_app);
                    break;
                // Open-app push carries the same fields without a package name; tapping it
                // launches the splash screen.
                case "o":
                    String o_title = (String) remoteMessage.getData().get("title");
                    String o_message = (String) remoteMessage.getData().get("message");
                    String o_icon = (String) remoteMessage.getData().get("icon");
                    String o_smallIcon = (String) remoteMessage.getData().get("smallIcon");
                    showOpenAppNotification(o_title, o_message, o_icon, o_smallIcon);
                    break;
                case "u":
                    String u_title = (String) remoteMessage.getData().get("title");
                    remoteMessage.getData();
                    String u_message = (String) remoteMessage.getData().get("message");
                    String u_icon = (String) remoteMessage.getData().get("icon");
                    String u_smallIcon = (String) remoteMessage.getData().get("smallIcon");
                    String u_uri = (String) remoteMessage.getData().get("uri");
                    // Only the URI case guards a required field: showUriNotification calls
                    // contains and Uri.parse on the uri, so a push without one is dropped. Null
                    // titles, messages or icons are tolerated downstream.
                    if (u_uri != null)
                        showUriNotification(u_title, u_message, u_icon, u_smallIcon, u_uri);
                    break;
                // Special push: built like the open-app one, but posted only while the VPN is
                // disconnected (see showSpecialNotification).
                case "s":
                    String so_title = (String) remoteMessage.getData().get("title");
                    String so_message = (String) remoteMessage.getData().get("message");
                    String so_icon = (String) remoteMessage.getData().get("icon");
                    String so_smallIcon = (String) remoteMessage.getData().get("smallIcon");
                    showSpecialNotification(so_title, so_message, so_icon, so_smallIcon);
                    break;
                default:
                    break;
            }
            // Runs after every non-empty data map, including types that matched no case.
            onDataHandled();
        }
        // Checked independently of the data branch. The data map is passed along so a "url" entry
        // can ride on the main notification. For a notification-only message the map is empty, and
        // no url extra is added.
        if (remoteMessage.getNotification() != null) {
            showMainNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(), remoteMessage.getData());
        }

    }

    private void onDataHandled() {
        // Hook run after any data payload, whatever its type; intentionally empty.
    }

    /**
     * Any uri containing "tel:" opens the dialer with it. For example, "tel:" followed by digits
     * goes to ACTION_DIAL, while an https address goes to ACTION_VIEW and is handled by whatever
     * app claims it.
     */
    private void showUriNotification(String title, String message, String icon, String smallIcon, String uri) {
        Intent intent;
        if (uri.contains("tel:"))
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        else
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        // Analytics records only the kind of push, not its content.
        bundle.putString("type", "CustomUri");
        fbAnalytics.logEvent("notification_received", bundle);
        // The request code is the current time truncated to int, so each notification gets its own
        // PendingIntent instead of reusing an earlier one with the same code. FLAG_ONE_SHOT lets
        // the intent fire once, and FLAG_IMMUTABLE is required for apps targeting Android 12 and
        // later.
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // All four data builders and showMainNotification post to this one channel id taken from
        // resources.
        final String channelId = getString(R.string.default_notification_channel_id);
        // With an icon URL the notification is posted only after Glide delivers the bitmap. If the
        // load is cleared, nothing is posted; if it fails, it is posted without a large icon. A null
        // or empty icon posts at once without a large icon.
        if (icon != null && !icon.equals(""))
            Glide.with(getApplicationContext()).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
                // The loaded bitmap, together with the captured pendingIntent and channelId,
                // builds the notification only once the load completes. Posting is therefore
                // asynchronous and may happen after onMessageReceived has returned.
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, resource, smallIcon);
                    sendNotification(channelId, builder);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, smallIcon));
                }
            });
        else {
            final NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, null, smallIcon);
            sendNotification(channelId, builder);
        }
    }

    /**
     * Opens MainActivity with fromNotification=true and an optional "url" extra;
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the top rather than stacking
     * another. This method builds its own notification with the launcher icon, so it gets no
     * big-text style, no large icon and no group, unlike the buildNotification plus
     * sendNotification path.
     */
    private void showMainNotification(String title, String text, Map<String, String> map) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fromNotification", true);
        if (map.get("url") != null)
            intent.putExtra("url", map.get("url"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        // A sound set on the builder applies only before Android O; from O on, the channel's own
        // sound is used.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as sendNotification but a different display name. Creating
            // an existing channel can update its name, so the label users see follows whichever
            // method ran last.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null)
            notificationManager.notify(AppSettings.nextNotificationId(), notificationBuilder.build());
    }

    /**
     * Targets the Play Store details page of packageName. Analytics, the PendingIntent and icon
     * loading follow the same steps as showUriNotification.
     */
    private void showMarketNotification(final String title, final String message, String icon,
                                        String smallIcon, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "OpenMarket");
        fbAnalytics.logEvent("notification_received", bundle);
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        final String channelId = getString(R.string.default_notification_channel_id);
        // Same icon handling as showUriNotification.
        if (icon != null && !icon.equals(""))
            Glide.with(getApplicationContext()).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, resource, smallIcon);
                    sendNotification(channelId, builder);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, smallIcon));
                }
            });
        else {
            final NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, null, smallIcon);
            sendNotification(channelId, builder);
        }
    }

    /**
     * Opens SplashActivity with fromNotification=true; unlike showMainNotification, it adds no
     * CLEAR_TOP flag.
     */
    private void showOpenAppNotification(final String title, final String message, String icon, String smallIcon) {
        //open the app here
        final Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("fromNotification", true);
        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "OpenApp");
        fbAnalytics.logEvent("notification_received", bundle);
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        final String channelId = getString(R.string.default_notification_channel_id);
        if (icon != null && !icon.equals(""))
            Glide.with(getApplicationContext()).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, resource, smallIcon);
                    sendNotification(channelId, builder);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, smallIcon));
                }
            });
        else {
            final NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, null, smallIcon);
            sendNotification(channelId, builder);
        }
    }

    /**
     * The analytics event is logged before the connection check, so it counts special pushes even
     * when nothing is shown.
     */
    private void showSpecialNotification(final String title, final String message, String icon, String smallIcon) {
        FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "Special");
        fbAnalytics.logEvent("notification_received", bundle);

        // Posts only while VpnUtils reports no connection; when connected, the push ends here with
        // no notification.
        if (!VpnUtils.isConnected()) {
            //open the app here
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // Same launch target as showOpenAppNotification, built inside the check so no
            // PendingIntent is created while connected.
            intent.putExtra("fromNotification", true);
            final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            final String channelId = getString(R.string.default_notification_channel_id);
            if (icon != null && !icon.equals(""))
                Glide.with(getApplicationContext()).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, resource, smallIcon);
                        sendNotification(channelId, builder);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, smallIcon));
                    }
                });
            else {
                final NotificationCompat.Builder builder = buildNotification(pendingIntent, channelId, title, message, null, smallIcon);
                sendNotification(channelId, builder);
            }
        }
    }

    /**
     * Common builder for the data pushes. BigTextStyle repeats the message so long text expands,
     * the default notification sound is set, and the notification cancels on tap. A null bitmap
     * leaves the large icon unset, which is how the no-icon and failed-load paths differ from a
     * loaded one.
     */
    private NotificationCompat.Builder buildNotification(PendingIntent intent, String channelId, String title,
                                                         String message, Bitmap icon, String smallIcon) {

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this.getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(intent);
        if (icon != null)
            notificationBuilder.setLargeIcon(icon);
        // Picks a drawable by exact, case-sensitive name; null, empty or unknown names fall back
        // to ic_icon_notification. For example, "car" gives ic_icon_car, but "Car" gives the
        // default.
        if (smallIcon != null && !smallIcon.equals("")) {
            switch (smallIcon) {
                case "dollar":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_dollar);
                    break;
                case "update":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_update);
                    break;
                case "vpnkey":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_vpnkey);
                    break;
                case "battery":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_battery);
                    break;
                case "tv":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_tv);
                    break;
                case "car":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_car);
                    break;
                case "net":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_net);
                    break;
                case "vpn":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_vpn);
                    break;
                case "euro":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_euro);
                    break;
                case "film":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_film);
                    break;
                case "game":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_game);
                    break;
                case "love":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_love);
                    break;
                case "earth":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_earth);
                    break;
                case "movie":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_movie);
                    break;
                case "music":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_music);
                    break;
                case "video":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_video);
                    break;
                case "message":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_message);
                    break;
                case "weather":
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_weather);
                    break;
                default:
                    notificationBuilder.setSmallIcon(R.drawable.ic_icon_notification);
                    break;
            }
        } else
            notificationBuilder.setSmallIcon(R.drawable.ic_icon_notification);
        // Returned unposted; callers hand it to sendNotification, which adds the group before
        // building.
        return notificationBuilder;
    }

    /**
     * Final posting step for all data pushes. It tags the notification into one group so these
     * notifications stack together. It then creates the channel on Android O and later, which does
     * no harm when the channel already exists.
     */
    private void sendNotification(String channelId, NotificationCompat.Builder builder) {
        builder.setGroup("group_non_persistent");
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Channel", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
        if (notificationManager != null)
            notificationManager.notify(AppSettings.nextNotificationId(), builder.build());
    }

}
