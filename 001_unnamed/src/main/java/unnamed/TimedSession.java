/*
 * Runs a one-shot overlay session on an activity. showAd must run on the main thread: it checks
 * that the activity is resumed, takes the FullscreenLock resource, registers lifecycle, observer
 * and attach listeners, and launches the presentation coroutine in a main-dispatcher scope. finish
 * undoes all of that at most once, guarded by stateFlow moving to Finished, then reports the
 * outcome to resultCallback. show ends the session with a success result, posting to the main
 * thread if needed. finish clears activity, so a later showAd returns at once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class TimedSession {
   public final SuspendFunction2 provider;
   public final OverlayStyle config;
   public final HostConfig adRequest;
   public final SupplierFn onDismissCallback;
   public final CoroutineScope scope;
   public final Handler mainHandler;
   public final ValueStateFlow stateFlow;
   public final StateHolderImpl stateHolder;
   public final IntentHandler lifecycleCallbacks;
   public final AttachListener attachListener;
   public final TaskRunner dismissRunnable;
   public final CleanupObserver activityCallbacks;
   public SupplierFn onShowCallback;
   public CancelCallback resultCallback;
   public long timeoutMillis;
   public boolean callbackOnDismiss;
   public Application application;
   public Activity activity;
   public FrameLayout container;
   public LoggingExceptionHandler job;
   public Integer savedVisibility;
   public LinearLayout overlayView;
   public Button closeButton;
   public long expiryTime;
   public ResourceHandle resource;

   /**
    * Bit 256 of defaultsMask replaces customProvider with a DefaultProvider built from the ad unit
    * and request. Without that bit, customProvider is used as passed.
    */
   public TimedSession(Activity activity, FrameLayout container, String adUnitId, BannerRequest request, OverlayStyle config, HostConfig adRequest, SupplierFn onShowCallback, CancelCallback resultCallback, RetryingLambda customProvider, int defaultsMask) {
      SuspendFunction2 provider = customProvider;
      if((defaultsMask & 256) != 0) {
         provider = new DefaultProvider(adUnitId, request, adRequest, null);
      }

      LambdaRunner dismissRunner = new LambdaRunner(adUnitId, request, (byte)15);
      this.config = config;
      this.adRequest = adRequest;
      this.onShowCallback = onShowCallback;
      this.resultCallback = resultCallback;
      this.provider = provider;
      this.onDismissCallback = dismissRunner;
      this.activity = activity;
      this.container = container;
      JobContext parentJob = DefaultDispatchers.getDefault();
      DispatchersHolder mainDispatchers = MainDispatchers.main;
      this.scope = CoroutineScopeUtil.create(ContinuationUtils.contextOf(parentJob, DispatcherSource.INSTANCE.main));
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.stateFlow = StateFlows.create(ViewState.Loading);
      this.stateHolder = new StateHolderImpl(this.stateFlow, null);
      // The timeout is taken from adRequest once, at construction.
      this.timeoutMillis = adRequest.timeout;
      this.application = activity.getApplication();
      this.activityCallbacks = new CleanupObserver(this);
      this.lifecycleCallbacks = new IntentHandler(this, (byte)1);
      this.attachListener = new AttachListener(this, (byte)8);
      this.dismissRunnable = new TaskRunner(this, (byte)13);
   }

   public final void show() {
      if(HeaderBuilder.equal(Looper.myLooper(), Looper.getMainLooper())) {
         this.finish(SuccessResult.INSTANCE);
      } else {
         FinishRunnable finishRunnable = new FinishRunnable(this, (byte)24);
         this.mainHandler.post(finishRunnable);
      }

   }

   public final void finish(TimeoutResult result) {
      try {
         // Checking the state first means that after one finish, later calls return before any
         // teardown or callback.
         Object currentState = this.stateHolder.flow.getValue();
         ViewState finished = ViewState.Finished;
         if(currentState == finished) {
            return;
         }

         this.stateFlow.updateState(null, finished);
         // The pending dismiss runnable and the presentation job are stopped before the views are
         // taken apart, so they cannot act on the session midway through teardown.
         this.mainHandler.removeCallbacks(this.dismissRunnable);
         ConfigStep currentJob = this.job;
         if(currentJob != null) {
            currentJob.cancel(null);
         }

         this.job = null;
         View containerView = this.container;
         if(containerView != null) {
            containerView.removeOnAttachStateChangeListener(this.attachListener);
         }

         // The overlay is detached from whatever ViewGroup holds it, since its parent may not be
         // the container.
         View overlay = this.overlayView;
         if(overlay != null) {
            ViewParent parent = overlay.getParent();
            ViewGroup parentGroup = null;
            if(parent instanceof ViewGroup) {
               parentGroup = (ViewGroup)parent;
            }

            if(parentGroup != null) {
               parentGroup.removeView(overlay);
            }
         }

         this.overlayView = null;
         // Restores the container visibility kept in savedVisibility, then clears it so it is
         // applied only once.
         Number visibility = this.savedVisibility;
         if(visibility != null) {
            int visibilityValue = visibility.intValue();
            View restoredContainer = this.container;
            if(restoredContainer != null) {
               restoredContainer.setVisibility(visibilityValue);
            }
         }

         this.savedVisibility = null;
         this.closeButton = null;
         Activity currentActivity = this.activity;
         LifecycleOwner owner = null;
         if(currentActivity instanceof LifecycleOwner) {
            owner = (LifecycleOwner)currentActivity;
         }

         if(owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if(lifecycle != null) {
               lifecycle.removeObserver(this.activityCallbacks);
            }
         }

         Application currentApplication = this.application;
         if(currentApplication != null) {
            currentApplication.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
         }

         this.application = null;
         this.container = null;
         this.activity = null;
         // The dismiss callback runs only when callbackOnDismiss is true.
         if(this.callbackOnDismiss) {
            SupplierFn dismissCallback = this.onDismissCallback;
            // Callback failures are ignored
            try {
               dismissCallback.invoke();
            } catch (Throwable ignored) {
            }
         }

         // Releases the handle taken in showAd. An AutoCloseable is closed, and an ExecutorService
         // other than the common pool is shut down and waited for.
         Object currentResource = this.resource;
         if(currentResource != null) {
            if(currentResource instanceof AutoCloseable) {
               ((AutoCloseable)currentResource).close();
            } else {
               if(!(currentResource instanceof ExecutorService)) {
                  CloseFallback.handle();
                  return;
               }

               ExecutorService service = (ExecutorService)currentResource;
               if(service != ForkJoinPool.commonPool()) {
                  boolean terminated = service.isTerminated();
                  if(!terminated) {
                     service.shutdown();
                     boolean interrupted = false;

                     // Waits in one-day steps. The first interrupt triggers shutdownNow and
                     // waiting goes on, and the thread's interrupt flag is set again once the
                     // service has terminated.
                     while(!terminated) {
                        try {
                           terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                           if(!interrupted) {
                              terminated = false;
                              service.shutdownNow();
                              interrupted = true;
                              continue;
                           }
                        }
                     }

                     if(interrupted) {
                        Thread.currentThread().interrupt();
                     }
                  }
               }
            }
         }

         this.resource = null;
         this.onShowCallback = null;
         // The callback is cleared before it is invoked, so the result is delivered at most once.
         CancelCallback callback = this.resultCallback;
         this.resultCallback = null;
         if(callback != null) {
            try {
               callback.invoke(result);
            } catch (Throwable ignored) {
            }
         }
      } catch (Throwable thrown) {
         // Any failure during teardown, including checked exceptions from close, is rethrown
         // unchanged without being wrapped.
         throw sneakyThrow(thrown);
      }

   }

   public final void showAd() {
      if(HeaderBuilder.equal(Looper.myLooper(), Looper.getMainLooper())) {
         Activity currentActivity = this.activity;
         if(currentActivity == null) {
            return;
         }

         // The activity must be neither finishing nor destroyed and must be resumed; otherwise the
         // session finishes with activity_not_resumed.
         if(!currentActivity.isFinishing() && !currentActivity.isDestroyed()) {

            ActivityChecker checker = ActivityChecker.INSTANCE;
            if(ActivityChecker.isResumed(currentActivity)) {
               FullscreenLock lock = FullscreenLock.INSTANCE;
               // The handle is stored before it is checked. A null handle means no fullscreen slot
               // was free, and the session fails with full_screen_already_showing.
               ResourceHandle acquired = FullscreenLock.acquire();
               this.resource = acquired;
               if(acquired == null) {
                  this.finish(new FailedResult(new ConfigError("full_screen_already_showing")));
                  return;
               }

               Application currentApplication = this.application;
               if(currentApplication != null) {
                  // Each listener added here has a matching removal in finish.
                  currentApplication.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
               }

               LifecycleOwner owner = null;
               if(currentActivity instanceof LifecycleOwner) {
                  owner = (LifecycleOwner)currentActivity;
               }

               if(owner != null) {
                  Lifecycle lifecycle = owner.getLifecycle();
                  if(lifecycle != null) {
                     lifecycle.addObserver(this.activityCallbacks);
                  }
               }

               View containerView = this.container;
               if(containerView != null) {
                  containerView.addOnAttachStateChangeListener(this.attachListener);
               }

               AdPresentationCoroutine presentation = new AdPresentationCoroutine(this, currentActivity, null);
               // The launched job is kept so that finish can cancel the presentation.
               LoggingExceptionHandler launched = CoroutineLauncher.launch$default(this.scope, null, null, presentation, 3);
               this.job = launched;
               return;
            }
         }

         this.finish(new FailedResult(new ConfigError("activity_not_resumed")));
      } else {
         // Off the main thread nothing is registered or launched; Errors.illegalState is called
         // instead.
         Errors.illegalState("Present native ads on the main thread");
      }

   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
