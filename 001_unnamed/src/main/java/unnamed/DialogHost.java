/* A dialog and the listener told when it goes away (TaskRunner case 5 delivers the dismissal). */
package unnamed;

import android.content.DialogInterface;

public final class DialogHost {
    public final DialogInterface dialogView;
    public final DialogInterface.OnDismissListener dismissListener;

    public DialogHost(DialogInterface dialogView, DialogInterface.OnDismissListener dismissListener) {
        this.dialogView = dialogView;
        this.dismissListener = dismissListener;
    }
}
