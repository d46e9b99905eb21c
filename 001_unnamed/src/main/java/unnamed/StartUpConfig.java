/* WebView start-up settings: the executor for background start-up work, the profiles to load and whether UI-thread start-up tasks run. */
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

public final class StartUpConfig {
    public final Executor backgroundExecutor;
    public final Set<String> profileNames;
    public final boolean runUiThreadStartUpTasks;

    public StartUpConfig(Executor backgroundExecutor, Set<String> profileNames, boolean runUiThreadStartUpTasks) {
        this.backgroundExecutor = backgroundExecutor;
        this.profileNames = profileNames;
        this.runUiThreadStartUpTasks = runUiThreadStartUpTasks;
    }
}
