/*
 * Job 16, the notification-permission prompt (API 33 and up): on the first launch without the permission the main
 * screen asks for it, and "Allow" opens the system permission request.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.host.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationPermissionJobsTest {
    @Test
    public void firstLaunchAsksForNotificationPermission() throws Exception {
        AppHost host = new AppHost().startBackend().startProviders();
        // the splash connects at once and asks for the VPN consent: the person declines it, then "Not now"
        host.acceptVpnConsent = false;
        host.launch();
        long end = System.currentTimeMillis() + 10_000;
        while (((NewSchoolActivity) host.current()).getSupportFragmentManager().findFragmentByTag("vpn_permission_recovery_dialog") == null
                && System.currentTimeMillis() < end) host.waitMs(100);
        DialogFragment recovery = (DialogFragment) ((NewSchoolActivity) host.current()).getSupportFragmentManager().findFragmentByTag("vpn_permission_recovery_dialog");
        assertNotNull("recovery dialog", recovery);
        ((AlertDialog) recovery.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.pump();
        end = System.currentTimeMillis() + 20_000;
        while (!((NewSchoolActivity) host.current()).mainScreenShown && System.currentTimeMillis() < end) host.waitMs(100);
        NewSchoolActivity activity = (NewSchoolActivity) host.current();
        assertTrue("main screen shown", activity.mainScreenShown);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notification_permission");
        assertNotNull("prompt shown", dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pump();
        assertEquals("android.permission.POST_NOTIFICATIONS", Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
