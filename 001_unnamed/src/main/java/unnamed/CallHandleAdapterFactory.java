/*
 * Lets Retrofit interfaces declare CallHandle<T> as their return type: each Retrofit call is
 * wrapped so that its response or failure reaches a ResultListener2, through the Retrofit
 * instance's callback executor when it has one.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return CallHandle. get answers null for any other return type, so
 * Retrofit moves on to its other factories. It reads the body type from the type argument and
 * builds an adapter that wraps each Retrofit call in a RetrofitCall. That wrapper posts every
 * response or failure to its listener through the Retrofit callback executor.
 */
public final class CallHandleAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CallHandle.class) {
            return null;
        }
        // A raw CallHandle has no type argument to read the body type from, so it fails at once.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CallHandle return type must be parameterized as CallHandle<Foo>");
        }
        // For CallHandle<? extends Foo> this yields Foo, the type Retrofit's converter then
        // decodes.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Runnable::run hands the outcome to the listener on whichever thread Retrofit's callback
        // runs on.
        final Executor executor = retrofit.callbackExecutor() != null ? retrofit.callbackExecutor() : Runnable::run;
        return new CallAdapter<Object, CallHandle<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CallHandle<Object> adapt(Call<Object> call) {
                return new RetrofitCall<>(call, executor);
            }
        };
    }

    /** A CallHandle backed by one Retrofit call. */
    static final class RetrofitCall<T> implements CallHandle<T> {
        final Call<T> call;
        final Executor executor;

        RetrofitCall(Call<T> call, Executor executor) {
            this.call = call;
            this.executor = executor;
        }

        @Override
        public void enqueue(final ResultListener2 listener) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, Response<T> response) {
                    // Non-2xx replies also land here, with a null body and the error body set.
                    // Only transport failures and cancellation reach onFailure.
                    DownloadResponse result = new DownloadResponse(response.raw(), response.body(), response.errorBody());
                    // The listener gets this handle rather than the raw Retrofit call.
                    executor.execute(() -> listener.onSuccess(RetrofitCall.this, result));
                }

                @Override
                public void onFailure(Call<T> c, Throwable t) {
                    executor.execute(() -> listener.onFailure(RetrofitCall.this, t));
                }
            });
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }
    }
}
