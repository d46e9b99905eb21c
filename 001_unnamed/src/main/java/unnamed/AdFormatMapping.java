/*
 * Builds a lookup table from z11.d ordinals to case numbers 1 through 5. The table is filled once,
 * when the class loads.
 */
package unnamed;

import ads_mobile_sdk.z11;

// Maps ordinals of z11.d to the case numbers of a switch over that enum.
public abstract class AdFormatMapping {
  /**
   * The array is sized to the enum's constant count. Ordinals not assigned below, such as 0 and 1,
   * keep the default 0.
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
