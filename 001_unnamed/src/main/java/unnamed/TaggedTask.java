/*
 * A request step chosen by kind. Kind 0 (fireDisconnect) disconnects a finished request. Kind 5
 * (fireGetHeaders) reads the response headers and then reports the response start on the executor.
 */
package unnamed;

import java.io.IOException;

public final class TaggedTask implements Runnable {
    public final JavaUrlRequest request;
    public final byte kind;

    public TaggedTask(JavaUrlRequest request, byte kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            // fireDisconnect: the finished request lets go of its connection.
            if (this.request.connection != null) {
                this.request.connection.disconnect();
            }
            return;
        }
        if (this.kind != 5) {
            throw new IllegalStateException("unknown request step " + this.kind);
        }
        try {
            this.request.readHeaders();
            new TaggedWrapper(new ResponseStartTask(this.request, this.request.callback), (byte) 0).execute();
        } catch (IOException e) {
            this.request.fail(e);
        }
    }
}
