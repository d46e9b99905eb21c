/*
 * Job 13: push messages and the "general" topic. The Firebase stand-in delivers a started intent to the app's
 * MESSAGING_EVENT service, as Firebase does; only the first test launches the app (app statics live on in the JVM).
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobsTest extends MainScreenJobs {

    /**
     * Reads back every notification Robolectric's shadow of the application's NotificationManager
     * has recorded; titled and the before/after counts all rely on this list.
     */
    private static List<Notification> posted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getAllNotifications();
    }

    /**
     * Builds the push payload from alternating key and value arguments, so data("type", "o",
     * "title", "Hello") gives a Bundle of type=o and title=Hello; the argument count must be even,
     * as an odd count throws ArrayIndexOutOfBoundsException when the last key's value is read.
     */
    private static Bundle data(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    /**
     * Returns the first posted notification whose content title equals the text, and throws
     * AssertionError when none matches, so a push that posted nothing fails at the lookup and not
     * later on a null.
     */
    private static Notification titled(String title) {
        for (Notification n : posted()) {
            CharSequence t = Shadows.shadowOf(n).getContentTitle();
            if (t != null && t.toString().equals(title)) return n;
        }
        throw new AssertionError("no notification titled " + title);
    }

    /**
     * The intent a tap on the notification would start, taken from the shadow of its content
     * PendingIntent.
     */
    private static Intent tapIntent(Notification n) {
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    // ---- 13: push messages and the general topic ----

    @Test
    public void pushOpenAppMessageShowsNotificationThatOpensTheApp() throws Exception {
        // Unlike the other tests here, this one launches the app and waits for the wired main
        // screen, and it checks the "general" topic subscription.
        mainScreen();
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics().contains("general"));
        // The stored P4dX7m2Qgeneral flag is read once at once, and only if it is still false is
        // it polled for up to 2 seconds.
        assertTrue("subscription remembered", unnamed.ConfigStore.mmkv().decodeBool("P4dX7m2Qgeneral", false)
                || host.waitFor(2000, () -> unnamed.ConfigStore.mmkv().decodeBool("P4dX7m2Qgeneral", false)));

        host.push(data("type", "o", "title", "Hello", "message", "Fast servers", "smallIcon", "vpn"));

        Notification n = titled("Hello");
        assertEquals("Hello", Shadows.shadowOf(n).getContentTitle().toString());
        assertEquals("Fast servers", Shadows.shadowOf(n).getContentText().toString());
        assertEquals(2131231200, n.icon);
        // Type "o" opens NewSchoolActivity, and its intent carries fromNotification=true.
        Intent open = tapIntent(n);
        assertEquals(NewSchoolActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void pushMessageTypesChooseWhatATapOpens() throws Exception {
        // A bare AppHost with no backend and no launch is enough here, since push only delivers
        // the message to the app's messaging service.
        host = new AppHost();
        // The count before both pushes lets the last assertion prove that the "m" and "u" messages
        // posted something.
        int before = posted().size();
        // Type "m" turns packageName into a store-listing VIEW intent whose id is
        // org.example.other.
        host.push(data("type", "m", "title", "Try", "message", "Our other app", "packageName", "org.example.other"));
        Intent market = tapIntent(titled("Try"));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.other", market.getDataString());

        // Type "u" with the uri tel:123 gives a DIAL intent.
        host.push(data("type", "u", "title", "Call", "message", "Support", "uri", "tel:123"));
        assertEquals(Intent.ACTION_DIAL, tapIntent(titled("Call")).getAction());

        // "u" without a uri and an unknown type post nothing
        int shown = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size();
        // The shadow's size is taken before and after these two pushes, so equal sizes show that
        // neither one posted a notification.
        host.push(data("type", "u", "title", "No uri"));
        host.push(data("type", "zzz", "title", "Unknown"));
        assertEquals(shown, Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(posted().size() > before);
    }

    @Test
    public void pushNotificationPayloadCarriesTheUrlToTheApp() throws Exception {
        host = new AppHost();
        // The title and body come from the gcm.n.title and gcm.n.body keys, while the plain data
        // key "url" is carried into the tap intent as a string extra.
        Bundle message = data("gcm.n.title", "News", "gcm.n.body", "Read more", "url", "https://example.org/news");
        host.push(message);
        Notification n = titled("News");
        assertEquals("News", Shadows.shadowOf(n).getContentTitle().toString());
        Intent open = tapIntent(n);
        assertEquals(NewSchoolActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://example.org/news", open.getStringExtra("url"));
    }
}
