/*
 * Holds one shared pairing of a DurationSource and the main Looper, created once when the class
 * loads.
 */
package unnamed;

import android.os.Looper;

public final class MainDispatcher {

    public static final MainDispatcher INSTANCE = new MainDispatcher(new DurationSource((byte) 13), Looper.getMainLooper());

    public final DurationSource dispatcher;
    public final Looper looper;

    public MainDispatcher(DurationSource dispatcher, Looper looper) {
        this.dispatcher = dispatcher;
        this.looper = looper;

    }

}
