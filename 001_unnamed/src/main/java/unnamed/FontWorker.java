/* Fetches a downloadable font from a font provider on its executor. */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public final class FontWorker {
    /**
     * The lock guards reads and writes of executor.
     */
    public final Object lock = new Object();
    /**
     * This must be set before load is called, because load calls execute on whatever value it
     * reads here.
     */
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public FontWorker(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(LoadCallback callback) {
        Executor runOn;
        // The executor is read under the lock, but the task is run outside it, so the slow fetch
        // never holds the lock.
        synchronized (this.lock) {
            runOn = this.executor;
        }
        runOn.execute(() -> {
            try {
                // fetchFonts blocks, so it runs on the executor thread. It is passed no
                // cancellation signal.
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(this.context, null, this.request);
                // A non-OK status or an empty font list becomes an exception here, so that every
                // failure ends in onFailed.
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Typeface typeface = FontsContractCompat.buildTypeface(this.context, null, result.getFonts());
                if (typeface == null) {
                    throw new RuntimeException("Unable to build the emoji typeface");
                }
                callback.onLoaded(typeface);
            } catch (Throwable error) {
                callback.onFailed(error);
            }
        });
    }
}
