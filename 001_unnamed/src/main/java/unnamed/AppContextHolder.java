/* Keeps the application context for code that has no context of its own; set once by NetApplication. */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public static volatile Context instance;

    private AppContextHolder() {
    }

    public static void initialize(Context context) {
        instance = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContextHolder2.appContext = instance;
    }

    /** The default Firebase app, which holds the app's Firebase components. */
    public static com.google.firebase.FirebaseApp instance() {
        return com.google.firebase.FirebaseApp.getInstance();
    }

    public static Context getInstance() {
        Context context = instance;
        if (context == null) {
            throw new IllegalStateException("AppContextHolder is not initialized");
        }
        return context;
    }
}
