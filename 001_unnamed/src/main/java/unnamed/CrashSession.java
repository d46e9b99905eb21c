/* The open crash-reporting session; handlingCrash is set while a fatal crash is being written. */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashSession {
    public final String id;
    public final AtomicBoolean handlingCrash = new AtomicBoolean(false);

    public CrashSession(String id) {
        this.id = id;
    }
}
