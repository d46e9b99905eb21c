/* Runs a follow-up action once an ad attempt has ended, whatever its outcome (tag 2: the disconnect after the connect-click ad). */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1<Object, Unit> {
    public final Runnable action;
    public final byte tag;

    public ResultCallback(Runnable action, byte tag) {
        this.action = action;
        this.tag = tag;
    }

    @Override
    public final Unit invoke(Object outcome) {
        action.run();
        return Unit.INSTANCE;
    }
}
