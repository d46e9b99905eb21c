/* Passes the font worker's result to the init callback and then stops the loader thread. */
package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback {
    public final InitCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadCallback(InitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Typeface typeface) {
        try {
            this.callback.onLoaded(typeface);
        } finally {
            this.executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            this.callback.onFailed(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
