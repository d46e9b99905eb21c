/* Completes a review-flow task with null once the review activity reports any result. */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ve5 extends ResultReceiver {
    public final TaskCompletionSource a;

    public ve5(Handler handler, TaskCompletionSource taskCompletionSource) {
        super(handler);
        this.a = taskCompletionSource;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        this.a.trySetResult(null);
    }
}
