/* Loads a WorldwideAssignmentStore from its preferences on the store's worker thread (kind 0 first try, 1 retry). */
package unnamed;

import android.content.Context;

public final class StoreInitTask implements Runnable {
    public final WorldwideAssignmentStore store;
    public final Context context;
    public final CompletionTask callback;
    public final byte kind;

    public StoreInitTask(WorldwideAssignmentStore store, Context context, CompletionTask callback, byte kind) {
        this.store = store;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.loadFromPrefs(context, callback);
    }
}
