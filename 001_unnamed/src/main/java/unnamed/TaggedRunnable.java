/* A request step on an upload stream; kind 11 starts sending the body. */
package unnamed;

public final class TaggedRunnable implements Runnable {
    public final byte kind;
    public final UploadStream stream;
    public final boolean firstAttempt;

    public TaggedRunnable(byte kind, UploadStream stream, boolean firstAttempt) {
        this.kind = kind;
        this.stream = stream;
        this.firstAttempt = firstAttempt;
    }

    @Override
    public void run() {
        if (this.kind != 11) {
            throw new IllegalStateException("unknown upload step " + this.kind);
        }
        this.stream.start(this.firstAttempt);
    }
}
