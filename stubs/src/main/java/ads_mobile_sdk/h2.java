/* Stand-in for the ads SDK's response type enum (ads_mobile_sdk h2), looked up by its wire value in c. */
package ads_mobile_sdk;

import android.util.SparseArray;

public enum h2 {
    UNKNOWN(0),
    BANNER(1),
    INTERSTITIAL(2),
    REWARDED(3),
    NATIVE(4);

    public static final SparseArray<h2> c = new SparseArray<>();

    static {
        for (h2 type : values()) {
            c.put(type.value, type);
        }
    }

    public final int value;

    h2(int value) {
        this.value = value;
    }
}
