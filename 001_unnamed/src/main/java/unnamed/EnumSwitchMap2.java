/*
 * Maps enum ordinals to switch-case numbers: ordinals 3, 4, 2, 5 and 6 get cases 1 to 5 in that
 * order, and every other ordinal stays 0. Each store sits in its own try, so a NoSuchFieldError
 * skips only that entry.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

public abstract class EnumSwitchMap2 {

    public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
