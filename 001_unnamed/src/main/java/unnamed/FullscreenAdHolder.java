/* Holds a loaded full-screen ad of the SDK. */
package unnamed;

public final class FullscreenAdHolder implements AdHolder {
    public final Object delegate;

    public FullscreenAdHolder(ads_mobile_sdk.nl delegate) {
        this.delegate = delegate;
    }
}
