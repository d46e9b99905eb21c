/* Ads SDK step run on the main thread; kind 8 tells the init callback that setup is done. */
package unnamed;

public final class AdMainThreadTask implements Runnable {
    public final Object target;
    public final byte kind;

    public AdMainThreadTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
                ((ads_mobile_sdk.sa) this.target).a();
                return;
            default:
                throw new IllegalStateException("unknown ads main-thread step " + this.kind);
        }
    }
}
