/* Opens another app by package name: the app itself when it is installed, otherwise its store listing. */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static void openApp(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            UiDimens.openStoreListing(context, packageName);
        }
    }
}
