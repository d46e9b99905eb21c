/* Deep link helpers for analytics: validation, campaign parameters and the last deep link. */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class LinkUtils {
    private static final String[] CAMPAIGN_PARAMS = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content", "utm_id"};
    private static final String[] CLICK_IDS = {"gclid", "gbraid", "dclid", "gad_source"};
    public final SharedPreferences prefs;

    public LinkUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** A link counts when it parses to an absolute URI with a scheme and host. */
    public boolean isValidLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        return uri.getScheme() != null && !TextUtils.isEmpty(uri.getHost());
    }

    /** Apps with a Google app id ("1:...") may log campaign parameters. */
    public static boolean isEligible(String appId) {
        return appId != null && appId.startsWith("1:");
    }

    public void addCampaignParams(Bundle params, Uri uri, boolean includeClickIds) {
        if (uri.isOpaque()) {
            return;
        }
        for (String name : CAMPAIGN_PARAMS) {
            String value = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(value)) {
                params.putString(name.substring(4), value);
            }
        }
        if (includeClickIds) {
            for (String name : CLICK_IDS) {
                String value = uri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) {
                    params.putString(name, value);
                }
            }
        }
    }

    public void recordDeepLink(String link, double timestamp) {
        this.prefs.edit().putString("deeplink", link).putLong("deeplink_timestamp", (long) timestamp).apply();
    }
}
