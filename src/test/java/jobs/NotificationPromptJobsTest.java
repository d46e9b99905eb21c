/* Job 16: the notification-permission prompt (API 33 and up) on the main screen of the first launch. */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NotificationPromptJobsTest extends SplashJobs {
    // No permission yet: the main screen asks for it; "Allow" opens the system's permission request.
    @Test
    public void firstLaunchAsksForTheNotificationPermission() throws Exception {
        host.startBackend().startProviders().launch();
        assertTrue("main screen shown", host.waitFor(20000, () -> splash().mainScreenShown && host.dialogRoot() != null));
        System.out.println("[job 16] " + host.texts());
        NewSchoolActivity activity = splash();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notification_permission");
        assertNotNull("prompt shown", prompt);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals("android.permission.POST_NOTIFICATIONS", Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
