/*
 * Concrete request type that adds nothing of its own: the constructor forwards all twelve
 * arguments, unchanged and in the same order, to the superclass.
 */
package unnamed;

import java.util.Optional;

public final class AdapterRequest extends ads_mobile_sdk.at {

    public AdapterRequest(String mediationInfo, ads_mobile_sdk.l2 config,
                          ads_mobile_sdk.p00 source, ads_mobile_sdk.s24 settings,
                          Optional optional, ads_mobile_sdk.y3 options,
                          ads_mobile_sdk.io0 handler, AppInfoProvider app, ads_mobile_sdk.fr2 constants,
                          ads_mobile_sdk.ze3 albumOptions, ads_mobile_sdk.is2 applyFixUtilExtensionLite,
                          AdEventTracker tracker) {
        super(mediationInfo, config, source, settings, optional, options, handler, app, constants, albumOptions, applyFixUtilExtensionLite, tracker);
    }
}
