/* Owner of pending task sources e, guarded by the lock f. */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

public final class l46 {
    public final Object f = new Object();
    public final Set<TaskCompletionSource> e = new HashSet<>();
}
