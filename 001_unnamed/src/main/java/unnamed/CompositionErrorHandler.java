/*
 * Failure listener for composition loading that sorts each Throwable into two groups. Network-type
 * errors are logged as a warning and loading stops quietly. Every other error is passed to
 * ErrorUtils.throwIllegalState with a parse-failure message.
 */
package unnamed;

import android.graphics.Matrix;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionErrorHandler implements ResultListener {

	@Override // unnamed.ResultListener
	public final void onResult(Object obj) {
		// The argument must be a Throwable; anything else fails the cast.
		Throwable th = (Throwable) obj;
		CompositionErrorHandler compositionErrorHandler = LottieAnimationView.DEFAULT_FAILURE_LISTENER;
		Matrix matrix = DrawingUtils.matrix;
		// Network errors are only logged; anything else is a parse failure
		if (!(th instanceof SocketException) && !(th instanceof ClosedChannelException) && !(th instanceof InterruptedIOException) && !(th instanceof ProtocolException) && !(th instanceof SSLException) && !(th instanceof UnknownHostException) && !(th instanceof UnknownServiceException)) {
			// The original throwable is passed along with the message, so its details stay
			// available to whatever handles the result.
			ErrorUtils.throwIllegalState("Unable to parse composition", th);
		} else {
			// The instanceof tests also match subclasses, so for example a SocketTimeoutException,
			// being an InterruptedIOException, is only logged.
			LogUtils.warning("Unable to load composition.", th);
		}
	}
}
