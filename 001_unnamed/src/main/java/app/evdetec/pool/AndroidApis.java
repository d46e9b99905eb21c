/*
 * Wraps single Android and JDK calls in static helpers, so callers reach newer platform methods
 * through one class: audio focus builders, notification channel settings, non-exported receiver
 * registration and StrictMode detection. Each helper acts on the arguments it is given and keeps
 * no state, so they can be called in any order. Two helpers build or look up the same notification
 * channel by one shared id. Two others turn fixed Base64 payloads into bytes.
 */
package app.evdetec.pool;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.Base64;

public abstract class AndroidApis {

    /**
     * Returns the same builder so calls can be chained; passing false declares that the focus
     * holder will not pause itself when the system ducks its audio.
     */
    public static AudioFocusRequest.Builder withoutPauseOnDuck(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    // A null receiver only returns the current sticky intent
    public static Intent readStickyIntent(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or the system; the
     * receiver stays registered until the caller unregisters it.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver,
                                IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Thirty minutes; Duration is immutable, so callers may share the result.
     */
    public static Duration defaultDuration() {
        return Duration.ofMinutes(30);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder threadPolicyBuilder) {
        threadPolicyBuilder.detectUnbufferedIo();
    }

    /**
     * The id here must equal the one getChannel looks up; the channel takes effect only after it
     * is registered with a NotificationManager.
     */
    public static NotificationChannel createChannel(int importance) {
        return new NotificationChannel(
                "offline_notification_channel",
                "AdMob Offline Notifications",
                importance);
    }

    /**
     * Returns null when no channel with this id has been created yet.
     */
    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    /**
     * Decodes a fixed Base64 string with the decoder the caller supplies and returns a fresh byte
     * array on each call.
     */
    public static byte[] decodeFirst(Base64.Decoder decoder) {
        return decoder.decode(
                "eyJwcmltYXJ5S2V5SWQiOjMzMTUxOTk4MTksImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQVNoRGZwOUM5QjcrMU1nMmJQbHJ5WExPOHVScDd6YWZJMldSYURmR1ZqVmlJaEFJNFZzTmVrcCs0bVY0d2toZlhVb3pQZWs5TjgxcUdIK2plNnhjOFpoQkhQIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMzE1MTk5ODE5LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    /**
     * Same as decodeFirst, but with a different fixed payload.
     */
    public static byte[] decodeSecond(Base64.Decoder decoder) {
        return decoder.decode(
                "eyJwcmltYXJ5S2V5SWQiOjMwODI3ODA4ODgsImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQkEyWW5HaWFpc3pEcGtJcWpjalorUTJ2alFUUldQZjhFcTlkZVlhNFpKa3lJaEFCQWFESTd6QWJkQXVpQmlnOWdHSkJ1VTUzSGg5Z0RCa0t2amswS2tabDhjIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMDgyNzgwODg4LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    /**
     * The builder asks for AUDIOFOCUS_GAIN, an open-ended focus gain; chain it through
     * withoutPauseOnDuck before calling build.
     */
    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Forwards to the client's handler and drops its boolean result, so the caller cannot see
     * whether the client handled the crash.
     */
    public static void notifyRenderProcessGone(
            WebViewClient webViewClient, WebView webView, RenderProcessGoneDetail detail) {
        webViewClient.onRenderProcessGone(webView, detail);
    }
}
