/*
 * Adapts a request call to a Kotlin suspend function: the last argument is the caller's
 * continuation, and the request is enqueued asynchronously.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import okhttp3.OkHttpClient;

public final class SuspendCallAdapter extends CallAdapterBase {
	public final RequestFactory requestFactory;

	public SuspendCallAdapter(
			RetrofitConfig retrofit,
			OkHttpClient callFactory,
			ConverterFactory converterFactory,
			RequestFactory requestFactory) {
		super(retrofit, callFactory, converterFactory);
		this.requestFactory = requestFactory;
	}

	@Override
	public final Object callAdapt(RequestMethod requestMethod, Object[] args) {
        CallHandle call = (CallHandle) requestFactory.create(requestMethod);
        // The suspend-function convention puts the continuation last, so args must not be empty.
        CallHandle2 response = (CallHandle2) args[args.length - 1];
		try {
			CancellableContinuation continuation = new CancellableContinuation(1, IntrinsicsKt.intercepted(response));
			continuation.initCancellability();
			// The cancel handler is registered before enqueueing, so a cancellation can reach the
			// call.
			continuation.invokeOnCancellation(new CancelHandler(call, (byte) 2));
			call.enqueue(new GraphicsLayer(continuation, (byte) 18));
			// Returns either a result that is already available or the suspended marker, in which
			// case the enqueued callback resumes the continuation.
			return continuation.getResult();
		} catch (Exception e) {
			// A failure thrown while setting up is passed to the continuation, and the suspended
			// marker tells the caller to wait for that resumption.
			ContinuationUtils.resumeWithException(e, response);
			return CoroutineMarkers.COROUTINE_SUSPENDED;
		}
	}
}
