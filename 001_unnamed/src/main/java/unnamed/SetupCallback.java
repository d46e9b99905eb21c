/* Progress step from the connect-click ad flow (tag 23): the launcher's connect progress text moves to that step. */
package unnamed;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import kotlin.Unit;

public final class SetupCallback implements CancelCallback {
    public final NewSchoolActivity activity;
    public final byte tag;

    public SetupCallback(NewSchoolActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        activity.startConnectProgress((Integer) value);
        return Unit.INSTANCE;
    }
}
