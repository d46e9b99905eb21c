/*
 * Asks for the notification permission (API 33 and up), so the connection status and the session
 * timer can be shown; "Allow" opens the system permission request.
 */
package unnamed;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

public final class NotificationPermissionDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Stay informed")
                .setMessage("Allow notifications to see your connection status and remaining time.")
                .setPositiveButton("Allow", (dialog, which) -> {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(requireActivity(),
                                new String[]{"android.permission.POST_NOTIFICATIONS"}, 33);
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }
}
