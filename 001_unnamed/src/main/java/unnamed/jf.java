/* Reports a cross-promotion call that succeeded without a body. */
package unnamed;

import android.util.Log;

public final class jf implements Runnable {
    public final MultiRoleWorker a;

    public jf(MultiRoleWorker owner) {
        this.a = owner;
    }

    @Override
    public void run() {
        Log.w("CrossPromotion", "call answered without a body");
    }
}
