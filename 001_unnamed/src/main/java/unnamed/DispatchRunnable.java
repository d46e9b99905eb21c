/*
 * Lets one Runnable class carry many unrelated one-shot actions. run() switches on the opcode,
 * casts target and argument to the types that case expects, and performs the action once on the
 * calling thread. Callers must pair each opcode with matching object types, since a mismatch only
 * shows up as a ClassCastException when run executes. Several cases hand results or exceptions
 * from a Callable, a token fetch or a computation to a completion holder. A lock, latch or future
 * is signalled even when the work throws an exception.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.SpannableString;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.javascriptengine.EvaluationResultSizeLimitExceededException;
import androidx.javascriptengine.JavaScriptException;
import androidx.javascriptengine.common.LengthLimitExceededException;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.selects.SelectInstance;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Runs one of several small tasks, chosen by {@code opcode}, on {@code target} and {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Second operand; its runtime type is fixed by the opcode, for example a Runnable for opcode 2
     * or a long[] for opcode 24.
     */
    public final Object argument;
    /**
     * First operand, cast per case; in the default case it is the byte array to write.
     */
    public final Object target;
    /**
     * Values 0 to 28 select a named case; any other value, including negatives, falls to default
     * and writes target to argument as a stream.
     */
    public final byte opcode;

    public DispatchRunnable(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        byte op = this.opcode;
        // Only case 7 uses this. Because it starts at false, a null sanitized key counts as
        // unchanged only when the stored key is also null.
        boolean equals = false;
        switch (op) {
            case 0:
                ((ServiceConnectionHandler) this.target).onConnectionResult((ConnectionOutcome) this.argument);
                return;
            case 1:
                BitmapCache.flush((ImageLoader) this.target, (LongSparseArray) this.argument);
                return;
            case 2:
                LockReleaser releaser = (LockReleaser) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The finally block releases the holder even if runnable throws; that exception
                // still propagates out of run.
                try {
                    runnable.run();
                    return;
                } finally {
                    releaser.release();
                }
            case 3:
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                BackCallbackRegistry backCallbackRegistry = (BackCallbackRegistry) this.argument;
                // The observer gets both the registry and the activity, and the lifecycle calls it
                // on the activity's later state changes.
                componentActivity.getLifecycle().addObserver(new ActivityBackObserver(backCallbackRegistry, componentActivity));
                return;
            case 4:
                LazyValue lazyValue = (LazyValue) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                // UNSET marks a LazyValue that has not been provided yet; a second call finds a
                // provider stored and only logs the error.
                if (lazyValue.value == LazyValue.UNSET) {
                    ResultListener listener;
                    synchronized (lazyValue) {
                        listener = lazyValue.head;
                        lazyValue.head = null;
                        lazyValue.value = provider;
                    }
                    // The listener is invoked after the lock is released, so its callback does not
                    // run while holding lazyValue's monitor.
                    listener.onResult(provider);
                    return;
                }
                Logger4.error("provide() can be called only once.");
                return;
            case 5:
                ListenerQueue queue = (ListenerQueue) this.target;
                ValueProvider queuedProvider = (ValueProvider) this.argument;
                synchronized (queue) {
                    // A null values list means the queue is not ready yet, so the provider is kept
                    // unresolved in pending. Otherwise it is resolved right away with get() and
                    // its value appended.
                    if (queue.values == null) {
                        queue.pending.add(queuedProvider);
                        return;
                    } else {
                        queue.values.add(queuedProvider.get());
                        return;
                    }
                }
            case 6:
                // Stores Boolean.FALSE under the given key; the key is used exactly as passed.
                String preferenceKey = (String) this.argument;
                ((PreferenceWriter) this.target).put(preferenceKey, Boolean.FALSE);
                return;
            case 7:
                ReportHolder userMetadataPropagator = (ReportHolder) this.target;
                String key = (String) this.argument;
                ProxyState keysPropagator = userMetadataPropagator.metadataHolder.proxyState;
                // The raw key is sanitized first, with 1024 as the first argument, and only the
                // sanitized result is compared and stored.
                String sanitized = ProxyRules.sanitize(1024, key);
                // Compare and set run under one lock, so of two runs with the same key only the
                // first one stores it and submits an update.
                synchronized (keysPropagator.keysReference) {
                    String current = (String) ((AtomicMarkableReference) keysPropagator.keysReference).getReference();
                    String defaultValue = ReportConstants.DEFAULT_VALUE;
                    if (sanitized == null) {
                        if (current == null) {
                            equals = true;
                        }
                    } else {
                        equals = sanitized.equals(current);
                    }
                    // Example: sanitized "a" with current "a" returns here with no update.
                    // Sanitized "b" with current "a" stores "b" with the mark set to true, then
                    // submits a ProxyUpdateTask after leaving the lock.
                    if (equals) {
                        return;
                    }
                    ((AtomicMarkableReference) keysPropagator.keysReference).set(sanitized, true);
                }
                ((ProxyDispatcher) ((ProxyHolder) keysPropagator.dispatcherHolder).dispatcher).submit(new ProxyUpdateTask(keysPropagator, (byte) 6));
                return;
            case 8:
                ReportHolder userMetadataPropagator2 = (ReportHolder) this.target;
                HashMap hashMap = (HashMap) this.argument;
                // The map sits inside an AtomicMarkableReference, and the whole merge runs under
                // the store's lock.
                MetadataStore keyValueStorage = (MetadataStore) userMetadataPropagator2.metadataHolder.proxyState.metadataStore;
                synchronized (keyValueStorage) {
                    ((ProxyRules) ((AtomicMarkableReference) keyValueStorage.entries).getReference()).putAll(hashMap);
                    // Setting the same reference again keeps the map object and only flips the
                    // mark to true after the merge.
                    AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) keyValueStorage.entries;
                    atomicMarkableReference.set((ProxyRules) atomicMarkableReference.getReference(), true);
                }
                // persist runs after the lock is released.
                keyValueStorage.persist();
                return;
            case 9:
                PriorityRunnable priorityRunnable = (PriorityRunnable) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                // Priority and policy are applied to the current thread and are not restored after
                // runnable2 returns, so they stay in effect for later work on this thread.
                android.os.Process.setThreadPriority(priorityRunnable.priority);
                StrictMode.ThreadPolicy threadPolicy = priorityRunnable.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 10:
                Callable callable = (Callable) this.target;
                TaskCompleter asynchronousCallbackHandler = (TaskSource) ((TaskHolder) this.argument).source;
                try {
                    // Only Exception is caught: a failing call completes the source exceptionally,
                    // while an Error escapes run without completing it.
                    asynchronousCallbackHandler.set(callable.call());
                    return;
                } catch (Exception e) {
                    asynchronousCallbackHandler.setException(e);
                    return;
                }
            case 11:
                RemoteCallback remoteCallback = (RemoteCallback) this.target;
                RemoteResult remoteResult = (RemoteResult) this.argument;
                try {
                    // RemoteException from the remote side and any RuntimeException are ignored,
                    // so a failed stop leaves no trace.
                    remoteCallback.stopDiscovery(remoteResult.id);
                    return;
                } catch (RemoteException | RuntimeException unused) {
                    return;
                }
            case 12:
                ScreenController connectScreenController = (ScreenController) this.target;
                String text = (String) this.argument;
                connectScreenController.host.listener.onText(text);
                return;
            case 13:
                // The stored value is cast to Consumer2 before it is handed to the consumer, so a
                // value of another type fails with ClassCastException.
                AesEaxKeyData keyData = (AesEaxKeyData) this.target;
                ((ResultConsumer) this.argument).accept((Consumer2) keyData.value);
                return;
            case 14:
                IntentHandler intentHandler = (IntentHandler) this.target;
                intentHandler.handle((Intent) this.argument);
                return;
            case 15:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    // Tasks.await blocks this thread until the token task finishes and throws if
                    // called on the main thread. Task failure, interruption and that error all
                    // become the exception of taskCompletionSource.
                    taskCompletionSource.setResult(Tasks.await(firebaseMessaging.getToken()));
                    return;
                } catch (Exception e2) {
                    taskCompletionSource.setException(e2);
                    return;
                }
            // Resumes the continuation with Unit on the current thread instead of dispatching
            // again through the given dispatcher.
            case 16:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.argument, Unit.INSTANCE);
                return;
            case 17:
                TaskProvider taskProvider = (TaskProvider) this.target;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.argument;
                try {
                    // Any Exception from compute fails the task instead of escaping run.
                    taskCompletionSource2.setResult(taskProvider.compute());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource2.setException(e3);
                    return;
                }
            case 18:
                ((ValueConsumer) this.target).accept((Consumer2) this.argument);
                return;
            case 19:
                ScriptResultReader scriptResultReader = (ScriptResultReader) this.target;
                AssetFileDescriptor afd = (AssetFileDescriptor) this.argument;
                ScriptEngineHolder resultEngineHolder = scriptResultReader.engineHolder;
                ScriptResultCallback resultCallback = scriptResultReader.callback;
                // The callback is unregistered before the read, so this happens whichever way the
                // read ends.
                resultEngineHolder.unregister(resultCallback);
                String result;
                Throwable error;
                try {
                    // Each path below reports exactly one of onError or onResult; any other
                    // unchecked exception from readAsString would escape run with neither.
                    result = ScriptResultSource.readAsString(afd, false);
                } catch (IOException ioException) {
                    error = ioException;
                    resultCallback.onError(new JavaScriptException("Retrieving result failed: " + error.getMessage()));
                    return;
                } catch (UnsupportedOperationException unsupportedException) {
                    error = unsupportedException;
                    resultCallback.onError(new JavaScriptException("Retrieving result failed: " + error.getMessage()));
                    return;
                } catch (LengthLimitExceededException lengthException) {
                    // The size-limit error carries the original message when there is one;
                    // otherwise it is built with no message.
                    if (lengthException.getMessage() != null) {
                        resultCallback.onError(new EvaluationResultSizeLimitExceededException(lengthException.getMessage()));
                        return;
                    }
                    resultCallback.onError(new EvaluationResultSizeLimitExceededException());
                    return;
                }
                resultCallback.onResult(result);
                return;
            case 20:
                ((Context) this.target).unbindService((BoundServiceConnection) this.argument);
                return;
            case 21:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 22:
                MaterialButton button = (MaterialButton) this.target;
                Runnable runnable3 = (Runnable) this.argument;
                // The action runs before the relayout, so the layout pass sees its changes.
                runnable3.run();
                // The button's saved layout params are library-private; it is re-laid out as is.
                button.requestLayout();
                return;
            case 23:
                NewSchoolActivity activity = (NewSchoolActivity) this.target;
                String uuid = (String) this.argument;
                int ZERO_VALUE = NewSchoolActivity.ZERO_VALUE;
                // The button is re-enabled only while the activity exists; the disconnect below
                // still runs on a destroyed activity.
                if (!activity.isDestroyed()) {
                    activity.connectButton.setEnabled(true);
                }
                // Boolean.TRUE.equals treats a null result as not running. Objects.equals also
                // matches two null ids, so a null uuid stops a session whose id is null.
                if (Boolean.TRUE.equals(activity.connectionController.isServiceRunning())) {
                    TraceContext sessionState = SessionTracker.currentSession;
                    if (Objects.equals(uuid, sessionState.id)) {
                        ConnectionController vpnSessionController = activity.connectionController;
                        Context applicationContext = activity.getApplicationContext();
                        VpnConnector2 connector = ((NodeManager) vpnSessionController.secondary).connection;
                        // Any pending connection attempt is cancelled before the session is
                        // stopped with the reason "user_disconnect".
                        if (connector != null) {
                            connector.cancel();
                        }
                        vpnSessionController.stopSession(applicationContext, "user_disconnect");
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // Both states are set back to back, so the UI passes through
                            // Disconnecting and ends on Disconnected.
                            activity.updateConnectionState(ConnectionState.Disconnecting);
                            activity.updateConnectionState(ConnectionState.Disconnected);
                            return;
                        }
                    }
                }
                return;
            case 24:
                RemoteVpnCallbackStub broadcastReceiverHandler = (RemoteVpnCallbackStub) this.target;
                long[] stats = (long[]) this.argument;
                NewSchoolActivity activity2 = (NewSchoolActivity) broadcastReceiverHandler.activity;
                // Speeds are shown only while the button is in the Connected state; updates in any
                // other state are dropped.
                if (activity2.connectButton.getState() == ConnectionState.Connected) {
                    // stats needs at least four entries. Indices 2 and 3 are halved before
                    // formatting: 3000 becomes 1500, and integer division drops the remainder, so
                    // 3001 also gives 1500.
                    String[] downloadParts = ByteFormatter.format(stats[2] / 2L, false);
                    String[] uploadParts = ByteFormatter.format(stats[3] / 2L, false);
                    // The two parts returned by format are joined with a space, and the same text
                    // object is set on both download views.
                    SpannableString downloadSpeed = new SpannableString(downloadParts[0] + " " + downloadParts[1]);
                    activity2.downloadText.setText(downloadSpeed);
                    activity2.secondDownloadText.setText(downloadSpeed);
                    SpannableString uploadSpeed = new SpannableString(uploadParts[0] + " " + uploadParts[1]);
                    activity2.uploadText.setText(uploadSpeed);
                    activity2.secondUploadText.setText(uploadSpeed);
                    return;
                }
                return;
            // Offers argument as the selecting clause with Unit as the result; the outcome of
            // trySelect is not checked.
            case 25:
                ((SelectInstance) this.target).trySelect(this.argument, Unit.INSTANCE);
                return;
            case 26:
                LatchRunnable latchRunnable = (LatchRunnable) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    ScriptEngineHolder engineHolder = latchRunnable.holder;
                    // The stored request is set to HIGHEST priority and scheduled with 1 as the
                    // second argument.
                    ExecutionRequest executionRequest = ((ExecutionRequest) engineHolder.request).withPriority(ExecutionPriority.HIGHEST);
                    ExecutionService executionService = ExecutionService.getInstance();
                    executionService.scheduler.schedule(executionRequest, 1);
                } catch (Exception unused2) {
                }
                // Any Exception while scheduling is swallowed, so the latch is still counted down
                // and a thread waiting on it is released.
                countDownLatch.countDown();
                return;
            case 27:
                ((SizeCalculator) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 28:
                Runnable runnable4 = (Runnable) this.target;
                CompletableFuture completableFuture = (CompletableFuture) this.argument;
                try {
                    runnable4.run();
                    return;
                } finally {
                    // cancel(false) in finally ends the future whether runnable4 returns or
                    // throws; if the future has already completed, cancel has no effect.
                    completableFuture.cancel(false);
                }
            default:
                // Reached for any opcode outside 0 to 28: target is a byte array, and argument is
                // the stream it is written to.
                byte[] bytes = (byte[]) this.target;
                ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.argument;
                try {
                    autoCloseOutputStream.write(bytes);
                    autoCloseOutputStream.flush();
                } catch (IOException writeException) {
                    // A failed write or flush is only logged; the stream is still closed in
                    // finally, and errors from close are ignored.
                    Log.e("JavaScriptEngineUtils", "Writing to outputStream failed", writeException);
                } finally {
                    try {
                        autoCloseOutputStream.close();
                    } catch (IOException unused3) {
                    }
                }
        }
    }
}
