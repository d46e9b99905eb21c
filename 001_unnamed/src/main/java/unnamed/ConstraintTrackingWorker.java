/*
 * A worker that runs another worker, named in its input data under ARGUMENT_CLASS_NAME, once that
 * work's constraints are met; the check and the hand-over run in TaskRunner case 4. Field names
 * follow the calling code: a context, b and f parameters, g lock, h "constraints unmet", i result,
 * j delegate, k log tag.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstraintTrackingWorker extends ListenableWorker {
    public static final String k = Logger.tagWithPrefix("ConstraintTrkngWrkr");

    public final Context a;
    public final WorkerParameters b;
    public final WorkerParameters f;
    public final Object g = new Object();
    public volatile boolean h;
    public final ResolvableFuture<ListenableWorker.Result> i = ResolvableFuture.create();
    public ListenableWorker j;

    public ConstraintTrackingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.a = context;
        this.b = params;
        this.f = params;
    }

    @NonNull
    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        getBackgroundExecutor().execute(new TaskRunner(this, (byte) 4));
        return i;
    }
}
