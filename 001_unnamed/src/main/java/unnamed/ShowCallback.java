/*
 * Completion callback of an ad attempt started from the launcher (tag 1): the outcome is passed to
 * the follow-up on the UI thread of the host activity, or directly when the host is gone.
 */
package unnamed;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowCallback implements Function1<AdOutcome, Unit> {
    public final Function1<Object, Unit> followUp;
    public final Activity host;
    public final byte tag;

    public ShowCallback(Function1<Object, Unit> followUp, Activity host, byte tag) {
        this.followUp = followUp;
        this.host = host;
        this.tag = tag;
    }

    @Override
    public final Unit invoke(AdOutcome outcome) {
        if (host.isDestroyed()) {
            followUp.invoke(outcome);
        } else {
            host.runOnUiThread(() -> followUp.invoke(outcome));
        }
        return Unit.INSTANCE;
    }
}
