/* The application context for code that has none of its own; set by AppContextHolder.initialize. */
package unnamed;

import android.content.Context;

public final class AppContextHolder2 {
    public static volatile Context appContext;

    private AppContextHolder2() {
    }
}
