/*
 * Bundles a kind byte with up to three objects into a Runnable. When run, it casts the objects to
 * the types that kind expects and does one job. Kinds 0 to 20 each have a branch, and any other
 * kind takes the default branch. The jobs include crash-report attributes and non-fatal events,
 * HTTP call results, preference-store writes and loads, and emoji font loading. Others cover
 * messaging intents, server setup in the main activity, app icon rendering, DNS lookups, VPN
 * callbacks, ad setup, connection deadlines, network callbacks and gestures. Objects that do not
 * match the kind cause a ClassCastException in run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.widget.AppCompatImageView;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RestrictedAppsActivity;
import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import kotlin.Unit;

public final class SwitchTask implements Runnable {
    /**
     * Selects the branch in run; first, second and third must hold the exact types that branch
     * casts them to.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always builds a kind 9 task; the bundle argument is not stored.
     */
    public SwitchTask(BaseFragment fragment, LayoutInflater cur, ViewGroup visibility, Bundle bundle) {
        this.kind = (byte)9;
        this.first = fragment;
        this.second = cur;
        this.third = visibility;
    }

    /**
     * Always builds a kind 13 task. The host name goes into second and the network into third, the
     * order case 13 reads them in.
     */
    public SwitchTask(CompletableFuture cf, Network n, String host) {
        this.kind = (byte)13;
        this.first = cf;
        this.third = n;
        this.second = host;
    }

    /**
     * General form: the caller picks kind and must supply objects in the order that kind's branch
     * expects.
     */
    public SwitchTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        switch (kind) {
            default:
                // Default branch: every ParamSource in ov3.a adds to a fresh map, which is merged
                // into params before params is passed to sn.a. The context is added under "ctx"
                // only after that call.
                ads_mobile_sdk.sn3 sn = (ads_mobile_sdk.sn3)first;
                HashMap params = (HashMap)second;
                Context ctx = (Context)third;
                ads_mobile_sdk.ov3 ov3 = sn.g;
                // getClass() here only forces a NullPointerException if ov3 is null.
                ov3.getClass();
                HashMap hashMap = new HashMap();
                for (ParamSource source : (Set<ParamSource>) ov3.a) {
                    source.addTo(hashMap);
                }
                params.putAll(hashMap);
                sn.a(params);
                params.put("", "");
                params.put("ctx", ctx);
                return;
            case 0:
                // Sets a custom crash-report attribute. An IllegalArgumentException from the store
                // is rethrown in debuggable apps and otherwise logged and ignored.
                ReportHolder keyHolder = (ReportHolder)first;
                String attributeKey = (String)second;
                String attributeValue = (String)third;
                CrashReporter keyReporter = keyHolder.core;
                try {
                    ((AttributeStore) keyReporter.userMetadata.attributes).setAttribute(attributeKey, attributeValue);
                } catch (IllegalArgumentException keyError) {
                    Context keyContext = keyReporter.context;
                    // debuggable builds (FLAG_DEBUGGABLE) surface the error
                    if (keyContext != null && (keyContext.getApplicationInfo().flags & 2) != 0) {
                        throw keyError;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
            case 1:
                // Records a non-fatal exception for the open session, tagged with the calling
                // thread and the given attributes.
                ReportHolder reportHolder = (ReportHolder)first;
                Throwable error = (Throwable)second;
                Map attributes = (Map)third;
                CrashReporter crashlyticsCore1 = reportHolder.core;
                Thread thread = Thread.currentThread();
                crashlyticsCore1.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashSession session = crashlyticsCore1.session;
                // Nothing is recorded while the session is busy handling a crash.
                if (session == null || !session.handlingCrash.get()) {
                    // Integer division truncates to whole seconds, e.g. 12,999 ms becomes 12.
                    long timestampSeconds = currentTimeMillis / 1000;
                    String sessionId = crashlyticsCore1.currentSessionId();
                    // With no open session the event is dropped after a warning.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                        return;
                    }
                    SessionEventRecorder sessionEventRecorder = new SessionEventRecorder(sessionId, timestampSeconds, attributes);
                    EventController eventController = crashlyticsCore1.eventController;
                    String message = "Persisting non-fatal event for session ".concat(sessionId);
                    // Level 2 is Log.VERBOSE, so the message is built always but printed only when
                    // verbose logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", message, null);
                    }
                    eventController.persistEvent(error, thread, "error", sessionEventRecorder, false);
                    return;
                }
                return;
            case 2:
                // Delivers a download response. If the underlying call was canceled in the
                // meantime, the listener gets an IOException "Canceled" instead of the response.
                CallHolder callHolder = (CallHolder)first;
                ResultListener2 listener = (ResultListener2)second;
                DownloadResponse resp = (DownloadResponse)third;
                OkCall call = (OkCall)callHolder.call;
                if (call.rawCall.isCanceled()) {
                    listener.onFailure(call, new IOException("Canceled"));
                    return;
                }
                listener.onSuccess(call, resp);
                return;
            case 3:
                // Passes the failure straight to the listener with the holder's call.
                CallHolder callHolder2 = (CallHolder)first;
                ResultListener2 failureListener = (ResultListener2)second;
                Throwable failure = (Throwable)third;
                failureListener.onFailure((OkCall)callHolder2.call, failure);
                return;
            case 4:
                // endViewTransition runs first, so the view group has finished with the view
                // before the animator's onTransitionEnd runs.
                ViewGroup viewGroup = (ViewGroup)first;
                View view = (View)second;
                TransitionCallback transition = (TransitionCallback)third;
                viewGroup.endViewTransition(view);
                TransitionAnimator transitionAnimator = (TransitionAnimator)transition.controller.animator;
                transitionAnimator.onTransitionEnd(transition);
                return;
            case 5:
                // Replaces the whole preference file with the map. clear() first removes every key
                // absent from the map, then each entry is written by type. PayloadEntry values are
                // turned into JSON once and cached in json. Values of any other type are skipped.
                WorldwideAssignmentStore sharedPreferencesStore = (WorldwideAssignmentStore)first;
                HashMap hashMap2 = (HashMap)second;
                Consumer<Boolean> callback7 = (Consumer)third;
                boolean committed = false;
                try {
                    SharedPreferences.Editor edit = sharedPreferencesStore.prefs.edit().clear();
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof PayloadEntry) {
                            PayloadEntry serialized = (PayloadEntry) value;
                            if (serialized.json == null) {
                                serialized.json = new JsonSerializer().toJson(serialized.value);
                            }
                            edit.putString((String) entry.getKey(), serialized.json);
                        } else if (value instanceof String) {
                            edit.putString((String) entry.getKey(), (String) value);
                        } else if (value instanceof Long) {
                            edit.putLong((String) entry.getKey(), ((Long) value).longValue());
                        } else if (value instanceof Boolean) {
                            edit.putBoolean((String) entry.getKey(), ((Boolean) value).booleanValue());
                        }
                    }
                    // commit writes synchronously and returns whether the write succeeded.
                    committed = edit.commit();
                } catch (RuntimeException ignored) {
                }
                // The pending-write count drops before the result is posted, and the callback
                // receives the commit result on the main handler.
                sharedPreferencesStore.pendingCount.decrementAndGet();
                sharedPreferencesStore.mainHandler.post(new NotificationDelegationTask(sharedPreferencesStore, callback7, committed));
                return;
            case 6:
                // Merges loaded values with the in-memory store so that in-memory values win. For
                // example, loaded {a:1, b:2} and store {b:3} leave the store as {a:1, b:3}.
                WorldwideAssignmentStore sharedPreferencesStore2 = (WorldwideAssignmentStore)first;
                HashMap hashMap3 = (HashMap)second;
                CompletionTask completionTask2 = (CompletionTask)third;
                HashMap hashMap4 = sharedPreferencesStore2.store;
                hashMap3.putAll(hashMap4);
                hashMap4.clear();
                hashMap4.putAll(hashMap3);
                // ready is set before the queued consumers are handed to enqueue; the queue is
                // then cleared and the completion task runs last.
                sharedPreferencesStore2.ready = true;
                ArrayList arrayList2 = sharedPreferencesStore2.pending;
                int size = arrayList2.size();
                int i = 0;
                // The size is read once before the loop, so consumers added to pending during
                // replay are not visited and are removed by the clear below.
                while (i < size) {
                    Object obj = arrayList2.get(i);
                    i++;
                    sharedPreferencesStore2.enqueue((Consumer) obj);
                }
                arrayList2.clear();
                completionTask2.run();
                return;
            case 7:
                // Looks up the emoji font provider. A missing provider throws inside the try, so
                // it, like any load error, goes to onFailed, and the executor is shut down.
                EmojiInitTask emojiInitTask = (EmojiInitTask)first;
                InitCallback initCallback = (InitCallback)second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)third;
                try {
                    FontResult fontResult = FontRequester.loadProvider(emojiInitTask.context);
                    if (fontResult == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontWorker fontWorker = (FontWorker)fontResult.worker;
                    // The executor is assigned under the worker's lock, before loading starts.
                    synchronized (fontWorker.lock) {
                        fontWorker.executor = threadPoolExecutor;
                    }
                    fontResult.worker.load(new LoadCallback(initCallback, threadPoolExecutor));
                    return;
                } catch (Throwable loadError) {
                    initCallback.onFailed(loadError);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 8:
                // The finally block completes the task even if handleIntent throws; the exception
                // still propagates after the result is set.
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) first;
                Intent intent = (Intent) second;
                TaskCompletionSource<Void> taskCompletionSource2 = (TaskCompletionSource<Void>) third;
                try {
                    firebaseMessagingService.handleIntent(intent);
                    return;
                } finally {
                    taskCompletionSource2.setResult(null);
                }
            case 9:
                // Builds the fragment's content view from the inflater and parent container and
                // keeps it in contentView.
                BaseFragment baseFragment = (BaseFragment)first;
                LayoutInflater layoutInflater2 = (LayoutInflater)second;
                ViewGroup viewGroup2 = (ViewGroup)third;
                baseFragment.contentView = baseFragment.createContentView(layoutInflater2, viewGroup2);
                return;
            case 10:
                // Stores the session's primary and secondary connection and the server list. With
                // neither a connection nor any servers, it resets OpenVPN state and shows the
                // splash error. Otherwise it saves the recommended servers and connects to a
                // random one.
                NewSchoolActivity mainActivity = (NewSchoolActivity)first;
                ServerSession serverSession = (ServerSession)second;
                List list = (List)third;
                int zIntValue = 0;
                NodeManager nodeManager = mainActivity.vpnController;
                nodeManager.setConnection(serverSession.getPrimary(), serverSession.getSecondary());
                nodeManager.saveServers(list);
                if (nodeManager.connection == null && nodeManager.getServers().isEmpty()) {
                    nodeManager.resetOpenVpn(mainActivity);
                    mainActivity.showSplashError();
                    return;
                } else {
                    nodeManager.saveRecommended();
                    nodeManager.connectRandom(mainActivity, true);

                    // Auto-connect from the splash is only considered before the main screen is
                    // shown and when startup is not suppressed.
                    if (!mainActivity.mainScreenShown && !mainActivity.suppressStartup) {

                        MMKV mmkv = AppPrefs.INSTANCE.mmkv();
                        if (mmkv != null) {
                            // Without an MMKV instance the stored flag counts as false.
                            zIntValue = mmkv.decodeBool("L9sM2k6B", false) ? 1 : 0;
                        }
                        // Boolean.TRUE.equals treats a null service state as not running.
                        if (zIntValue != 0 && !Boolean.TRUE.equals(mainActivity.connectionController.isServiceRunning())) {
                            mainActivity.connectAtSplash();
                            return;
                        }
                    }
                    // If auto-connect did not return, the splash flow is marked ready and started,
                    // but only while the main screen is still hidden.
                    if (!mainActivity.mainScreenShown) {
                        mainActivity.mainSplashReady = true;
                        mainActivity.introFinishedFlag = true;
                        mainActivity.maybeStartSplashFlow();
                    }
                    return;
                }
            case 11:
                // Renders an app icon while the adapter is not scanning. The result goes to the
                // adapter's handler as a kind 2 BackgroundTask together with the image view.
                AllowedAppsAdapter appInfoAdapter = (AllowedAppsAdapter)first;
                ApplicationInfo applicationInfo = (ApplicationInfo)second;
                AppCompatImageView appCompatImageView = (AppCompatImageView)third;
                if (!appInfoAdapter.scanning) {
                    BitmapDrawable bitmapDrawable = null;
                    try {
                        // mutate keeps the bounds change below from affecting the shared icon
                        // drawable.
                        Drawable mutate = applicationInfo.loadIcon(appInfoAdapter.packageManager).mutate();
                        int icon = appInfoAdapter.iconSize;
                        // ARGB_8888 uses 4 bytes per pixel, e.g. iconSize 48 gives 48 x 48 x 4 =
                        // 9,216 bytes.
                        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(icon, icon, Bitmap.Config.ARGB_8888);
                        int i3 = appInfoAdapter.iconSize;
                        mutate.setBounds(0, 0, i3, i3);
                        mutate.draw(new Canvas(bitmapCreateBitmap));
                        bitmapDrawable = new BitmapDrawable(appInfoAdapter.inflater.getContext().getResources(), bitmapCreateBitmap);
                    } catch (RuntimeException ignored2) {
                    }
                    appInfoAdapter.handler.post(new BackgroundTask(appInfoAdapter, applicationInfo, bitmapDrawable, appCompatImageView, (byte) 2));
                    return;
                }
                return;
            case 12:
                // Shows view2 (VISIBLE, 0) only when view3 is GONE (8) and the adapter has no
                // items; in every other case view2 is set to GONE.
                RestrictedAppsActivity restrictedAppsActivity = (RestrictedAppsActivity)first;
                View view2 = (View)second;
                View view3 = (View)third;
                view2.setVisibility(view3.getVisibility() == 8 && restrictedAppsActivity.adapter.getItemCount() == 0 ? 0 : 8);
                return;
            case 13:
                // Resolves the host name through this specific network and completes the future
                // with every returned address. Any exception completes it exceptionally instead,
                // so waiters are released either way.
                CompletableFuture future = (CompletableFuture) first;
                Network network = (Network) third;
                try {
                    future.complete(Arrays.asList(network.getAllByName((String) second)));
                    return;
                } catch (Exception lookupError) {
                    future.completeExceptionally(lookupError);
                    return;
                }
            case 14:
                // Invokes the callback with the message. A RemoteException is logged, printed and
                // recorded with Crashlytics, and the callback is then removed from the service's
                // list.
                SuspendFunction1 suspendFunctionWith1 = (SuspendFunction1)first;
                InvokeMessage message14 = (InvokeMessage)second;
                V2RayVpnService v2RayVpnService = (V2RayVpnService)third;
                try {
                    // invoke() does not declare the RemoteException a remote callback can throw
                    if (false) {
                        throw (RemoteException) null;
                    }
                    suspendFunctionWith1.invoke(message14);
                    return;
                } catch (RemoteException remoteError) {
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    Object reportResult;
                    try {
                        remoteError.printStackTrace();
                        instance.log("Callback RemoteException");
                        instance.recordException(remoteError);
                        reportResult = Unit.INSTANCE;
                    } catch (Throwable reportError) {
                        // A failure while reporting is captured as a FailedResult and recorded on
                        // its own, so the removal below still happens.
                        reportResult = new FailedResult(reportError);
                    }
                    Throwable exceptionOrNull = ResultWrapper.exceptionOrNull(reportResult);
                    if (exceptionOrNull != null) {
                        FirebaseCrashlytics.getInstance().recordException(exceptionOrNull);
                    }
                    v2RayVpnService.callbacks.remove(message14);
                    return;
                }
            case 15:
                // Prepares ad initialization. If the background flag is on, the work goes to the
                // background executor. Otherwise the default WebView user agent is optionally
                // fetched, with its result discarded, and a task is posted to the main looper.
                AdCallbackHolder adCallbackHolder = (AdCallbackHolder)first;
                ads_mobile_sdk.sa adCallback = (ads_mobile_sdk.sa)second;
                Context context2 = (Context)third;
                AdsInit.prepare();
                if (AdsFlags.backgroundInit.isEnabled()) {
                    AdsExecutors.background.submit(adCallbackHolder, new AdWorkerTask(adCallback, (byte) 25));
                } else {
                    if (adCallbackHolder.prefetchUserAgent) {
                        WebSettings.getDefaultUserAgent(context2.getApplicationContext());
                    }
                    new Handler(Looper.getMainLooper()).post(new AdMainThreadTask(adCallback, (byte)8));
                }
                return;
            case 16:
                // Handles a connection deadline. It does nothing when there is no current attempt
                // or the attempt's session ID differs from the given one.
                VpnConnector2 vpnConnector2 = (VpnConnector2)first;
                String serverId = (String)second;
                DeadlineCallback deadlineExpired = (DeadlineCallback)third;
                ProbeState currentAttempt = vpnConnector2.attempt;
                if (currentAttempt == null || !currentAttempt.sessionId.equals(serverId)) {
                    return;
                }
                vpnConnector2.eventLog.end("deadline_expired");
                // The outcome is local_error only when running with nothing in flight, else
                // failure. The stage is local for local_error, else probe when running, else
                // connect. For example, running with a request in flight gives failure/probe, and
                // not running gives failure/connect.
                String outcome = vpnConnector2.running && !vpnConnector2.inFlight.get() ? "local_error" : "failure";
                boolean stateLocalError = "local_error".equals(outcome);
                String stage = stateLocalError ? "local" : (vpnConnector2.running ? "probe" : "connect");
                vpnConnector2.onAttemptFinished(outcome, stage, null);
                // Only a local error resets the cooldown; the deadline callback runs in every case
                // that gets this far.
                if (stateLocalError) {
                    vpnConnector2.resetCooldown();
                }
                deadlineExpired.run();
                return;
            case 17:
                // Applies new link properties only for the current network. The change is detected
                // by comparing linkKey of the old and new values, and having no previous
                // properties counts as unchanged.
                NetworkCallbackHolder linkHolder = (NetworkCallbackHolder) first;
                Network network2 = (Network) second;
                LinkProperties linkProperties = (LinkProperties) third;
                if (network2.equals(linkHolder.monitor.currentNetwork)) {

                    boolean changed;
                    LinkProperties current = linkHolder.monitor.currentLinkProperties;
                    if (current == null) {
                        changed = false;
                    } else {
                        changed = !InitCallback.linkKey(current).equals(InitCallback.linkKey(linkProperties));
                    }
                    LinkProperties current2 = linkHolder.monitor.currentLinkProperties;
                    if (current2 != null) {
                        current2.equals(linkProperties);
                    }
                    // The new properties are stored whether or not they changed, but listeners are
                    // told only on a change.
                    linkHolder.monitor.currentLinkProperties = linkProperties;
                    if (changed) {
                        linkHolder.monitor.onNetworkChanged(network2, true);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                NetworkCallbackHolder capsHolder = (NetworkCallbackHolder) first;
                Network network3 = (Network) second;
                NetworkCapabilities capabilities = (NetworkCapabilities) third;
                // Capabilities are stored only for the active network, while onNetworkChanged is
                // called for any network.
                if (network3.equals(capsHolder.monitor.activeNetwork)) {
                    capsHolder.monitor.activeCapabilities = capabilities;
                }
                capsHolder.monitor.onNetworkChanged(network3, false);
                return;
            case 19:
                NetworkCallbackHolder availableHolder = (NetworkCallbackHolder) first;
                Network network4 = (Network) second;
                NetworkCapabilities capabilities2 = (NetworkCapabilities) third;
                // A newly available network becomes the active one, together with its
                // capabilities, before listeners are notified.
                availableHolder.monitor.activeNetwork = network4;
                availableHolder.monitor.activeCapabilities = capabilities2;
                availableHolder.monitor.onNetworkChanged(network4, false);
                return;
            case 20:
                // Feeds the motion event to the gesture detector and reports an r84 failure
                // through gestureOwner.d. The event is recycled in finally, so the caller must not
                // use it after handing it to this task.
                ads_mobile_sdk.on3 gestureOwner = (ads_mobile_sdk.on3)first;
                ads_mobile_sdk.pw1 gestureDetectorCompat = (ads_mobile_sdk.pw1)second;
                MotionEvent motionEvent = (MotionEvent)third;
                try {
                    gestureDetectorCompat.a(motionEvent);
                    return;
                } catch (ads_mobile_sdk.r84 gestureError) {
                    ads_mobile_sdk.b34 gestureReporter = gestureOwner.d;
                    gestureReporter.a.a(15004, -1L, gestureError, null);
                    return;
                } finally {
                    motionEvent.recycle();
                }
        }
    }
}
