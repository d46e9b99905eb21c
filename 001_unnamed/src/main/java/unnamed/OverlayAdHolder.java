/* Holds a loaded overlay ad of the SDK. */
package unnamed;

public final class OverlayAdHolder implements AdHolder {
    public final Object delegate;

    public OverlayAdHolder(ads_mobile_sdk.or1 delegate) {
        this.delegate = delegate;
    }
}
