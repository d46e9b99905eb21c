/*
 * Pairs an application exit record with a reason code cast to byte, so codes above 127 wrap to
 * negative values.
 */
package unnamed;

import android.app.ApplicationExitInfo;

public final class ExitReasonHolder {
	public final byte reasonCode;
	public final ApplicationExitInfo exitInfo;

	public ExitReasonHolder(int reasonCode, ApplicationExitInfo exitInfo) {
		this.reasonCode = (byte) reasonCode;
		this.exitInfo = exitInfo;
	}
}
