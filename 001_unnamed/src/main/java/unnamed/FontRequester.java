/* Finds an installed system font provider that serves the emoji font. */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FontRequester {
    private FontRequester() {
    }

    /** Null when no system app provides the emoji font. */
    public static FontResult loadProvider(Context context) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 lists every content provider that answers the emoji-font load action, in the
        // order the package manager returns them.
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // Only providers inside system apps are used. An entry that lacks provider or
            // application info is skipped.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            // If the package lookup throws NameNotFoundException, for example because the package
            // went away after the query, the loop moves on to the next provider.
            try {
                // GET_SIGNATURES gives the package's signing certificates, which the FontRequest
                // needs in order to match the provider.
                PackageInfo pkg = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES);
                List<byte[]> certs = new ArrayList<>();
                for (Signature signature : pkg.signatures) {
                    certs.add(signature.toByteArray());
                }
                // The request holds one certificate set, which contains every signature of the
                // provider's package, and asks for the font query "emojicompat-emoji-font".
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certs));
                // The first provider that qualifies wins, and the rest are never examined.
                return new FontResult(new FontWorker(context, request));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Null is returned when the query found nothing or no entry qualified.
        return null;
    }
}
