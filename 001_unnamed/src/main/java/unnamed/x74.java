/* Reports the answer of a cross-promotion call: accepted (kind 5) or refused by the server. */
package unnamed;

import android.util.Log;

import app.secretvpn.crosspromotion.api.responses.BaseResponse;

public final class x74 implements Runnable {
    public final MultiRoleWorker a;
    public final DownloadResponse b;
    public final BaseResponse c;
    public final byte kind;

    public x74(MultiRoleWorker owner, DownloadResponse response, byte kind) {
        this.a = owner;
        this.b = response;
        this.c = null;
        this.kind = kind;
    }

    public x74(MultiRoleWorker owner, DownloadResponse response, BaseResponse body) {
        this.a = owner;
        this.b = response;
        this.c = body;
        this.kind = 0;
    }

    @Override
    public void run() {
        int code = this.b.rawResponse.code();
        if (this.kind == 5) {
            Log.d("CrossPromotion", "call accepted, HTTP " + code);
        } else {
            Log.w("CrossPromotion", "call refused by the server, HTTP " + code);
        }
    }
}
