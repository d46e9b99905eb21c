/* The analytics diagnostics log with its levels. */
package unnamed;

import android.util.Log;

public final class DiagnosticsLog {
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
}
