/*
 * Continuation that chains installation and registration calls, with mode picking the step. Mode 0
 * expects a pair of strings and builds an InstallationInfo from them plus the app's installation
 * id, application id and project id; it then sends that through the API client and continues on
 * the executor. Any other mode reads an id from the result and chains a fetchId call. In both
 * modes a failed input task becomes a failed task carrying its exception.
 */
package unnamed;

import android.util.Pair;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutorService;

public final class TaskContinuation implements Continuation {
    public final byte mode;
    public final ScriptEngineHolder owner;
    public final ExecutorService executor;

    @Override
    public final Object then(Task task) {
        byte mode = this.mode;
        ScriptEngineHolder owner = this.owner;
        ExecutorService executor = this.executor;
        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    String labelId = (String) ((Pair) task.getResult()).first;
                    String persistSignalsStr = (String) ((Pair) task.getResult()).second;
                    AppContextHolder appContextHolder = (AppContextHolder) owner.appContext;
                    // The holder is checked again before each read of its options.
                    appContextHolder.ensureActive();
                    AppOptions firebaseOptions = appContextHolder.options;
                    String projectId = firebaseOptions.projectId;
                    appContextHolder.ensureActive();
                    String applicationId = firebaseOptions.applicationId;
                    String installationId = InstallationIds.forApp(appContextHolder);
                    InstallationInfo fidInstallationInfo = new InstallationInfo(installationId, applicationId, projectId, labelId, persistSignalsStr);
                    ApiClient client = (GmsApiClient) owner.apiClient;
                    ApiCallBuilder builder = ApiCalls.builder();
                    // The call declares one required feature and a fixed method key, and runs a
                    // MultiRoleWorker built from the client and the installation info.
                    builder.features = new ApiFeature[]{AppUtils.registerOption};
                    MultiRoleWorker runnable = new MultiRoleWorker(client, fidInstallationInfo, (byte) 20);
                    builder.call = runnable;
                    builder.methodKey = '\u9859';
                    // The label id is passed on to the ResultContinuation that handles the call's
                    // outcome.
                    return client.execute(0, builder.build()).continueWith(executor, new ResultContinuation(labelId, (byte) 3));
                }
                return Tasks.forException(ScriptEngineHolder.exceptionOf(task));
            default:
                if (task.isSuccessful()) {
                    String instanceId = ((IdResult) task.getResult()).id;
                    // Chained with continueWithTask, so the task returned by the
                    // ResultContinuation becomes the outcome.
                    return ((InstallationsImpl) owner.installations).fetchId().continueWithTask(executor, new ResultContinuation(owner, instanceId));
                }
                return Tasks.forException(ScriptEngineHolder.exceptionOf(task));
        }
    }

    public TaskContinuation(ScriptEngineHolder owner, ExecutorService executor, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.executor = executor;
    }
}
