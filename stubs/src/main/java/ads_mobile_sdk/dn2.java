/* Stand-in for the ads SDK's error report (ads_mobile_sdk dn2): the messages collected for one failure. */
package ads_mobile_sdk;

import java.util.ArrayList;

public final class dn2 {
    public final ArrayList entries = new ArrayList();
    public final Exception exception;

    public dn2(Exception exception) {
        this.exception = exception;
    }
}
