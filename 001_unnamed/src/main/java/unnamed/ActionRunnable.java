/*
 * Clears AdManager2.hasAd, then runs the optional cancel action, and always returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Function0<Object> {
    public final byte kind;
    public final CancelAction action;

    public ActionRunnable(CancelAction cancelAction, byte kind) {
        this.kind = kind;
        this.action = cancelAction;
    }

    @Override
    public final Object invoke() {
        CancelAction cancelAction;
        // Both branches do the same thing, so kind does not change the behavior.
        switch (this.kind) {
            case 0:
                // The flag is cleared before the action runs, so the action already sees it as
                // false.
                AdManager2.hasAd = false;
                cancelAction = this.action;
                if (cancelAction != null) {
                    cancelAction.invoke();
                }
                return Unit.INSTANCE;
            default:
                AdManager2.hasAd = false;
                cancelAction = this.action;
                if (cancelAction != null) {
                    cancelAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
