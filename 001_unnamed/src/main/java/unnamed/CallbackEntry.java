/*
 * Predicate that delivers one broadcast to one registered callback; it answers true, so the
 * callback is dropped from the list, when the client's process is gone (DeadObjectException).
 * Other failures are logged and the callback is kept.
 */
package unnamed;

import android.os.DeadObjectException;
import android.util.Log;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

public final class CallbackEntry implements SuspendFunction1 {
    public final V2RayVpnService service;
    public final SuspendFunction1 broadcast;
    public final byte kind;

    public CallbackEntry(V2RayVpnService service, SuspendFunction1 broadcast, byte kind) {
        this.service = service;
        this.broadcast = broadcast;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object callback) {
        try {
            broadcast.invoke(callback);
            return Boolean.FALSE;
        } catch (Exception e) {
            if (e instanceof DeadObjectException) {
                return Boolean.TRUE;
            }
            Log.w("V2RayVpnService", "callback failed: " + e);
            return Boolean.FALSE;
        }
    }
}
