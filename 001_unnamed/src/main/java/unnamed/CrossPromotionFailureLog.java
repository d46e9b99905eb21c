/* Reports a cross-promotion call that failed at the HTTP level. */
package unnamed;

import android.util.Log;

public final class CrossPromotionFailureLog implements Runnable {
    public final MultiRoleWorker a;
    public final DownloadResponse b;

    public CrossPromotionFailureLog(MultiRoleWorker owner, DownloadResponse response) {
        this.a = owner;
        this.b = response;
    }

    @Override
    public void run() {
        Log.w("CrossPromotion", "call failed, HTTP " + this.b.rawResponse.code());
    }
}
