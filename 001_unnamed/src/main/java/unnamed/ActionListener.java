/*
 * The five outcomes the connect-click ad flow hands back, by tag: 0 ads ready, 1 the ad was shown
 * and the connect goes on, 3 the ad closed after the connect: the temporary session becomes a
 * permanent one. 2 the ad closed without a connect and 4 the fallback: the connect is retried.
 */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import kotlin.Unit;

public final class ActionListener implements SupplierFn {
    public final NewSchoolActivity activity;
    public final byte tag;

    public ActionListener(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        NewSchoolActivity activity = this.activity;
        switch (tag) {
            case 0:
            case 1:
            case 3:
                activity.connectionController.connect(activity, activity, activity, activity, activity.vpnController,
                        ConnectTrigger.CONVERT_TO_PERMANENT, true);
                break;
            default:
                activity.connectionController.retryConnect(activity, activity, activity, activity.vpnController, Boolean.TRUE, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
