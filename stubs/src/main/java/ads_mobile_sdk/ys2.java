/* Stand-in for the ads SDK's launch configuration (ads_mobile_sdk ys2): the values parsed from its JSON config. */
package ads_mobile_sdk;

import java.util.Map;

public final class ys2 {
    public final boolean enablePrewarming;
    public final String prefetchUrl;
    public final boolean skipOfflineNotificationFlow;
    public final boolean enableHsdpService;
    public final String targetPackage;
    public final int hsdpInvocationCallbackBitmask;
    public final String referrer;
    public final Map extraQueryParams;

    public ys2(boolean enablePrewarming, String prefetchUrl, boolean skipOfflineNotificationFlow, boolean enableHsdpService,
            String targetPackage, int hsdpInvocationCallbackBitmask, String referrer, Map extraQueryParams) {
        this.enablePrewarming = enablePrewarming;
        this.prefetchUrl = prefetchUrl;
        this.skipOfflineNotificationFlow = skipOfflineNotificationFlow;
        this.enableHsdpService = enableHsdpService;
        this.targetPackage = targetPackage;
        this.hsdpInvocationCallbackBitmask = hsdpInvocationCallbackBitmask;
        this.referrer = referrer;
        this.extraQueryParams = extraQueryParams;
    }
}
