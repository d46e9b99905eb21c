/*
 * Turns Firebase Cloud Messaging pushes into system notifications. onMessageReceived dispatches
 * data messages by their type value to one of four builders. Each builder picks the screen or link
 * to open, logs a notification_received analytics event with a type label, and can load a large
 * icon through Glide before calling buildNotification and sendNotification. A notification payload
 * goes separately to showMainNotification, which opens MainActivity and can forward a url from the
 * data. Every post takes its id from AppSettings.nextNotificationId() after registering its
 * channel on Android 8 and later.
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

import de.blinkt.openvpn.core.q_2;

import app.core.AppSettings;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Empty: this service neither stores nor sends a refreshed registration token.
     */
    @Override
    public void onNewToken(String s) {

    }

    /**
     * Empty hook, called after every data message that has at least one entry, whatever its type.
     */
    private void onDataHandled() {


    }

    private void showUriNotification(String title, String message, String imageUri, String actionImage, String uri) {

        Intent intent;

        if (uri.contains("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        FirebaseAnalytics firebaseAnalytics;
       firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putString("type", "CustomUri");
        firebaseAnalytics.logEvent("notification_received", params);



        // The request code is the current time truncated to int, so notifications posted at
        // different milliseconds get separate PendingIntents instead of one replacing another.
        // FLAG_ONE_SHOT lets each be used only once, and FLAG_IMMUTABLE supplies the mutability
        // flag that Android 12 targets require.
        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // All builders except showMainNotification post on this channel id, which sendNotification
        // registers before each post.
        final String channelId = getString(R.string.default_notification_channel_id);


        // With an image, posting waits until Glide delivers the bitmap. If loading fails,
        // onLoadFailed posts it without a large icon. A null or empty imageUri posts
        // at once without a large icon.
        if (!(imageUri == null) && !imageUri.equals("")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUri)
                    .into(new CustomTarget<Bitmap>() {
                        // Nothing needs releasing, because the bitmap is used only inside
                        // onResourceReady.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            // Posted from Glide's callback, so this notification appears only
                            // after the download finishes.
                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, resource, actionImage));


                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));
                        }
                    });


        } else {

            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));

        }
    }

    /**
     * Handles the notification part of a message. Unlike the data builders, it uses the round
     * launcher icon, sets no group or large icon, and logs no analytics event.
     */
    private void showMainNotification(String title, String body, Map<String, String> payload) {


        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fromNotification", true);

        // payload is the message's data map, which may be empty; a url entry, when present, is
        // passed to MainActivity as an extra.
        if (payload.get("url") != null) {
            intent.putExtra("url", payload.get("url"));
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and finishes any
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final String channelId = getString(R.string.default_notification_channel_id);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.icon_round)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as sendNotification but a different display name. Creating
            // a channel with an existing id only updates its name, so the settings screen shows
            // the name from whichever method ran last.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(AppSettings.nextNotificationId(), notificationBuilder.build());
        }
    }

    /**
     * Opens SplashActivity with fromNotification set; the image and small-icon handling follow the
     * same steps as showUriNotification.
     */
    private void showOpenAppNotification(String title, String message, String imageUri, String actionImage) {

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra("fromNotification", true);
        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putString("type", "OpenApp");
        firebaseAnalytics.logEvent("notification_received", params);

        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final String channelId = getString(R.string.default_notification_channel_id);

        if (!(imageUri == null) && !imageUri.equals("")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUri)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, resource, actionImage));


                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));
                        }
                    });


        } else {

            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));

        }
    }

    private void showMarketNotification(String title, String message, String imageUri, String actionImage, String packageName) {

        // packageName is appended unchecked, so a missing value gives a URL ending in id=null.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putString("type", "OpenMarket");
        firebaseAnalytics.logEvent("notification_received", params);

        final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final String channelId = getString(R.string.default_notification_channel_id);

        if (!(imageUri == null) && !imageUri.equals("")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imageUri)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, resource, actionImage));


                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));
                        }
                    });


        } else {

            sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));

        }
    }

    /**
     * The Special event is logged before the check below, so it is recorded even when no
     * notification is posted.
     */
    private void showSpecialNotification(String title, String message, String imageUri, String actionImage) {
        Intent intent;

        FirebaseAnalytics firebaseAnalytics;
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putString("type", "Special");
        firebaseAnalytics.logEvent("notification_received", params);

        // A notification is built only when q_2.l() returns false; otherwise the method does
        // nothing further.
        if (!q_2.l()) {


            intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.putExtra("fromNotification", true);

            final PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            final String channelId = getString(R.string.default_notification_channel_id);

            if (!(imageUri == null) && !imageUri.equals("")) {
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(imageUri)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, resource, actionImage));


                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));
                            }
                        });


            } else {

                sendNotification(channelId, buildNotification(pendingIntent, channelId, title, message, null, actionImage));

            }

        }
    }

    /**
     * Builds but does not post the notification. The message also goes into BigTextStyle so long
     * text can expand in the shade. The Bitmap parameter holds an image that is already loaded,
     * and it becomes the large icon only when it is non-null.
     */
    private NotificationCompat.Builder buildNotification(PendingIntent pendingIntent, String channelId, String title, String message, Bitmap imageUri, String actionImage) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(message))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (imageUri != null) {
            notificationBuilder.setLargeIcon(imageUri);
        }
        // A null or empty actionImage, and any name not listed below, falls back to
        // metrix_notification.
        if (actionImage == null || actionImage.equals("")) {
            notificationBuilder.setSmallIcon(R.drawable.metrix_notification);
        } else {
            // A String switch compares with equals, so matching is case-sensitive: "car" selects
            // metrix_car, but "Car" goes to default.
            switch (actionImage) {
                case "dollar":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_dollar);
                    break;
                case "update":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_update);
                    break;
                case "vpnkey":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_vpnkey);
                    break;
                case "battery":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_battery);
                    break;
                case "tv":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_tv);
                    break;
                case "car":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_car);
                    break;
                case "net":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_net);
                    break;
                case "vpn":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_vpn);
                    break;
                case "euro":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_euro);
                    break;
                case "film":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_film);
                    break;
                case "game":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_game);
                    break;
                case "love":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_love);
                    break;
                case "earth":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_earth);
                    break;
                case "movie":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_movie);
                    break;
                case "music":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_music);
                    break;
                case "video":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_video);
                    break;
                case "message":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_message);
                    break;
                case "weather":
                    notificationBuilder.setSmallIcon(R.drawable.metrix_weather);
                    break;
                default:
                    notificationBuilder.setSmallIcon(R.drawable.metrix_notification);
                    break;
            }
        }
        return notificationBuilder;
    }

    private void sendNotification(String channelId, NotificationCompat.Builder notificationBuilder) {
        // Every post joins the same group and gets a new id from AppSettings.nextNotificationId(),
        // so posts do not overwrite each other as long as those ids differ.
        notificationBuilder.setGroup("group_non_persistent"); // key is your "group id"

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8; registering an id that already exists is allowed
            // and does not reset the user's settings for it.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // getSystemService can return null, and in that case both the channel creation and the
            // post are skipped.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(AppSettings.nextNotificationId(), notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // A data map with no entries skips both the dispatch and onDataHandled.
        if (remoteMessage.getData().size() > 0) {
            // String.valueOf turns a missing type into the text "null", which falls to default,
            // whereas switching on a null String would throw a NullPointerException.
            switch (String.valueOf(remoteMessage.getData().get("type"))) {

                case "o":
                    showOpenAppNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"));
                    break;

                case "m":

                    showMarketNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"), remoteMessage.getData().get("packageName"));
                    break;

                case "u":
                    remoteMessage.getData();
                    String uri = remoteMessage.getData().get("uri");
                    // A "u" message without a uri entry posts nothing, since showUriNotification
                    // needs the uri to choose the intent.
                    if (uri != null) {
                        showUriNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"), uri);
                    }
                    break;

                case "s":
                    showSpecialNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("icon"), remoteMessage.getData().get("smallIcon"));

                    break;



                default:
                    break;



            }
            onDataHandled();

        }
        // Checked separately from the data branch, so a message carrying both payloads posts two
        // notifications.
        if (remoteMessage.getNotification() != null) {
            // Passes the data map so that a url in the data reaches MainActivity.
            showMainNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getData());

        }
    }


}
