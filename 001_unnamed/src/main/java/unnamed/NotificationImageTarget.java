/*
 * Glide target of MyFirebaseMessagingService: when a push message's image has loaded it becomes
 * the notification's large icon and the notification is posted; if the image fails to load the
 * notification is posted without it. The tag records which message type (0-3) started the load.
 */
package unnamed;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.evdetec.free.service.MyFirebaseMessagingService;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    public final MyFirebaseMessagingService service;
    public final PendingIntent pendingIntent;
    public final String channel;
    public final String title;
    public final String body;
    public final String icon;
    public final byte tag;

    public NotificationImageTarget(MyFirebaseMessagingService service, PendingIntent pendingIntent, String channel,
                                   String title, String body, String icon, byte tag) {
        this.service = service;
        this.pendingIntent = pendingIntent;
        this.channel = channel;
        this.title = title;
        this.body = body;
        this.icon = icon;
        this.tag = tag;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        service.showNotification(channel, service.buildNotification(pendingIntent, channel, title, body, bitmap, icon));
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        service.showNotification(channel, service.buildNotification(pendingIntent, channel, title, body, null, icon));
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
