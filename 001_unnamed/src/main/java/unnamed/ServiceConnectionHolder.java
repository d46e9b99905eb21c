/*
 * Client side of a bound service whose connection events run on the holder's own handler: the
 * binder is kept while connected, and work queued before the connection runs once it is there.
 */
package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ServiceConnectionHolder {
    public final Logger logger;
    private final Handler handler;
    public volatile IBinder service;
    public final List<Runnable> pending = new ArrayList<>();

    public ServiceConnectionHolder(String tag, Handler handler) {
        this.logger = new Logger(tag);
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /* Runs on the handler: keeps the binder and runs the queued work. */
    public void onConnected(IBinder binder) {
        service = binder;
        List<Runnable> queued = new ArrayList<>(pending);
        pending.clear();
        for (Runnable work : queued) {
            work.run();
        }
    }

    /* Runs on the handler: the service went away; work queued from now on waits for a reconnect. */
    public void onDisconnected() {
        service = null;
    }

    /* Logs formatted messages under the holder's tag. */
    public static final class Logger {
        private final String tag;

        public Logger(String tag) {
            this.tag = tag;
        }

        public void log(String format, Object... args) {
            Log.i(tag, String.format(java.util.Locale.US, format, args));
        }
    }
}
