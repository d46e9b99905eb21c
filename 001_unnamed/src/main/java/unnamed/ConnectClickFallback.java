/*
 * Runs after the connect-click interstitial (or at once without an activity): the connection
 * interstitial follows with the same callbacks, bootstrapReady running once all ads are done.
 */
package unnamed;

public final class ConnectClickFallback implements SupplierFn {
    public final CancelCallback setActivePref;
    public final VpnAdManager manager;
    public final SupplierFn bootstrapReady;
    public final SupplierFn onShownWithConnect;
    public final SupplierFn onClosedWithConnect;
    public final SupplierFn onClosedWithoutConnect;
    public final SupplierFn fallback;

    public ConnectClickFallback(CancelCallback setActivePref, VpnAdManager manager, SupplierFn bootstrapReady,
            SupplierFn onShownWithConnect, SupplierFn onClosedWithConnect, SupplierFn onClosedWithoutConnect, SupplierFn fallback) {
        this.setActivePref = setActivePref;
        this.manager = manager;
        this.bootstrapReady = bootstrapReady;
        this.onShownWithConnect = onShownWithConnect;
        this.onClosedWithConnect = onClosedWithConnect;
        this.onClosedWithoutConnect = onClosedWithoutConnect;
        this.fallback = fallback;
    }

    @Override
    public Object invoke() {
        manager.showConnectionInterstitial(bootstrapReady, onShownWithConnect, onClosedWithConnect, onClosedWithoutConnect, fallback, null);
        return kotlin.Unit.INSTANCE;
    }
}
