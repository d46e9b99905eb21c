/*
 * Subclass that only forwards its parent object to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11;
import ads_mobile_sdk.z11$a;

public final class NativeAdBuilder extends z11$a {
	public NativeAdBuilder(z11 parent) {
		super(parent);
	}
}
