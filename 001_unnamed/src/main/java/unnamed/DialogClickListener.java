/*
 * Lets one listener class serve several dialog buttons, with kind choosing the action and target
 * holding the object it acts on. Kinds 0 and 3 clear the DialogController's showing flag; 1 opens
 * the controller's link through its launcher; 2 launches a DialogActionTask in the controller's
 * scope; any other kind stores the clicked button value into an AtomicInteger. target must have
 * the type its kind expects, or the cast fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ads_mobile_sdk.CoroutineLauncher;
import ads_mobile_sdk.DialogActionTask;
import ads_mobile_sdk.DialogController;
import ads_mobile_sdk.IntentLauncher;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final Object target;

    public DialogClickListener(Object target, byte type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte type = this.kind;
        Object source = this.target;

        switch (type) {
            case 0:
                ((DialogController) source).showing.set(false);
                break;

            case 1:
                DialogController controller = (DialogController) source;

                IntentLauncher launcher = controller.launcher;

                Uri link = DialogController.linkUri;
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                Bundle extras = new Bundle();
                // Including the custom-tabs session extra, even with a null binder, marks the
                // intent as a custom-tab request, and the application id names the app to the
                // browser.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                String pkg = controller.packageName;
                if (pkg == null) {
                    // packageName must be set before this click; throwUninitialized reports it by
                    // name when it is not.
                    LateinitChecks.throwUninitialized("packageName");
                    throw null;
                }
                extras.putString("com.android.browser.application_id", pkg);
                intent.putExtras(extras);

                launcher.start(intent);
                break;

            case 2:
                CoroutineLauncher.launch(((DialogController) source).scope, null,
                        new DialogActionTask((DialogController) source, null, (byte) 1), 3);
                break;

            case 3:
                ((DialogController) source).showing.set(false);
                break;

            default:
                ((AtomicInteger) source).set(which);
                break;
        }
    }
}
