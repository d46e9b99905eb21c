/*
 * The binder V2RayVpnService hands to clients binding with evdetec.START_SERVICE. Clients run in
 * the same process, so queryLocalInterface returns this object and each call goes straight to the
 * service.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

/**
 * Implements both ServiceContext and GiftRepository by forwarding each interface method straight
 * to the V2RayVpnService it was built with. It adds no state or checks of its own: the session
 * flags, the selected index and the one- and two-hour extensions all live in the service.
 */
public final class VpnBinder extends Binder implements ServiceContext, GiftRepository {
    public final V2RayVpnService service;

    public VpnBinder(V2RayVpnService service) {
        this.service = service;
        // Registering under ServiceContext.DESCRIPTOR is what makes queryLocalInterface with that
        // descriptor return this object; with any other descriptor it returns null.
        attachInterface(this, ServiceContext.DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerCallback(InvokeMessage callback) {
        service.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(InvokeMessage callback) {
        service.unregisterCallback(callback);
    }

    @Override
    public boolean isTemporary() {
        return service.isTemporary();
    }

    @Override
    public void setTemporary(boolean temporary) {
        service.setTemporary(temporary);
    }

    @Override
    public boolean isInternal() {
        return service.isInternal();
    }

    @Override
    public boolean isRunning() {
        return service.isRunning();
    }

    @Override
    public void setSelectedIndex(int index) {
        service.setSelectedIndex(index);
    }

    @Override
    public int getSelectedIndex() {
        return service.getSelectedIndex();
    }

    @Override
    public void extendByOneHour() {
        service.extendByOneHour();
    }

    @Override
    public void extendByTwoHours() {
        service.extendByTwoHours();
    }
}
