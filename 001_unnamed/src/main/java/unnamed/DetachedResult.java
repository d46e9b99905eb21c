/* Mirrors another future: run (called when the delegate completes) copies its outcome. */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class DetachedResult extends AbstractResolvableFuture<Object> implements ListenableResult, Runnable {
    public ListenableResult delegate;

    @Override
    public void run() {
        // delegate is read and cleared before the outcome is copied. A second run then finds null
        // and returns, so the copy happens once.
        ListenableResult source = this.delegate;
        if (source == null) {
            return;
        }
        this.delegate = null;
        try {
            set(ConnectFaceUtils.getUninterruptibly(source));
        } catch (ExecutionException e) {
            // The delegate's failure is unwrapped, so waiters on this future see the original
            // cause rather than a nested ExecutionException.
            setException(e.getCause() != null ? e.getCause() : e);
        } catch (CancellationException e) {
            // A cancelled delegate cancels this future too. The false argument means no running
            // thread is interrupted.
            cancel(false);
        } catch (RuntimeException e) {
            setException(e);
        }
    }
}
