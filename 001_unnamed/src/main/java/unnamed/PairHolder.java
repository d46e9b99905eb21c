/* A button action that may run only once: called flips on the first press, and action is what
 * that press runs with the dialog. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PairHolder {
    public final AtomicBoolean called = new AtomicBoolean(false);
    public final SuspendFunction1 action;

    public PairHolder(SuspendFunction1 action) {
        this.action = action;
    }
}
