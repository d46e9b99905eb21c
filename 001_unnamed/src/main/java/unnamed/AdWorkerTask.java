/* Ads SDK step run on the background executor; kind 25 tells the init callback that setup is done. */
package unnamed;

public final class AdWorkerTask implements Runnable {
    public final Object target;
    public final byte kind;

    public AdWorkerTask(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 25:
                ((ads_mobile_sdk.sa) this.target).a();
                return;
            default:
                throw new IllegalStateException("unknown ads worker step " + this.kind);
        }
    }
}
