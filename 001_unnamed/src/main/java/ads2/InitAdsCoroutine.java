/*
 * Performs ad setup in two steps, chosen by mode. The (activity, listener) constructor gives mode
 * 1, which AdsInitializer launches on a background dispatcher. Mode 1 calls MobileAds.initialize
 * and then launches a mode 0 copy on the scope of MainDispatcherLoader.DISPATCHER. Mode 0, built
 * by the (listener, activity) constructor, creates a fresh AppOpenAdManager, starts its first
 * load, publishes it as NetApplication.appOpenAdManager, sets the c flag of a5_2.j() and calls
 * listener.onReady. create and invoke keep the mode by picking the constructor with the matching
 * argument order.
 */
package ads2;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.a5_2;

import continuation.Continuation;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;

import functions.SuspendFunction2;

import intrinsics.SuspendState;

import lambdas.SuspendLambda;

import mainthread.MainDispatcherLoader;

import results.EmptyResult;

import resultutils.ResultUtils;

import scheduling.DefaultDispatcher;

public final class InitAdsCoroutine extends SuspendLambda implements SuspendFunction2 {
    /**
     * Either 0 or 1, fixed by which constructor ran; both constructors pass arity 2 to
     * SuspendLambda.
     */
    public final int mode;
    public final NewSchoolActivity activity;
    public final ActionListener listener;

    public InitAdsCoroutine(NewSchoolActivity newSchoolActivity, ActionListener actionListener, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.activity = newSchoolActivity;
        this.listener = actionListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        EmptyResult emptyResult = EmptyResult.INSTANCE;
        switch (mode) {
            case 0:
                {
                    SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                    // throwOnFailure rethrows when obj holds a failed result, so the branch body
                    // never runs after an error is passed in.
                    ResultUtils.throwOnFailure(obj);
                    boolean premium = NetApplication.isPremium;
                    AppOpenAdManager manager = new AppOpenAdManager();
                    // The fields are reset before the first loadAd, so its check finds no loaded
                    // ad and a request starts.
                    manager.appOpenAd = null;
                    manager.loadTime = 0L;
                    manager.isShowingAd = false;
                    manager.isLoading = false;
                    manager.loadAd(this.activity);
                    NetApplication.appOpenAdManager = manager;
                    // c is set once loadAd has only started the request, so onReady does not wait
                    // for the ad to arrive.
                    a5_2.j().c = true;
                    this.listener.onReady();
                    return emptyResult;
                }
            default:
                {
                    SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                    ResultUtils.throwOnFailure(obj);
                    MobileAds.initialize(this.activity, new InitializationListener());
                    DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                    // MobileAds.initialize is not awaited; the mode 0 step is launched right after
                    // that call returns.
                    CoroutineLauncher.launch(CoroutineLauncher.scope(MainDispatcherLoader.DISPATCHER), null, new InitAdsCoroutine(this.listener, this.activity, null), 3);
                    return emptyResult;
                }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return new InitAdsCoroutine(this.listener, this.activity, continuation);
            default:
                return new InitAdsCoroutine(this.activity, this.listener, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                {
                    InitAdsCoroutine coroutine = (InitAdsCoroutine) create(scope, continuation);
                    EmptyResult emptyResult = EmptyResult.INSTANCE;
                    // invoke runs the new instance's body at once with EmptyResult as its input
                    // and returns EmptyResult. The two branches are identical because create
                    // already keeps the mode.
                    coroutine.invokeSuspend(emptyResult);
                    return emptyResult;
                }
            default:
                {
                    InitAdsCoroutine coroutine = (InitAdsCoroutine) create(scope, continuation);
                    EmptyResult emptyResult = EmptyResult.INSTANCE;
                    coroutine.invokeSuspend(emptyResult);
                    return emptyResult;
                }
        }
    }

    public InitAdsCoroutine(ActionListener actionListener, NewSchoolActivity newSchoolActivity, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.listener = actionListener;
        this.activity = newSchoolActivity;
    }
}
