/* Reports the answer of a cross-promotion call: accepted (kind 5) or refused by the server. */
package unnamed;

import android.util.Log;

import app.secretvpn.crosspromotion.api.responses.BaseResponse;

public final class CrossPromotionAnswerLogger implements Runnable {
    public final MultiRoleWorker owner;
    public final DownloadResponse response;
    public final BaseResponse body;
    public final byte kind;

    public CrossPromotionAnswerLogger(MultiRoleWorker owner, DownloadResponse response, byte kind) {
        this.owner = owner;
        this.response = response;
        this.body = null;
        this.kind = kind;
    }

    /**
     * This constructor always sets kind to 0, so run logs the answer as refused. run does not read
     * the body.
     */
    public CrossPromotionAnswerLogger(MultiRoleWorker owner, DownloadResponse response, BaseResponse body) {
        this.owner = owner;
        this.response = response;
        this.body = body;
        this.kind = 0;
    }

    @Override
    public void run() {
        // The HTTP code comes from the call's raw response and is logged for both outcomes.
        int code = this.response.rawResponse.code();
        // Only kind 5 counts as accepted. For example, kind 0 with code 403 logs a warning: "call
        // refused by the server, HTTP 403". Every kind other than 5 takes the refused branch.
        if (this.kind == 5) {
            Log.d("CrossPromotion", "call accepted, HTTP " + code);
        } else {
            Log.w("CrossPromotion", "call refused by the server, HTTP " + code);
        }
    }
}
