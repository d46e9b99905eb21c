/* Background ad jobs by placement, at most one each, run in one scope. */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class JobRegistry {
    public final CoroutineScope scope;
    public final Map<String, Job> jobs = new LinkedHashMap<>();

    public JobRegistry(CoroutineScope scope) {
        this.scope = scope;
    }
}
