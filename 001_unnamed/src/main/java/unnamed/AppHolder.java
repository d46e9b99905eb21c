/* Holds the application for factories that build app-wide services. */
package unnamed;

import android.app.Application;

public final class AppHolder {
    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }
}
