/* Owner of pending task sources: b holds those not finished yet. */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class y11 {
    public final Set<TaskCompletionSource> b = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
