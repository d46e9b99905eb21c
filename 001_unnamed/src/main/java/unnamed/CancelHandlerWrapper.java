/*
 * Adapts three kinds of cancellation target to one CancellationHandler, and the type byte picks
 * the action: 0 wraps a ScheduledFuture, 1 a CancelCallback, and any other value a Disposable2.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerWrapper implements CancellationHandler {
 public final byte type;
 public final Object handle;

 public CancelHandlerWrapper(Object obj, byte b) {
  this.type = b;
  this.handle = obj;
 }

 @Override
 public final void onCancel(Throwable th) {
  byte b = this.type;
  Object obj = this.handle;
  switch (b) {
   // cancel(false) lets a task that is already running finish rather than interrupting it.
   case 0:
    ((ScheduledFuture) obj).cancel(false);
    return;
   case 1:
    ((CancelCallback) obj).invoke(th);
    return;
   default:
    ((Disposable2) obj).dispose();
    return;
  }
 }

 @Override
 public final String toString() {
  Object obj = this.handle;
  switch (this.type) {
   case 0:
    return "CancelFutureOnCancel[" + ((ScheduledFuture) obj) + "]";
   case 1:
    StringBuilder sb = new StringBuilder("CancelHandler.UserSupplied[");
    CancelCallback cancelCallback = (CancelCallback) obj;
    sb.append(cancelCallback.getClass().getSimpleName());
    sb.append("@");
    // The hex address is that of this wrapper, not of the callback, so two wrappers around one
    // callback print differently.
    sb.append(PairChecks.hexAddress(this));
    sb.append(']');
    return sb.toString();
   default:
    return "DisposeOnCancel[" + ((Disposable2) obj) + ']';
  }
 }
}
