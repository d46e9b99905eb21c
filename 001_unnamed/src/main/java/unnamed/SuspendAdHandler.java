/*
 * Runs a suspending block with the session from getAdSession. A suspension is passed back to the
 * caller as it is; any other outcome is discarded and Unit is returned.
 */
package unnamed;

public interface SuspendAdHandler extends RequestHandler {
	ads_mobile_sdk.d61 getAdSession();

	default Object invokeWithAd(SuspendFunction2 block, ContinuationBase continuation) {
		ads_mobile_sdk.d61 session = this.getAdSession();
		Object outcome = block.invoke(session, continuation);
		if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return outcome;
		} else {
			return kotlin.Unit.INSTANCE;
		}
	}
}
