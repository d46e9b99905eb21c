/*
 * Key-value store filled from the private SharedPreferences file "v5_discovery" on its own
 * background HandlerThread. The constructor starts that thread and posts StoreInitTask kind 0 to
 * it. loadFromPrefs copies all preferences and, when parsing works, replaces the "payload" string
 * with a parsed PayloadEntry. It passes the result to the main thread through SwitchTask kind 6,
 * and if a RuntimeException occurs it retries after 5 seconds. enqueue allows at most 128 pending
 * requests. close stops the worker looper.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class WorldwideAssignmentStore implements AutoCloseable {
    public boolean closed;
    public boolean overflowed;
    public boolean ready;
    public final ArrayList pending;
    public final AtomicInteger pendingCount;
    public SharedPreferences prefs;
    public final Handler workerHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Object> store = new HashMap<>();

    public WorldwideAssignmentStore(Context context, CompletionTask callback) {
        this.pending = new ArrayList();
        this.pendingCount = new AtomicInteger();
        // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND.
        HandlerThread thread = new HandlerThread("worldwide-assignment-store", 10);
        thread.start();
        this.workerHandler = new Handler(thread.getLooper());
        this.workerHandler.post(new StoreInitTask(this, context, callback, (byte) 0));
    }

    public final long getLong(String key, long defaultValue) {
        Object value = store.get(key);
        // Only Long values are returned. An Integer 5 stored under the key, for example, returns
        // defaultValue.
        if (value instanceof Long) {
            return (Long) value;
        }
        return defaultValue;
    }

    public final void loadFromPrefs(Context context, CompletionTask callback) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("v5_discovery", Context.MODE_PRIVATE);
            this.prefs = prefs;
            HashMap map = new HashMap(prefs.getAll());
            // payload is removed first. If parsing fails, the key is left out of the map instead
            // of staying as a raw string.
            Object obj = map.remove("payload");
            if (obj instanceof String) {
                try {
                    // PayloadEntry keeps both the parsed ProbeConfig and the original JSON text.
                    // Parse errors are caught and ignored.
                    map.put("payload", new PayloadEntry((ProbeConfig) new JsonSerializer().fromJson(ProbeConfig.class, (String) obj), (String) obj));
                } catch (RuntimeException unused) {
                }
            }
            // The loaded map and the callback go to the main thread together.
            mainHandler.post(new SwitchTask(this, map, callback, (byte) 6));
        } catch (RuntimeException unused2) {
            // Retry loading after a delay.
            this.workerHandler.postDelayed(new StoreInitTask(this, context, callback, (byte) 1), 5000L);
        }
    }

    @Override
    public final void close() {
        // quitSafely lets messages that are already due finish, then stops the looper. Messages
        // posted to workerHandler after that are not delivered.
        workerHandler.getLooper().quitSafely();
    }

    /**
     * Example: the 129th outstanding call raises the count to 129, puts it back to 128, sets
     * overflowed, and only posts shutdownExecutor to the main thread.
     */
    public final void enqueue(Consumer shutdownExecutor) {
        // At most 128 requests may be pending at once.
        if (this.pendingCount.incrementAndGet() > 128) {
            this.pendingCount.decrementAndGet();
            this.overflowed = true;
            if (shutdownExecutor != null) {
                mainHandler.post(new ConsumerTask(shutdownExecutor, (byte) 0));
            }
            return;
        }
        // The store is copied on the calling thread at enqueue time, so later changes to store do
        // not affect this request.
        workerHandler.post(new SwitchTask(
                this,
                new HashMap(this.store),
                shutdownExecutor,
                (byte) 5));
    }
}
