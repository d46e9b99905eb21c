/* The future of a Retrofit call's body: cancelling the future cancels the call. */
package unnamed;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;

public final class CompletableResult extends CompletableFuture<Object> {
    public final Call<?> call;

    public CompletableResult(Call<?> call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
