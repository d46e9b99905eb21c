/*
 * Shown when the VPN permission was refused or its dialog is missing: the user can try again or
 * give up. The answer goes back to the launcher as the fragment result "vpn_permission_recovery"
 * with the boolean "retry".
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public final class RecoveryDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle("VPN permission needed")
                .setMessage("The app needs the VPN permission to protect your connection.")
                .setPositiveButton("Try again", (dialog, which) -> answer(true))
                .setNegativeButton("Not now", (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean retry) {
        Bundle result = new Bundle();
        result.putBoolean("retry", retry);
        getParentFragmentManager().setFragmentResult("vpn_permission_recovery", result);
    }
}
