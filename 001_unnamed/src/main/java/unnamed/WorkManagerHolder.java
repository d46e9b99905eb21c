/* Per-process registry of the work specs the app schedules, and the executor their checks run on. */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkManagerHolder {
    private static WorkManagerHolder instance;

    public final Context context;
    /** Work specs by id. */
    public final Map<String, WorkSpecEntry> workSpecs = new ConcurrentHashMap<>();
    public final Executor taskExecutor = Executors.newSingleThreadExecutor();

    private WorkManagerHolder(Context context) {
        this.context = context;
    }

    public static synchronized WorkManagerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerHolder(context.getApplicationContext());
        }
        return instance;
    }

    /** The spec with this id, or null when none is registered. */
    public WorkSpecEntry findWorkSpec(String id) {
        return workSpecs.get(id);
    }
}
