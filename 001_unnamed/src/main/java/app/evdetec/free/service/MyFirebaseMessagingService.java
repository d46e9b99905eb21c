/*
 * Turns incoming Firebase push messages into system notifications. onMessageReceived reads the
 * data payload's "type" and builds a tap action for it: a Play Store page, NewSchoolActivity, or a
 * custom URI. Each kind also logs a "notification_received" analytics event. When the payload
 * names an image URL, Glide loads it and hands it, with the title, body, small-icon name and
 * pending intent, to a NotificationImageTarget. Otherwise buildNotification makes the notification
 * at once and showNotification creates the channel and posts it. A separate notification payload
 * is then handled on its own and posted under the same stored id.
 */
package app.evdetec.free.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import unnamed.ConfigStore;
import unnamed.NotificationBuilder;
import unnamed.NotificationImageTarget;

/**
 * The data branch and the notification branch run one after the other, so a message carrying both
 * payloads can post twice.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int DEFAULT_ID = 0;

    /**
     * Builds the notification but does not post it. The title and text pass through
     * NotificationBuilder.limitLength, the body also fills the big-text style, and the default
     * notification sound is attached. A non-null bitmap becomes the large icon, and the icon name
     * picks the small icon from a fixed set of drawables. Callers must still pass the result to
     * showNotification.
     */
    public final NotificationBuilder buildNotification(PendingIntent pendingIntent, String defaultChannel, String title, String body, Bitmap bitmap, String icon) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationBuilder notificationBuilder = new NotificationBuilder(getApplicationContext(), defaultChannel);
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
        notificationBuilder.contentText = NotificationBuilder.limitLength(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(NotificationBuilder.limitLength(body));
        notificationBuilder.setStyle(style);
        // 16 = auto-cancel on tap
        notificationBuilder.setFlag(16, true);
        notificationBuilder.setSound(sound);
        notificationBuilder.contentIntent = pendingIntent;
        if (bitmap != null)
            notificationBuilder.setLargeIcon(bitmap);
        Notification notification = notificationBuilder.notification;
        // Null, empty and unrecognized names all fall back to the same default drawable, so every
        // notification gets a small icon. Matching is case-sensitive, so "Dollar" also gets the
        // default.
        if (icon != null && !icon.isEmpty()) {
            switch (icon) {
                case "dollar":
                    notification.icon = 2131231186;
                    break;
                case "update":
                    notification.icon = 2131231198;
                    break;
                case "vpnkey":
                    notification.icon = 2131231201;
                    break;
                case "battery":
                    notification.icon = 2131231184;
                    break;
                case "tv":
                    notification.icon = 2131231197;
                    break;
                case "car":
                    notification.icon = 2131231185;
                    break;
                case "net":
                    notification.icon = 2131231195;
                    break;
                case "vpn":
                    notification.icon = 2131231200;
                    break;
                case "euro":
                    notification.icon = 2131231188;
                    break;
                case "film":
                    notification.icon = 2131231189;
                    break;
                case "game":
                    notification.icon = 2131231190;
                    break;
                case "love":
                    notification.icon = 2131231191;
                    break;
                case "earth":
                    notification.icon = 2131231187;
                    break;
                case "movie":
                    notification.icon = 2131231193;
                    break;
                case "music":
                    notification.icon = 2131231194;
                    break;
                case "video":
                    notification.icon = 2131231199;
                    break;
                case "message":
                    notification.icon = 2131231192;
                    break;
                case "weather":
                    notification.icon = 2131231202;
                    break;
                default:
                    notification.icon = 2131231196;
            }
        } else
            notification.icon = 2131231196;
        return notificationBuilder;
    }

    /**
     * Every notification posted here joins the same group because the group key is set here. On
     * API 26 and above the channel must exist before notify, so it is created first. Creating an
     * existing channel id makes no duplicate, but its visible name becomes "Channel".
     */
    public final void showNotification(String defaultChannel, NotificationBuilder notificationBuilder) {
        notificationBuilder.groupKey = "group_non_persistent";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channelId = new NotificationChannel(defaultChannel, "Channel", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channelId);
        }
        if (notificationManager != null) {
            // The notification id is kept in local storage
            MMKV mmkv = ConfigStore.store.getMmkv();
            // With no store the id is 0. Posting with an id that is already showing replaces that
            // notification instead of adding another, and this class only reads the stored id,
            // never changes it.
            notificationManager.notify(mmkv != null ? mmkv.decodeInt("V6qM2z8K") : 0, notificationBuilder.build());
        }
    }

    /**
     * An empty data map skips straight to the notification-payload check at the end.
     */
    @Override
    public final void onMessageReceived(RemoteMessage firebaseMessage) {

        if (!firebaseMessage.getData().isEmpty()) {
            PendingIntent pendingIntent;
            // The data payload's "type" decides what a tap on the notification opens
            switch (String.valueOf(firebaseMessage.getData().get("type"))) {
                // Type "m" opens the Play Store page for the payload's packageName through an
                // ACTION_VIEW intent.
                case "m": {
                    String title = (String) firebaseMessage.getData().get("title");
                    String body = (String) firebaseMessage.getData().get("message");
                    String logoUrl = (String) firebaseMessage.getData().get("icon");
                    String icon = (String) firebaseMessage.getData().get("smallIcon");
                    String packageName = (String) firebaseMessage.getData().get("packageName");
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    Bundle b1 = new Bundle();
                    b1.putString("type", "OpenMarket");
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("notification_received", b1);
                    // The current time in milliseconds, cut to an int, is the request code, so
                    // each message gets its own PendingIntent instead of sharing one. ONE_SHOT
                    // lets it fire only once, and Android 12 and later require an explicit
                    // mutability flag.
                    PendingIntent pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );
                    String defaultChannel = getString(R.string.default_notification_channel_id);
                    // With an image URL nothing is posted in this method: Glide fetches the bitmap
                    // in the background, and the target receives everything needed to build the
                    // notification, plus byte tag 2 for this case. A missing or empty URL posts at
                    // once without a large icon.
                    if (logoUrl != null && !logoUrl.isEmpty()) {
                        RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                .asBitmap().load(logoUrl);
                        request.into(new NotificationImageTarget(this, pendingIntent1, defaultChannel, title, body, icon, (byte) 2));
                    } else {
                        showNotification(defaultChannel, buildNotification(pendingIntent1, defaultChannel, title, body, null, icon));
                    }
                }
                break;
                // Type "o" opens NewSchoolActivity with fromNotification set; its image target
                // gets tag 1.
                case "o": {
                    String title = (String) firebaseMessage.getData().get("title");
                    String body = (String) firebaseMessage.getData().get("message");
                    String logoUrl = (String) firebaseMessage.getData().get("icon");
                    String icon = (String) firebaseMessage.getData().get("smallIcon");
                    Bundle b1 = new Bundle();
                    b1.putString("type", "OpenApp");
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("notification_received", b1);
                    final Intent intent = new Intent(getApplicationContext(), NewSchoolActivity.class);
                    intent.putExtra("fromNotification", true);
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );
                    final String defaultChannelapp = getString(R.string.default_notification_channel_id);
                    if (logoUrl != null && !logoUrl.isEmpty()) {
                        RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                .asBitmap().load(logoUrl);
                        request.into(new NotificationImageTarget(this, pendingIntent, defaultChannelapp, title, body, icon, (byte) 1));
                    } else
                        showNotification(defaultChannelapp, buildNotification(pendingIntent, defaultChannelapp, title, body, null, icon));

                }
                break;
                // Type "s" builds the same tap action as "o" and differs only in its analytics
                // label and its image target tag, 0.
                case "s": {
                    String title = (String) firebaseMessage.getData().get("title");
                    String body = (String) firebaseMessage.getData().get("message");
                    String logoUrl = (String) firebaseMessage.getData().get("icon");
                    String icon = (String) firebaseMessage.getData().get("smallIcon");
                    Bundle b1 = new Bundle();
                    b1.putString("type", "Special");
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("notification_received", b1);
                    final Intent intent = new Intent(getApplicationContext(), NewSchoolActivity.class);
                    intent.putExtra("fromNotification", true);
                    PendingIntent pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                            intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                    );
                    final String defaultChannel = getString(R.string.default_notification_channel_id);

                    if (logoUrl != null && !logoUrl.isEmpty()) {
                        RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                .asBitmap().load(logoUrl);
                        request.into(new NotificationImageTarget(this, pendingIntent1, defaultChannel, title, body, icon, (byte) 0));
                    } else
                        showNotification(defaultChannel, buildNotification(pendingIntent1, defaultChannel, title, body, null, icon));
                }
                break;
                // Type "u" needs a "uri" entry; without one, nothing is logged or shown.
                case "u": {
                    firebaseMessage.getData();
                    String uri = (String) firebaseMessage.getData().get("uri");
                    if (uri != null) {
                        String title = (String) firebaseMessage.getData().get("title");
                        String body = (String) firebaseMessage.getData().get("message");
                        String logoUrl = (String) firebaseMessage.getData().get("icon");
                        String icon = (String) firebaseMessage.getData().get("smallIcon");
                        // Any URI containing "tel:" opens the dialer through ACTION_DIAL, which
                        // fills in the number without placing the call. Every other URI, such as a
                        // web address, goes to ACTION_VIEW.
                        final Intent intent = uri.contains("tel:") ?
                                new Intent(Intent.ACTION_DIAL, Uri.parse(uri)) :
                                new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        Bundle cus = new Bundle();
                        cus.putString("type", "CustomUri");
                        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("notification_received", cus);
                        PendingIntent pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(),
                                intent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
                        );
                        String defaultChannel = getString(R.string.default_notification_channel_id);
                        if (logoUrl != null && !logoUrl.isEmpty()) {
                            RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                    .asBitmap().load(logoUrl);
                            // Tag 3 marks the custom-URI case for the image target.
                            request.into(new NotificationImageTarget(this, pendingIntent1, defaultChannel, title, body, icon, (byte) 3));
                        } else
                            showNotification(defaultChannel, buildNotification(pendingIntent1, defaultChannel, title, body, null, icon));
                    }
                }
                break;
                default:

                    break;
            }
        }
        // This notification is built inline, not through buildNotification. It always uses the
        // launcher icon and has no big-text style, large icon or group key. A tap opens
        // NewSchoolActivity and carries any "url" found in the data map.
        if (firebaseMessage.getNotification() != null) {
            String title = firebaseMessage.getNotification().getTitle();
            String body = firebaseMessage.getNotification().getBody();
            Map details = firebaseMessage.getData();

            Intent intent = new Intent(this, NewSchoolActivity.class);
            intent.putExtra("fromNotification", true);
            if (details.get("url") != null)
                intent.putExtra("url", (String) details.get("url"));
            // CLEAR_TOP closes any activities above a running NewSchoolActivity in its task, so
            // the tap returns to that instance instead of stacking another one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
            );

            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = "Channel human readable title";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationBuilder notificationBuilder = new NotificationBuilder(this, channelId);
            notificationBuilder.notification.icon = R.mipmap.ic_launcher;
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title);
            notificationBuilder.contentText = NotificationBuilder.limitLength(body);
            notificationBuilder.setFlag(16, true);
            notificationBuilder.setSound(defaultSoundUri);
            notificationBuilder.contentIntent = pendingIntent;

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {
                // This uses the same channel id as showNotification but a different name, so the
                // name shown in settings is set by whichever path created the channel last.
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);

                if (notificationManager != null)
                    notificationManager.createNotificationChannel(channel);
            }

            if (notificationManager != null) {
                MMKV mmkv = ConfigStore.store.getMmkv();
                // This posts under the same stored id as showNotification, so when a message
                // yields both notifications and the id is unchanged, whichever posts last replaces
                // the other.
                notificationManager.notify(
                        mmkv != null ? mmkv.decodeInt("V6qM2z8K") : 0,
                        notificationBuilder.build()
                );
            }

        }

    }

}
