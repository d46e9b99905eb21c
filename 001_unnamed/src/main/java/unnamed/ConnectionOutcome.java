/* Result of connecting to a service: a status code and, when the user can fix it, a resolution. */
package unnamed;

import android.app.PendingIntent;

public final class ConnectionOutcome {
    public final int statusCode;
    public final PendingIntent resolution;

    public ConnectionOutcome(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return this.statusCode == 0;
    }
}
