/*
 * Forwards calls to the ga1 object held in b, calling d$4 first each time. writeString passes the
 * text on, and setLevel turns levels 1 to 5 into 0 to 4 before passing them on.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class StringSinkAdapter extends z11$a {
    public final void writeString(String str) {
        d$4();
        ((ads_mobile_sdk.ga1) this.b).b(str);
    }

    public final void setLevel(int level) {
        d$4();
        ads_mobile_sdk.ga1 target = (ads_mobile_sdk.ga1) this.b;
        target.getClass();
        // Level 6 stops here: rk1.a runs, and then a NullPointerException is thrown.
        if (level == 6) {
            ads_mobile_sdk.rk1.a();
            throw null;
        }
        int mappedLevel;
        // Example: level 3 becomes 2; any level outside 1 to 6 throws NullPointerException.
        switch (level) {
            case 1:
                mappedLevel = 0;
                break;
            case 2:
                mappedLevel = 1;
                break;
            case 3:
                mappedLevel = 2;
                break;
            case 4:
                mappedLevel = 3;
                break;
            case 5:
                mappedLevel = 4;
                break;
            case 6:
                mappedLevel = -1;
                break;
            default:
                throw null;
        }
        ads_mobile_sdk.ga1.Y(target, mappedLevel);
    }

    public StringSinkAdapter(ads_mobile_sdk.z11 message) {
        super(message);
    }
}
