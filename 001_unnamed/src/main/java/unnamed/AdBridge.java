/*
 * Concrete subclass of z11.a tied to a z11 owner that adds nothing beyond what it inherits.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdBridge extends z11.a {
   public AdBridge(z11 owner) {
      super(owner);
   }
}
