/*
 * Passes the given z11 flags to the base class and adds nothing of its own.
 */
package unnamed;

public final class AdsSdkHandle extends ads_mobile_sdk.z11.a {
    public AdsSdkHandle(ads_mobile_sdk.z11 flags) {
        super(flags);
    }
}
