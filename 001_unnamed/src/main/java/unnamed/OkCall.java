/*
 * A call that delivers its result through an executor (e.g. the main thread): the result of
 * rawCall is posted as a SwitchTask step (2 success, 3 failure); a call cancelled meanwhile gets
 * a "Canceled" failure instead of its response.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class OkCall<T> implements CallHandle<T> {
    public final CallHandle<T> rawCall;
    public final Executor executor;

    public OkCall(CallHandle<T> rawCall, Executor executor) {
        this.rawCall = rawCall;
        this.executor = executor;
    }

    @Override
    public void enqueue(ResultListener2 listener) {
        CallHolder holder = new CallHolder(this);
        this.rawCall.enqueue(new ResultListener2() {
            @Override
            public void onSuccess(CallHandle call, DownloadResponse response) {
                executor.execute(new SwitchTask(holder, listener, response, (byte) 2));
            }

            @Override
            public void onFailure(CallHandle call, Throwable t) {
                executor.execute(new SwitchTask(holder, listener, t, (byte) 3));
            }
        });
    }

    @Override
    public void cancel() {
        this.rawCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.rawCall.isCanceled();
    }
}
