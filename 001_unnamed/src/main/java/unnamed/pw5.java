/*
 * A binder callback that completes its task with the Bundle a Play services call answers under
 * transaction 1 (null when none was sent).
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public class pw5 extends Binder {
    public final TaskCompletionSource a;

    public pw5(TaskCompletionSource taskCompletionSource) {
        this.a = taskCompletionSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // A parcelable argument is preceded by 1 when present.
        Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        this.a.trySetResult(result);
        return true;
    }
}
