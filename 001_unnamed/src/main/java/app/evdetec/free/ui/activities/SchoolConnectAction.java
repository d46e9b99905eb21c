/*
 * Wraps one of two calls on the activity's serviceBinder as a VoidAction that always returns
 * EmptyResult.INSTANCE. Both calls pass the activity repeatedly as leading arguments, followed by
 * its serverState. Modes 0, 1 and 3 run onScenario with CONVERT_TO_PERMANENT. Mode 2 and every
 * other mode run retryConnect with Boolean.TRUE. ActivityClickListener builds modes 0 to 4 and
 * passes them together to a5_2.j().f.
 */
package app.evdetec.free.ui.activities;

import actions.VoidAction;
import results.EmptyResult;
import scenario.ConnectMode;

public final class SchoolConnectAction implements VoidAction {
    public final NewSchoolActivity activity;
    public final int mode;

    public SchoolConnectAction(NewSchoolActivity newSchoolActivity, int i) {
        this.mode = i;
        this.activity = newSchoolActivity;
    }

    @Override
    public final Object invoke() {
        EmptyResult emptyResult = EmptyResult.INSTANCE;
        switch (this.mode) {
            case 0:
                NewSchoolActivity activity = this.activity;
                activity.serviceBinder.onScenario(activity, activity, activity, activity, activity.serverState, ConnectMode.CONVERT_TO_PERMANENT);
                return emptyResult;
            case 1:
                NewSchoolActivity activity2 = this.activity;
                activity2.serviceBinder.onScenario(activity2, activity2, activity2, activity2, activity2.serverState, ConnectMode.CONVERT_TO_PERMANENT);
                return emptyResult;
            case 2:
                NewSchoolActivity activity3 = this.activity;
                // Modes 2 and 4, and any other value, share this retryConnect call, which passes
                // the activity three times rather than four.
                activity3.serviceBinder.retryConnect(activity3, activity3, activity3, activity3.serverState, Boolean.TRUE);
                return emptyResult;
            case 3:
                NewSchoolActivity activity4 = this.activity;
                activity4.serviceBinder.onScenario(activity4, activity4, activity4, activity4, activity4.serverState, ConnectMode.CONVERT_TO_PERMANENT);
                return emptyResult;
            default:
                NewSchoolActivity activity5 = this.activity;
                activity5.serviceBinder.retryConnect(activity5, activity5, activity5, activity5.serverState, Boolean.TRUE);
                return emptyResult;
        }
    }
}
