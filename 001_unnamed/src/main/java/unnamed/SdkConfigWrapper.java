/*
 * Adds nothing to z11$a; its constructor only passes the parent on to the superclass.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class SdkConfigWrapper extends z11$a {
    public SdkConfigWrapper(ads_mobile_sdk.z11 parent) {
        super(parent);
    }
}
