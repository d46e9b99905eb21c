/* Reports a cross-promotion call that succeeded without a body. */
package unnamed;

import android.util.Log;

public final class CrossPromotionEmptyBodyLog implements Runnable {
    public final MultiRoleWorker a;

    public CrossPromotionEmptyBodyLog(MultiRoleWorker owner) {
        this.a = owner;
    }

    @Override
    public void run() {
        Log.w("CrossPromotion", "call answered without a body");
    }
}
