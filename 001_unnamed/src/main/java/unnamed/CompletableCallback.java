/* Completes a CompletableResult with a Retrofit call's body, or with the failure (an HttpException for an unsuccessful response). */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class CompletableCallback implements Callback<Object> {
    public final CompletableResult result;

    public CompletableCallback(CompletableResult result) {
        this.result = result;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        if (response.isSuccessful()) {
            result.complete(response.body());
        } else {
            result.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        result.completeExceptionally(t);
    }
}
