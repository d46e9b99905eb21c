/*
 * Builds the same ordinal-to-case table as AdFormatMapping: five z11.d ordinals map to 1 through 5
 * when the class loads.
 */
package unnamed;

import ads_mobile_sdk.z11;

// Maps ordinals of z11.d to the case numbers of a switch over that enum.
public abstract class AdFormatOrdinalMap {
  /**
   * Ordinals not listed below, such as 0 and 1, are never assigned and stay 0.
   */
  public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11.d.values().length];

  static {
    try {
      $SwitchMap$ads_mobile_sdk$z11$d[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$z11$d[4] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$z11$d[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$z11$d[5] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$ads_mobile_sdk$z11$d[6] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
