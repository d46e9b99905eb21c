/*
 * Binder stub for an IStatusCallback that completes a TaskCompletionSource when a status arrives.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusCallback extends BaseFlagSource {
    public final Boolean success;
    public final TaskCompletionSource taskSource;

    public StatusCallback(Boolean isSetup, TaskCompletionSource taskSource) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", (byte) 1);
        this.success = isSetup;
        this.taskSource = taskSource;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Only transaction code 1 is handled. The Status is read, the parcel is checked for
        // leftover data, and the task is completed from that status and the stored flag. Any other
        // code returns false.
        if (code == 1) {
            Status status = (Status) ParcelReader.readTyped(data, Status.CREATOR);
            ParcelReader.enforceNoDataAvail(data);
            StatusTasks.completeWithStatus(status, this.success, this.taskSource);
            return true;
        }
        return false;
    }
}
