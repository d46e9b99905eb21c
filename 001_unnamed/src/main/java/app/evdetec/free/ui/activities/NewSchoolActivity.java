/*
 * Runs the app's main VPN screen. It starts with a splash phase that shows staged progress text on
 * fixed timers while a login flow runs, then switches to a main screen whose connect button,
 * server label, gift rows, slide menu and servers bottom sheet follow the connection state.
 * onCreate restores handover fields, sets up the window, migrates legacy preferences, binds the
 * V2Ray service and wires the views; it then shows the main screen at once, or starts the splash
 * flow when no session is loaded yet. Incoming sessions go through applyUserSession and
 * applySettings, and the splash ends through maybeStartSplashFlow and showMainScreen. Every
 * connection change is drawn by updateConnectionState, while a separate integer handover state
 * (IDLE, REQUESTING, WAITING, BLOCKED) drives the other-VPN notices, and each lifecycle
 * registration has a matching teardown.
 */
package app.evdetec.free.ui.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.evdetec.common.ui.views.SkyView;
import app.evdetec.common.ui.views.SplashLogoView;
import app.evdetec.common.ui.views.VpnConnectionButtonView;
import app.evdetec.common.ui.views.smooth.NetRelativeLayout;
import app.evdetec.free.NetApplication;
import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.auth0.android.jwt.JWT;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import okhttp3.ResponseBody;

import unnamed.ServerProfile;
import unnamed.AppContextHolder;
import unnamed.ViewTouchListener;
import unnamed.ViewRefresher;
import unnamed.DeferredRunnable;
import unnamed.ClickActionListener;
import unnamed.CheckUtils;
import unnamed.EventLogger;
import unnamed.FailureResult;
import unnamed.DispatchRunnable;
import unnamed.AesDecryptor;
import unnamed.ResultWrapper;
import unnamed.ActivityCallback;
import unnamed.LegacyWindowInsets;
import unnamed.ErrorLog;
import unnamed.AnimationUpdateListener;
import unnamed.BannerLoader;
import unnamed.ModernWindowInsets;
import unnamed.PreferenceStore;
import unnamed.StateMessage;
import unnamed.NodeManager;
import unnamed.MiscUtils;
import unnamed.WindowCompatHelper;
import unnamed.ConnectFaceUtils;
import unnamed.BannerRequest;
import unnamed.BannerListener;
import unnamed.RecoveryCallback;
import unnamed.Api30WindowInsets;
import unnamed.VpnConnector;
import unnamed.NewSchoolReceiver;
import unnamed.V2RayServiceConnection;
import unnamed.ConnectionState;
import unnamed.Api35WindowInsets;
import unnamed.GiftRepository;
import unnamed.SchoolLoginController;
import unnamed.VpnStatusCallback;
import unnamed.ConnectionListener;
import unnamed.StatusListener;
import unnamed.AnimationListener;
import unnamed.RecoveryDialogFragment;
import unnamed.Delayer;
import unnamed.ImageLoadCallback;
import unnamed.SwipeGestureListener;
import unnamed.AdManager;
import unnamed.VpnConnector2;
import unnamed.GiftStorage;
import unnamed.ServerItem;
import unnamed.ConnectTask;
import unnamed.ConnectLogger;
import unnamed.LifecycleListener;
import unnamed.ProtocolDefaults;
import unnamed.FipsLogger;
import unnamed.ProbeConfig;
import unnamed.ApiClient;
import unnamed.RemoteVpnCallbackStub;
import unnamed.TaskRunner;
import unnamed.ProgressTask;
import unnamed.AppSettings;
import unnamed.AbstractKeyFormat;
import unnamed.SystemBarsController;
import unnamed.NetworkProbeManager;
import unnamed.CancellationSignal;
import unnamed.ActionClickListener;
import unnamed.UploadTokenTask;
import unnamed.ProgressRunnable;
import unnamed.UiDimens;
import unnamed.ServerListAdapter;
import unnamed.SheetStateCallback;
import unnamed.BackoffState;
import unnamed.RefillCallback;
import unnamed.ConnectionController;
import unnamed.LayoutChangeListener;
import unnamed.ConnectWatchdog;
import unnamed.ServerSession;
import unnamed.ProgressStep;
import unnamed.ActivityAction;
import unnamed.AdType;
import unnamed.AccessibilityHelper;
import unnamed.Logger2;
import unnamed.FeedbackListener;
import unnamed.VpnAdManager;
import unnamed.SessionTracker;
import unnamed.ViewSlideAnimation;
import unnamed.Logger3;
import unnamed.ConnectTrigger;
import unnamed.HandoverCoordinator;
import unnamed.AppState;
import unnamed.AnimatorEndListener;
import unnamed.FeedbackClickListener;
import unnamed.DownloadResponse;
import unnamed.AdManager2;
import unnamed.ConnectionState2;
import unnamed.NotificationPermissionDialog;
import unnamed.CoroutineLauncher;
import unnamed.FeatureFlags2;
import unnamed.WorldwideReporter;
import unnamed.ServerGroup;
import unnamed.ConnectionStatsHolder;
import unnamed.HashUtil;
import unnamed.NewSchoolClickListener;
import unnamed.ServerEntry;
import unnamed.SessionObserver;
import unnamed.VpnPermissionCallback;
import unnamed.PlaceholderView;
import unnamed.BackPressedCallback;
import unnamed.AdPrivacyLoader;
import unnamed.OverlayTouchListener;
import unnamed.AppServices;
import unnamed.FeedbackPromptController;
import unnamed.JsonSerializer;
import unnamed.ProgressIndexer;
import unnamed.ConfigStore;

/**
 * Implements four listener interfaces so the connection controller, the session flow and status
 * updates can call straight back into the activity; most collaborators built in the constructor
 * get this instance as their callback target.
 */
public class NewSchoolActivity extends AppCompatActivity implements ConnectionListener, SessionObserver, StatusListener, LifecycleListener {
    public static final int ZERO_VALUE;
    public VpnStatusCallback vpnStatusCallback;
    public SkyView skyView;
    public RelativeLayout splashLayout;
    public SkyView connectedSkyView;
    /**
     * Holds the window's preferredRefreshRate as read in onCreate before the cap, so a value of 0
     * or above 60 is still kept here after the window itself has been set to 60.
     */
    public float refreshRate;
    public AppCompatTextView connectedStatusText;
    public VpnConnectionButtonView connectButton;
    public AppCompatTextView secondServerText;
    public AppCompatTextView tapToConnectText;
    public AppCompatTextView secondDownloadText;
    public AppCompatButton changeServerButton;
    public AppCompatTextView secondUploadText;
    public BottomSheetBehavior serversSheetBehavior;
    public AppCompatTextView secondConnectedTimeText;
    public AppCompatImageView rewardIcon;
    public AppCompatTextView totalTimeText;
    public AppCompatImageView menuIcon;
    public NetRelativeLayout secondShareLayout;
    public LinearLayoutCompat slideMenu;
    public AppCompatTextView secondShareText;
    public View coverView;
    public NetRelativeLayout secondRateLayout;
    public View loadingView;
    /**
     * When true, resetConnectButton re-enables the connect button; the flag is cleared on every
     * reset whether it was set or not.
     */
    public boolean connectButtonLocked;
    public NetRelativeLayout shareLayout;
    public long lastActionTime;
    public AppCompatTextView shareText;
    public AppCompatTextView uploadText;
    public AppCompatTextView downloadText;
    public AppCompatTextView statusText;
    public ConstraintLayout serversSheetLayout;
    public RelativeLayout protocolsLayout;
    public SplashLogoView splashLogoView;
    public Button splashRetryButton;
    public GestureDetector gestureDetector;
    public TextView splashText;
    public CircularProgressIndicator splashProgress;
    public AppCompatTextView splashProgressText;
    /**
     * Created on the first onResume and reused after that, whereas timerDisconnectReceiver gets a
     * new instance on every resume.
     */
    public NewSchoolReceiver restartReceiver;
    public AppCompatButton downloadWebsiteButton;
    /**
     * Registered in onResume and unregistered in onPause, so each pause depends on a resume having
     * registered the current instance first.
     */
    public NewSchoolReceiver timerDisconnectReceiver;
    public ConstraintLayout rootLayout;
    public AppCompatTextView usernameText;
    public FrameLayout bannerHolder;
    /**
     * While true the open-settings button in the other-VPN notices is disabled; the flag is saved
     * and restored together with the handover state.
     */
    public boolean settingsPending;
    /**
     * When set, onStop does not mark an interrupted startup connection for retry; the flag
     * survives recreation through the instance state bundle.
     */
    public boolean suppressStartup;
    /**
     * Set by onStop when a splash-phase connection, an ad of the session or a pending recovery was
     * cut short by the screen stopping.
     */
    public boolean startupInterrupted;
    /**
     * These two flags record whether such an ad interruption happened before the main screen was
     * shown or after it.
     */
    public boolean interruptedInBackground;
    public boolean interruptedWhileVisible;
    /**
     * Created on demand by getSessionHelper and released in onStop and onDestroy; onStop compares
     * it with AdManager2.activeOwner to tell whether this session's ad is on screen.
     */
    public Delayer sessionHelper;
    public final ConnectLogger connectLogger = new ConnectLogger();
    /**
     * Non-null while a recovery request is open; toggleVpnSession and finishRecovery do nothing
     * without it, and finishRecovery clears it before calling it so the callback runs at most
     * once.
     */
    public RecoveryCallback pendingRecovery;
    /**
     * elapsedRealtime mark read by refreshVpnHandover: a probe config whose window started before
     * this mark is thrown away, and 0 means no mark, which also forces the reset path.
     */
    public long handoverStartedAt;
    /**
     * Incremented by onRetryTick and handed to each ConnectTask, so every background attempt
     * carries its number.
     */
    public long attemptCount;
    /**
     * The background connect attempt submitted by toggleVpnSession; at most one exists, because a
     * new task is only submitted while this is null.
     */
    public Future connectFuture;
    /**
     * Signal handed to the current ConnectTask; finishRecovery completes it with
     * recovery_completed before it cancels the future.
     */
    public CancellationSignal recoveryReport;
    public LinearLayout giftHolder;
    /**
     * True while the slide menu is open; animateMainPanel sets it as soon as the animation starts,
     * not when it ends.
     */
    public boolean panelShown = false;
    public boolean menuTouchActive = false;
    public boolean menuTouchMoved = false;
    /**
     * Bound to the main looper explicitly, so runnables posted here run on the UI thread
     * regardless of which thread constructed the activity.
     */
    public final Handler mainHandler;
    /**
     * Integer state 1 to 4 maps to IDLE, REQUESTING, WAITING and BLOCKED by the naming in
     * onSaveInstanceState; it starts at 1, and refreshVpnHandover moves WAITING on to IDLE or
     * BLOCKED.
     */
    public final ConnectionState2 handoverState;
    /**
     * The status, UI-refresh and VPN-state actions are posted or attached in onResume and removed
     * again in onPause and onDestroy; the byte tag picks which action the shared ActivityAction
     * type performs for this activity.
     */
    public final ActivityAction statusUpdater;
    public final ActivityAction uiRefresher;
    public final ActivityAction vpnStateListener;
    public final TaskRunner connectivityRunnable;
    /**
     * Starts with no retries; onCreate only starts its login when no session has been loaded yet.
     */
    public final SchoolLoginController splashFlow;
    /**
     * Source of the server id, protocol, country code, location and live connection; many methods
     * branch on whether vpnController.connection is null.
     */
    public final NodeManager vpnController;
    public final VpnConnector vpnServiceConnection;
    /**
     * Built over the service connection and vpnController, so connect and disconnect requests from
     * this screen reach both; handoverCoordinator wraps this controller in turn.
     */
    public final ConnectionController connectionController;
    public final HandoverCoordinator handoverCoordinator;
    /**
     * The six gift lists are parallel: populateGiftList appends one entry per gift tier to each,
     * so index i in every list belongs to the same gift row.
     */
    public final ArrayList giftTitleViews;
    public final ArrayList giftDetailViews;
    public final ArrayList giftIconViews;
    public final ArrayList giftButtons;
    public final ArrayList giftButtonTexts;
    public final ArrayList giftProgressIndicators;
    /**
     * Holds the completed-gift count read in populateGiftList, or 0 when that read throws.
     */
    public Integer remainingGifts;
    /**
     * Boxed flag set to TRUE at the start of populateGiftList, so gift rows are inflated only once
     * per activity even when the tier list turns out empty.
     */
    public Boolean giftsLoaded;
    /**
     * Set by showMainScreen; before that, methods update the splash (progress, retry, errors)
     * instead of the main views.
     */
    public boolean mainScreenShown;
    public final ActivityAction connectButtonReset;
    /**
     * Both progress handlers use the no-argument Handler constructor, which binds to the looper of
     * the thread that builds the activity; every start call clears all of a handler's pending
     * messages before posting again.
     */
    public final Handler splashProgressHandler;
    public final Handler connectProgressHandler;
    /**
     * maybeStartSplashFlow needs the logo intro finished (or splashLogoReady) and mainSplashReady;
     * introFinishedFlag then satisfies the intro-wait rule there.
     */
    public boolean splashLogoReady;
    public boolean mainSplashReady;
    public boolean introFinishedFlag;
    /**
     * Created during construction, before onCreate, as result launchers must be; all three start
     * an activity for its result and differ only in the callback tag that handles the result.
     */
    public final ActivityResultLauncher<Intent> vpnPermissionLauncher;
    public final ActivityResultLauncher<Intent> recoveryLauncher;
    public final ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Registered in onCreate for the activity and v2ray actions and unregistered in onDestroy;
     * sendWorldwideVerified also calls v2rayReceiver.onReceive directly with a built intent.
     */
    public final NewSchoolReceiver activityReceiver;
    public final NewSchoolReceiver v2rayReceiver;
    /**
     * A single thread, so ConnectTask instances run one after another; onDestroy calls shutdownNow
     * on it.
     */
    public final ExecutorService backgroundExecutor;
    /**
     * finishRecovery removes this from mainHandler so a pending handover timeout cannot fire after
     * the recovery has ended.
     */
    public final ActivityAction handoverTimeoutRunnable;
    /**
     * These arrays are read only by decodeConfigString, each with its own per-element transform;
     * their lengths must match that method's loop bounds (9, then 10 for parts two to seven, 1 for
     * part eight).
     */
    public final int[] encodedPartOne;
    public final int[] encodedPartTwo;
    public final int[] encodedPartThree;
    public final int[] encodedPartFour;
    public final int[] encodedPartFive;
    public final int[] encodedPartSix;
    public final int[] encodedPartSeven;
    public final int[] encodedPartEight;
    public float panelTranslation;

    static {
        ZERO_VALUE = 0;
    }

    /**
     * Builds every final collaborator before onCreate runs and touches no views, so all view
     * fields stay null until the layout is inflated. Order matters: receiverFactory feeds
     * vpnServiceConnection, which together with vpnController feeds connectionController, which
     * handoverCoordinator wraps along with the app state and ad manager.
     */
    public NewSchoolActivity() {
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        ConnectionState2 state = new ConnectionState2();
        // State 1 is IDLE in the mapping that onSaveInstanceState and onCreate use.
        state.state = 1;
        handoverState = state;
        statusUpdater = new ActivityAction(this, (byte) 4);
        uiRefresher = new ActivityAction(this, (byte) 5);
        vpnStateListener = new ActivityAction(this, (byte) 6);
        connectivityRunnable = new TaskRunner(this, (byte) 14);
        // The factory is passed to the VpnConnector below, whose service connection onCreate later
        // binds.
        RemoteVpnCallbackStub receiverFactory = new RemoteVpnCallbackStub(this, (byte) 0);
        PreferenceStore prefs = ConfigStore.prefs;
        SchoolLoginController loginController = new SchoolLoginController();
        loginController.retryCount = 0;
        splashFlow = loginController;
        vpnController = new NodeManager(this);
        vpnServiceConnection = new VpnConnector(receiverFactory);
        connectionController = new ConnectionController(vpnServiceConnection, vpnController);
        ActivityCallback activityCallback = new ActivityCallback(this, (byte) 24);
        boolean initialized = NetApplication.initialized;
        AppState appState = AppServices.appState();
        VpnAdManager adManager = VpnAdManager.getInstance();
        handoverCoordinator = new HandoverCoordinator(appState, connectionController, adManager, this, activityCallback);
        giftTitleViews = new ArrayList<>();
        giftDetailViews = new ArrayList<>();
        giftIconViews = new ArrayList<>();
        giftButtons = new ArrayList<>();
        giftButtonTexts = new ArrayList<>();
        giftProgressIndicators = new ArrayList<>();
        remainingGifts = 0;
        giftsLoaded = Boolean.FALSE;
        mainScreenShown = false;
        connectButtonReset = new ActivityAction(this, (byte) 7);
        splashProgressHandler = new Handler();
        connectProgressHandler = new Handler();
        this.splashLogoReady = false;
        mainSplashReady = false;
        introFinishedFlag = false;
        // The launchers must exist before the activity starts, which is why they are created in
        // the constructor and not in onCreate.
        vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VpnPermissionCallback(this, (byte) 5));
        recoveryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VpnPermissionCallback(this, (byte) 0));
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new VpnPermissionCallback(this, (byte) 1));
        activityReceiver = new NewSchoolReceiver(this, (byte) 0);
        v2rayReceiver = new NewSchoolReceiver(this, (byte) 1);
        backgroundExecutor = Executors.newSingleThreadExecutor();
        handoverTimeoutRunnable = new ActivityAction(this, (byte) 1);
        encodedPartOne = new int[]{62, 114, 119, 110, 94, 112, 110, 118, 113};
        encodedPartTwo = new int[]{21709, 21710, 21730, 21708, 54468, 54468, 54474, 21704, 21709, 21708};
        encodedPartThree = new int[]{57672, 12617, 37194, 33099, 320, 61773, 57678, 29007, 37199, 28993};
        encodedPartFour = new int[]{27646, 28670, 23550, 11262, 19454, 3071, 13310, 12286, 31742, 14334};
        encodedPartFive = new int[]{40929, 40935, 40959, 40890, 40938, 40934, 40964, 40915, 40952, 40955};
        encodedPartSix = new int[]{17773, 17797, 17677, 17741, 17725, 17781, 17388, 17516, 17532, 17444};
        encodedPartSeven = new int[]{39, 120, 117, 116, 104, 108, 109, 68, 94, 82};
        encodedPartEight = new int[]{30};
        panelTranslation = 0.0F;
    }

    /**
     * Counts the attempt and then calls toggleVpnSession(false); with a pending recovery that ends
     * it as failed through finishRecovery(false), and without one nothing else happens.
     */
    public final void onRetryTick() {
        attemptCount += 1L;
        toggleVpnSession(false);
    }

    /**
     * Removes any queued connectButtonReset first, so a delayed reset cannot run after this one;
     * the button is re-enabled only if it had been locked.
     */
    public final void resetConnectButton() {
        mainHandler.removeCallbacks(connectButtonReset);
        if (connectButtonLocked) {
            VpnConnectionButtonView vpnConnectionButtonView = connectButton;
            if (vpnConnectionButtonView != null) {
                vpnConnectionButtonView.setEnabled(true);
            }
        }
        connectButtonLocked = false;
    }

    /**
     * Advances the handover state machine and then refreshes both other-VPN notices. Only WAITING
     * (3) changes here: with no other VPN it drops to IDLE and may reset the probe manager, and
     * with one still active past the deadline it becomes BLOCKED (4). Example: a deadline 5000 ms
     * ahead and a VPN still up 6 s later gives BLOCKED, which updateOtherVpnActions shows as the
     * blocked message with the settings button visible.
     */
    public final void refreshVpnHandover() {
        NetworkProbeManager probeManager = NetworkProbeManager.getInstance(this);
        // The result chooses between leaving WAITING for IDLE (false) and the deadline check
        // (true).
        boolean otherVpnActive = probeManager.isActive();
        long now = SystemClock.elapsedRealtime();
        ConnectionState2 state = this.handoverState;
        if (state.state == 3) {
            if (!otherVpnActive) {
                state.state = 1;
                long startedAt = this.handoverStartedAt;
                // The network refresh and the probe reset run only when the probe manager is
                // active, not paused, not in the foreground and sees no VPN transport.
                if (probeManager.active && !probeManager.paused && !probeManager.foreground && !probeManager.hasVpnTransport()) {
                    WorldwideReporter reporter = WorldwideReporter.getInstance();
                    ConnectivityManager connectivityManager = reporter.connectivityManager;
                    // Re-reads the active network and its capabilities into the reporter before
                    // notifying it, the same sequence onResume uses.
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    reporter.activeNetwork = activeNetwork;
                    reporter.activeCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    reporter.onNetworkChanged(reporter.activeNetwork, false);
                    if (!probeManager.probing) {
                        ProbeConfig probeConfig = probeManager.currentConfig;
                        // A config survives only if a handover start mark exists and the probe
                        // window started at or after it; otherwise the reset below runs.
                        if (probeConfig != null && startedAt > 0L && probeConfig.window.acceptedAtMs() >= startedAt) {
                            long now2 = SystemClock.elapsedRealtime();
                            ProbeConfig probeConfig2 = probeManager.currentConfig;
                            // the current probe assignment is still valid, keep it
                            if (now2 < probeConfig2.window.toElapsed(probeConfig2.assignmentExpiresAt)) {
                                // Returns after refreshing the notices, so the reset and
                                // rescheduling below are skipped while the assignment is still
                                // valid.
                                updateOtherVpnActions(findViewById(R.id.nv_main_other_vpn_notice));
                                updateOtherVpnActions(findViewById(R.id.nv_other_vpn_notice));
                                return;
                            }
                        }
                        // Clears every piece of probe state before rescheduling, so no stale
                        // config, results or backoff carry into the next probe.
                        probeManager.cancelProbes();
                        probeManager.currentConfig = null;
                        probeManager.probeResults = null;
                        probeManager.nextProbeAt = 0L;
                        probeManager.backoff = new BackoffState();
                        probeManager.flushEventLog();
                        probeManager.abortProbe();
                        probeManager.runPendingRunnables();
                        // Checked again because the calls above may have changed probing; only
                        // when idle is the next probe set 30 s out and queued for when the network
                        // is ready.
                        if (!probeManager.probing) {
                            probeManager.nextProbeAt = SystemClock.elapsedRealtime() + 30000L;
                            probeManager.whenNetworkReady(new RefillCallback((byte) 0));
                        }
                    }
                }
            } else if (now >= state.deadline) {
                state.state = 4;
            }
        }
        // Both notices are refreshed on every path except the early return above;
        // updateOtherVpnActions ignores a view that is not present.
        updateOtherVpnActions(findViewById(R.id.nv_main_other_vpn_notice));
        updateOtherVpnActions(findViewById(R.id.nv_other_vpn_notice));
    }

    /**
     * Ends the open recovery once: returns false when none is open, otherwise clears
     * pendingRecovery, completes the report, cancels and drops the background connect and removes
     * the handover timeout. On failure (z false) it also cancels the live connection and
     * disconnects with the worldwide_session_end reason, then calls the callback with z and
     * returns true.
     */
    public final boolean finishRecovery(boolean z) {
        RecoveryCallback vpnRequestCallback = this.pendingRecovery;
        if (vpnRequestCallback == null) {
            return false;
        }
        // Cleared first so a nested call made from the callbacks below returns false instead of
        // running the callback a second time.
        this.pendingRecovery = null;
        CancellationSignal cancellationSignal = this.recoveryReport;
        if (cancellationSignal != null) {
            cancellationSignal.cancel("recovery_completed");
        }
        Future future = this.connectFuture;
        if (future != null) {
            // cancel(true) interrupts the ConnectTask thread if the task is already running.
            future.cancel(true);
        }
        this.connectFuture = null;
        this.recoveryReport = null;
        mainHandler.removeCallbacks(handoverTimeoutRunnable);
        // A successful finish keeps the connection; only a failed one tears it down before the
        // callback learns the result.
        if (!z) {
            VpnConnector2 vpnConnector2 = vpnController.connection;
            if (vpnConnector2 != null) {
                vpnConnector2.cancel();
            }
            connectionController.disconnect(this, this, "worldwide_session_end");
        }
        vpnRequestCallback.accept(z);
        return true;
    }

    /**
     * Picks the splash trigger from the flag under the key that applySettings pairs with
     * connectInternally; when prefs.mmkv() is null the internal trigger is chosen, and both paths
     * pass false as the last argument.
     */
    public final void connectAtSplash() {
        PreferenceStore accessor = ConfigStore.prefs;
        MMKV mmkv = ConfigStore.prefs.mmkv();
        boolean internally = mmkv != null ? mmkv.decodeBool("W8zN1k4Q", true) : true;
        ConnectionController baseConnectionController = this.connectionController;
        if (internally) {
            ConnectTrigger trigger = ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY;
            baseConnectionController.connect(this, this, this, this, vpnController, trigger, false);
            return;
        }
        ConnectTrigger trigger = ConnectTrigger.CONNECT_AT_SPLASH;
        baseConnectionController.connect(this, this, this, this, vpnController, trigger, false);
    }

    /**
     * Copies one bundled asset into an "assets" folder under the external files dir, or under the
     * app's private dir when external storage is unavailable. A file that already exists is never
     * overwritten, so the copy costs nothing after the first success. Any failure is logged to
     * Crashlytics with code E10041 and not rethrown, so onCreate carries on.
     */
    public final void copyAssetToDir(String filename) {
        File externalFilesDir = getExternalFilesDir("assets");
        String absolutePath;
        if (externalFilesDir == null) {
            absolutePath = getDir("assets", 0).getAbsolutePath();
        } else {
            absolutePath = externalFilesDir.getAbsolutePath();
        }
        File outFile = new File(absolutePath, filename);
        if (outFile.exists()) {
            return;
        }
        File tmpFile = new File(absolutePath, filename + ".tmp");
        try (InputStream inputS = getResources().getAssets().open(filename);
             FileOutputStream outPutS = new FileOutputStream(tmpFile)) {
            // Copies in 1 KB chunks until read returns 0 or -1; a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while (true) {
                int readByte = inputS.read(buffer);
                if (readByte <= 0) {
                    break;
                }
                outPutS.write(buffer, 0, readByte);
            }
            outPutS.close();
            if (!tmpFile.renameTo(outFile)) {
                throw new IOException("Could not move " + filename + " into place");
            }
        } catch (Exception e10041) {
            // The logging itself is wrapped so a failure inside Crashlytics becomes a
            // FailureResult and is reported once more instead of escaping the catch block.
            FirebaseCrashlytics currentFirebase = FirebaseCrashlytics.getInstance();
            Object result;
            try {
                e10041.printStackTrace();
                currentFirebase.log("Exception, copyAssetsResourceToDir in activity, Code: E10041");
                currentFirebase.recordException(e10041);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            Throwable failure = ResultWrapper.exceptionOrNull(result);
            if (failure != null) {
                FirebaseCrashlytics.getInstance().recordException(failure);
            }
        }
    }

    /**
     * With no open recovery it returns false and does nothing. For z true and no live connection
     * it submits one background ConnectTask (unless one is already running) and returns true,
     * leaving the recovery open; every other case finishes the recovery with z and returns
     * finishRecovery's result.
     */
    public final boolean toggleVpnSession(boolean z) {
        if (pendingRecovery == null) {
            return false;
        }
        if (z) {
            NodeManager controller = this.vpnController;
            if (controller.connection == null) {
                if (connectFuture == null) {
                    long attempt = this.attemptCount;
                    ServerProfile protocol = controller.getCurrentProtocol();
                    String countryCode = this.vpnController.getCurrentConfig().getCode();
                    ProtocolDefaults defaults = SessionTracker.UUID_PATTERN;
                    String attemptId = SessionTracker.currentSession.id;
                    // A fresh signal per attempt is kept in recoveryReport so finishRecovery
                    // completes the one that belongs to the running task.
                    CancellationSignal report = recoveryReport = new CancellationSignal();
                    // The protocol, country code, attempt id and attempt count are captured now,
                    // not when the task starts on the executor thread.
                    connectFuture = backgroundExecutor.submit(new ConnectTask(this, protocol, countryCode, attemptId, report, attempt));
                }
                return true;
            }
        }
        return finishRecovery(z);
    }

    /** Logs the connect and disconnect requests made from this screen. */
    public final ConnectLogger getConnectLogger() {
        return connectLogger;
    }

    /**
     * Whether a connect action must not run now: the screen is going away, another VPN app still
     * holds the tunnel (a handover switching or BLOCKED), or a recovery is open. A user action is
     * also refused while the connect button waits for the service state.
     */
    public final boolean shouldBlockAction(boolean userAction) {
        if (isFinishing() || isDestroyed() || handoverState.isSwitching() || handoverState.state == 4 || pendingRecovery != null) {
            return true;
        }
        return userAction && connectButtonLocked;
    }

    /**
     * Creates the Delayer on the first call and caches it in sessionHelper, which onStop and
     * onDestroy consult to release it.
     */
    public final Delayer getSessionHelper() {
        Delayer helper = this.sessionHelper;
        if (helper == null) {
            helper = new Delayer(this, vpnController);
            this.sessionHelper = helper;
        }
        return helper;
    }

    /**
     * Rebuilds one string by applying a different per-element transform to each encodedPart array
     * and concatenating the results in order, parts one to eight. Loop bounds are fixed, so
     * changing an array's length without its loop either drops characters or throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String decodeConfigString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder partOne = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            partOne.append((char) (((encodedPartOne[i] ^ i) + 1 ^ i) & 0xffff));
        }
        StringBuilder withPartOne = builder.append(partOne.toString());
        StringBuilder partTwo = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The parts mix XOR, 16-bit rotations and additive offsets; the & 0xffff masks keep
            // every intermediate within char range so a rotation cannot leave bits above bit 15.
            int value = encodedPartTwo[i] ^ 0xd4fc;
            partTwo.append((char) (((value & 0xffff) >> 15 | value << 1) & 0xffff));
        }
        StringBuilder withPartTwo = withPartOne.append(partTwo.toString());
        StringBuilder partThree = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            int value = encodedPartThree[i] ^ i;
            partThree.append((char) (((value << 4 | (value & 0xffff) >> 12) & 0xffff) + 60390 & 0xffff));
        }
        StringBuilder withPartThree = withPartTwo.append(partThree.toString());
        StringBuilder partFour = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            int value = encodedPartFour[i];
            int rotated = (value << 2 | (value & 0xffff) >> 14) & 0xffff ^ 0xffff;
            partFour.append((char) ((rotated << 4 | (rotated & 0xffff) >> 12) & 0xffff));
        }
        StringBuilder withPartFour = withPartThree.append(partFour.toString());
        StringBuilder partFive = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            partFive.append((char) ((encodedPartFive[i] - i ^ 0x9f92) + 1 & 0xffff));
        }
        StringBuilder withPartFive = withPartFour.append(partFive.toString());
        StringBuilder partSix = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            int value = encodedPartSix[i] - 17663;
            partSix.append((char) ((((value & 0xffff) >> 3 | value << 13) & 0xffff) + 16480 & 0xffff));
        }
        StringBuilder withPartSix = withPartFive.append(partSix.toString());
        StringBuilder partSeven = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            partSeven.append((char) ((encodedPartSeven[i] - 1 ^ i) - i & 0xffff));
        }
        StringBuilder withPartSeven = withPartSix.append(partSeven.toString());
        int last = encodedPartEight[0];
        int rotated = ((last << 14 | (last & 0xffff) >> 2) & 0xffff) + 1;
        return withPartSeven.append(String.valueOf((char) (((rotated & 0xffff) >> 13 | rotated << 3) & 0xffff))).toString();
    }

    /**
     * Shows the main screen only when both splash conditions hold: the logo intro is done (or
     * splashLogoReady is set) and mainSplashReady is true.
     */
    public final void maybeStartSplashFlow() {
        if (!this.splashLogoReady) {
            SplashLogoView view = splashLogoView;
            if (view == null || !view.introFinished) {
                return;
            }
        }
        // The wait rule reads the key that applySettings pairs with waitForIntro. Tracing the
        // branches, it proceeds when introFinishedFlag is true, or when that flag is off with MMKV
        // present; with the flag on, or MMKV missing, and introFinishedFlag false it returns and
        // waits for a later call.
        if (mainSplashReady) {
            PreferenceStore accessor = ConfigStore.prefs;
            PreferenceStore prefs = ConfigStore.prefs;
            MMKV mmkv = prefs.mmkv();
            boolean waitForIntro = true;
            // when intro waiting is enabled, the main screen opens only after the intro finished
            if ((mmkv != null ? !mmkv.decodeBool("G2lM9n7S", true) : false) || !introFinishedFlag) {
                MMKV mmkv1 = prefs.mmkv();
                if (mmkv1 != null ? mmkv1.decodeBool("G2lM9n7S", true) : waitForIntro) {
                    return;
                }
            }
            showMainScreen();
        }
    }

    /**
     * Turns the splash into an update prompt: hides the spinner, relabels the retry button and,
     * when the response has a body, shows a second button whose click listener carries the body
     * text. The body is closed on every path, and a failure reading it only shows a toast while
     * the rest of the prompt is still set up.
     */
    public final void handleDownloadResponse(DownloadResponse downloadResponse) {
        splashProgress.setVisibility(View.INVISIBLE);
        splashRetryButton.setText(getString(R.string.download_from_google_play));
        try {
            // An HTTP 426 answer carries its text in the error body.
            ResponseBody body = downloadResponse.errorBody;
            if (body != null) {
                try {
                    // body.string() consumes the stream, so the body can be read only once.
                    String dw = body.string();
                    downloadWebsiteButton.setVisibility(View.VISIBLE);
                    downloadWebsiteButton.setOnClickListener(new ClickActionListener(this, dw, (byte) 0));
                } catch (Throwable th) {
                    try {
                        body.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                body.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        splashRetryButton.setOnClickListener(new NewSchoolClickListener(this, (byte) 10));
        splashText.setText(getString(R.string.download_latest_version));
    }

    /**
     * Each menu row gets its own ViewTouchListener keyed by its view id; the cast means the id
     * must name an AppCompatTextView.
     */
    public final void setupTouchListener(int viewId) {
        ((AppCompatTextView) findViewById(viewId)).setOnTouchListener(new ViewTouchListener(this, viewId));
    }

    /**
     * Connected means the controller reports the VPN active and, when a live connection object
     * exists, that it is also ready; with no connection object the active flag alone decides, and
     * a null flag counts as not connected.
     */
    public final boolean isConnectedState() {
        NodeManager controller = this.vpnController;
        VpnConnector2 connection = controller.connection;
        if (connection == null) {
            return Boolean.TRUE.equals(controller.isAutoSelect());
        }
        return connection.verified && Boolean.TRUE.equals(controller.isAutoSelect());
    }

    /**
     * Loads a fresh banner into bannerHolder when the holder exists and ads may be shown. Old
     * banner views are removed first, the load runs as a coroutine in the activity's scope, and a
     * BannerListener for the same holder and request is added as an observer on the lifecycle.
     */
    public final void showConnectedBanner() {
        FrameLayout holder = this.bannerHolder;
        if (holder != null) {
            AdManager2 adManager2 = AdManager2.INSTANCE;
            Application application = getApplication();
            if (AdManager2.canShowAds(application)) {
                EventLogger.log("vpn_connected_banner");
                // The request id is built from the holder's identity hash with a banner- prefix,
                // so repeated calls for the same holder produce the same id.
                BannerRequest request = new BannerRequest(HashUtil.withValue(System.identityHashCode(holder), "banner-"));
                holder.removeAllViews();
                CoroutineLauncher.launch(AppServices.scope(this), null, null, new BannerLoader(holder, this, this, request, null), 3);
                BannerListener bannerListener = new BannerListener(holder, request);
                getLifecycle().addObserver(bannerListener);
            }
        }
    }

    /**
     * Once the main screen is up only the loading overlay is hidden; before that the splash shows
     * the retry button and error text, with the spinner hidden but still taking its space.
     */
    public final void showSplashError() {
        if (mainScreenShown) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        splashRetryButton.setVisibility(View.VISIBLE);
        splashProgress.setVisibility(View.INVISIBLE);
        splashText.setText(getString(R.string.RetryError));
    }

    /**
     * Runs when a server session arrives: updates the reporter's token, hides the loading overlay
     * if the main screen is up, refreshes the username, stores the session through applySettings
     * and builds the gift rows the first time.
     */
    public final void applyUserSession(ServerSession session) {
        WorldwideReporter reporter = WorldwideReporter.getInstance();
        String token = session.token();
        String normalized = ConnectFaceUtils.normalizeBearerToken(token);
        // Counted before the comparison, so every delivery bumps tokenUpdates even when the token
        // is unchanged.
        reporter.tokenUpdates.incrementAndGet();
        // a token for another subject invalidates all probe state
        if (!Objects.equals(CheckUtils.subjectOf(reporter.token), CheckUtils.subjectOf(normalized))) {
            NetworkProbeManager probeManager = NetworkProbeManager.getInstance(reporter.context);
            ConnectionStatsHolder stats = probeManager.resolverState;
            stats.cachedHost = null;
            stats.cachedAddress = null;
            probeManager.backoff = new BackoffState();
            probeManager.queuedAt += 1L;
            probeManager.cancelProbes();
            probeManager.currentConfig = null;
            probeManager.probeResults = null;
            probeManager.nextProbeAt = 0L;
            probeManager.flushEventLog();
            probeManager.abortProbe();
        }
        // Kept after the comparison so the next session compares against this one; the proxy
        // update is posted to the reporter's handler instead of running inline.
        reporter.token = normalized;
        reporter.handler.post(new UploadTokenTask(reporter, normalized, (byte) 1));
        if (mainScreenShown) {
            loadingView.setVisibility(View.GONE);
        }
        TextView username = usernameText;
        PreferenceStore accessor = ConfigStore.prefs;
        username.setText(ConfigStore.prefs.getString("USER_NAME", ""));
        applySettings(session);
        // populateGiftList sets giftsLoaded to TRUE, so this runs at most once per activity.
        if (!giftsLoaded) {
            populateGiftList();
        }
    }

    /**
     * Marks the VPN inactive and draws the disconnected state before offering recovery.
     */
    public final void showRecoveryDialog() {
        vpnController.setAutoSelect(Boolean.FALSE);
        updateConnectionState(ConnectionState.Disconnected);
        FragmentManager fm = getSupportFragmentManager();
        // Shown only while fragment state is not saved, since showing after that throws, and only
        // if no dialog with this tag exists, so repeated failures yield one dialog.
        if (!fm.isStateSaved() && fm.findFragmentByTag("vpn_permission_recovery_dialog") == null) {
            new RecoveryDialogFragment().show(fm, "vpn_permission_recovery_dialog");
        }
    }

    /**
     * Maps the stored scenario number to a trigger: 1 splash internally, 2 splash, 3 home, 4
     * reconnect home to real, 5 convert to permanent, 6 servers list, anything else NONE. Example:
     * scenario 4 with continueFromUser true connects with RECONNECT_AT_HOME_TO_REAL and passes
     * true through. On the splash the progress text first jumps to step 3.
     */
    public final void connectFromScenario() {
        if (!mainScreenShown) {
            startSplashProgress(3);
        }
        boolean continueFromUser = AppSettings.settings().decodeBool("continueFromUser", false);
        int scenario = AppSettings.settings().decodeInt("scenario", 0);
        ConnectTrigger connectionTrigger = scenario == 1 ? ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY
                : scenario == 2 ? ConnectTrigger.CONNECT_AT_SPLASH
                : scenario == 3 ? ConnectTrigger.CONNECT_AT_HOME
                : scenario == 4 ? ConnectTrigger.RECONNECT_AT_HOME_TO_REAL
                : scenario == 5 ? ConnectTrigger.CONVERT_TO_PERMANENT
                : scenario == 6 ? ConnectTrigger.CONNECT_AT_SERVERS_LIST : ConnectTrigger.NONE;
        connectionController.connect(this, this, this, this, vpnController, connectionTrigger, continueFromUser);
    }

    /**
     * Feeds the v2ray receiver a built "verified" message with key 61 and the current attempt id,
     * reusing its handling without sending a broadcast.
     */
    public final void sendWorldwideVerified() {
        Intent intent = new Intent();
        ProtocolDefaults defaults = SessionTracker.UUID_PATTERN;
        intent.putExtra("vpn_diagnostic_attempt_id", SessionTracker.currentSession.id);
        intent.putExtra("key", 61);
        intent.putExtra("content", "verified");
        intent.putExtra("worldwideVerified", true);
        v2rayReceiver.onReceive(this, intent);
    }

    /**
     * A non-null intent is launched through vpnPermissionLauncher and the connect waits for its
     * result; a null intent connects at once through connectFromScenario. On the splash the
     * progress text first moves to step 2.
     */
    public final void requestVpnPermission(Intent intent) {
        if (!mainScreenShown) {
            startSplashProgress(2);
        }
        try {
            if (intent != null) {
                vpnPermissionLauncher.launch(intent);
                return;
            }
            // If no activity can handle the intent, the failure is logged, a toast explains it and
            // the recovery dialog is shown.
            connectFromScenario();
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Object result;
            try {
                e.printStackTrace();
                crashlytics.log("VPN permission dialog not found");
                crashlytics.recordException(e);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            Throwable failure = ResultWrapper.exceptionOrNull(result);
            if (failure != null) {
                FirebaseCrashlytics.getInstance().recordException(failure);
            }
            Toast.makeText(this, "VPN permission dialog is not available on this device.", Toast.LENGTH_LONG).show();
            showRecoveryDialog();
        }
    }

    /**
     * Builds a three-line label: location name, a protocol line (with a 1-based server index when
     * one is found) and a shortened server identity. While a connection object exists and the
     * server id is blank it returns the finding-server text instead. Spans make line one a bold
     * heading and lines two and three caption-sized in the secondary color, with the identity line
     * then set to the muted color.
     */
    public final CharSequence buildServerLabel() {
        NodeManager controller = this.vpnController;
        String name = controller.getCurrentConfig().getGroupName();
        String serverId = controller.getCurrentServerId();
        if (controller.connection != null) {
            boolean blank = true;
            int length = serverId.length();
            int codePoint;
            // Walks code points rather than chars, so a surrogate pair counts once; the first
            // non-whitespace code point ends the scan.
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = serverId.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                return getString(R.string.nv_finding_server);
            }
        }
        // Ids over 24 characters keep the first and last 8 around an ellipsis, so a 32-character
        // id becomes 8 + 1 + 8 = 17 characters.
        String shortId = serverId.length() > 24
                ? new StringBuilder(serverId.substring(0, 8)).append("\u2026").append(serverId.substring(serverId.length() - 8))
                .toString() : serverId;
        // With no live connection the raw server id fills the index slot; with one, the index is
        // looked up and stays null when the id is not in any group.
        String index = serverId;
        if (controller.connection != null) {
            Iterator iterator = controller.getServers().iterator();
            String found = null;
            while (iterator.hasNext()) {
                List<ServerEntry> entries = ((ServerGroup) iterator.next()).getEntries();
                for (ServerEntry server : entries) {
                    if (serverId.equals(server.getId())) {
                        // The loop does not stop at a match, so if the id appears in several
                        // groups the last one wins; the position is zero-based, so 0 is shown as 1.
                        found = String.valueOf(entries.indexOf(server) + 1);
                    }
                }
            }
            index = found;
        }
        String proto = controller.getCurrentProtocol().name().toLowerCase(Locale.ROOT);
        // When index is null the protocol line is just the lowercase protocol name.
        if (index != null) {
            proto = getString(R.string.nv_server_picker_detail, index, proto);
        }
        String identity = getString(R.string.nv_selected_server_identity, shortId);
        SpannableString spannable = new SpannableString(name + "\n" + proto + "\n" + identity);
        spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.nv_type_heading)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor(R.color.nv_main_text_secondary)), name.length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.nv_type_caption)), name.length() + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan mutedSpan = new ForegroundColorSpan(getColor(R.color.nv_main_text_muted));
        int nameLength = name.length();
        // The offset name + proto + 2 skips both newlines and lands on the identity line. Example:
        // name Germany (7) and proto vless (5) with a null index start the muted span at 14.
        spannable.setSpan(mutedSpan, proto.length() + nameLength + 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Draws a connection state across the status label, tap hint, connect button, connected
     * overlay and the share and reward row. Under the strict flag (the key applySettings pairs
     * with strictStatus, true when MMKV is missing) a Connected request is drawn as Disconnected
     * while the controller reports itself active or connected. Ordinals 0 to 3 pass through two
     * branch chains; the second also logs analytics and, for the connected ordinal, updates
     * counters and may show a prompt.
     */
    public final void updateConnectionState(ConnectionState connectionState) {
        ConnectionState resolved = connectionState;
        if (connectionState == ConnectionState.Connected) {
            ConnectionController controller = this.connectionController;
            MMKV mmkv = ConfigStore.prefs.mmkv();
            if ((mmkv != null ? mmkv.decodeBool("M4zV2k7P", true) : true) && (controller.isServiceActive() || controller.isServiceEstablished())) {
                resolved = ConnectionState.Disconnected;
            }
        }
        Objects.toString(resolved);
        int ordinal = resolved.ordinal();
        int defaultInterval = 3;
        // Ordinal 0 hides the status label and shows the protocols row with the disconnected
        // texts; 1 and 2 show the label with connecting or connected texts and colors; 3 only
        // swaps visibility.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        statusText.setVisibility(View.VISIBLE);
                        protocolsLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    protocolsLayout.setVisibility(View.INVISIBLE);
                    TextView textView = statusText;
                    Resources resources = getResources();
                    textView.setTextColor(resources.getColor(R.color.white, null));
                    TextViewCompat.setCompoundDrawableTintMode(statusText, PorterDuff.Mode.MULTIPLY);
                    TextViewCompat.setCompoundDrawableTintList(statusText, ColorStateList.valueOf(getApplicationContext().getColor(R.color.white)));
                    statusText.setText(buildServerLabel());
                    connectedStatusText.setText(getString(R.string.connected));
                }
            } else {
                statusText.setVisibility(View.VISIBLE);
                protocolsLayout.setVisibility(View.INVISIBLE);
                TextView textView = statusText;
                Resources resources = getResources();
                textView.setTextColor(resources.getColor(R.color.gray_olive, null));
                TextViewCompat.setCompoundDrawableTintMode(statusText, PorterDuff.Mode.MULTIPLY);
                TextViewCompat.setCompoundDrawableTintList(statusText, ColorStateList.valueOf(getColor(R.color.gray_olive)));
                statusText.setText(buildServerLabel());
                connectedStatusText.setText(getString(R.string.connecting));
            }
        } else {
            statusText.setVisibility(View.INVISIBLE);
            protocolsLayout.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.YouAreDisconnected));
            connectedStatusText.setText(getString(R.string.disconnected));
        }
        // Runs for every state, so the label always reflects the current server: buildServerLabel
        // replaces whatever text the branches above set.
        updateServerView();
        statusText.setText(buildServerLabel());
        Bundle bundle = new Bundle();
        bundle.putString("status", resolved.name());
        // Created before the second chain because both the connected and disconnected branches
        // clone the sky layout's constraints into it.
        ConstraintSet constraintSet = new ConstraintSet();
        NetApplication.analytics.logEvent("update_connecting_view", bundle);
        int stateOrdinal = resolved.ordinal();
        Handler handler = connectProgressHandler;
        if (stateOrdinal != 0) {
            if (stateOrdinal != 1) {
                if (stateOrdinal == 2) {
                    // Clears pending connect-progress steps so the progress text stops advancing
                    // once connected.
                    handler.removeCallbacksAndMessages(null);
                    tapToConnectText.setTextColor(getResources().getColor(R.color.nv_main_text_secondary, null));
                    tapToConnectText.setText(getResources().getText(R.string.tap_to_disconnect));
                    TextViewCompat.setCompoundDrawableTintMode(tapToConnectText, PorterDuff.Mode.MULTIPLY);
                    TextViewCompat.setCompoundDrawableTintList(tapToConnectText, ColorStateList.valueOf(getApplicationContext()
                            .getColor(R.color.nv_main_text_secondary)));
                    tapToConnectText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tapToConnectText.setTextSize(0, getResources().getDimension(R.dimen.nv_type_caption));
                    // The button goes to Connecting here if needed and then to the resolved state
                    // at the end of this branch.
                    ConnectionState buttonState = connectButton.getState();
                    ConnectionState connecting = ConnectionState.Connecting;
                    if (buttonState != connecting) {
                        connectButton.setState(connecting);
                    }
                    connectButton.setEnabled(true);
                    // With the ad manager ready the banner is shown when app state allows it;
                    // otherwise, with the flag applySettings pairs with imaEnabled, a deferred
                    // action runs at once when ads cannot be shown or through a ConnectWatchdog
                    // coroutine when they can.
                    if (AdManager2.initialized) {
                        // when connect successful we show connected banner
                        if (AppServices.appState().bannerEnabled) {
                            showConnectedBanner();
                        }
                    } else {
                        MMKV mmkv = ConfigStore.prefs.mmkv();
                        if (mmkv != null ? mmkv.decodeBool("a7NqL3vR", false) : false) {
                            VpnPermissionCallback vpnPermissionCallback = new VpnPermissionCallback(this, (byte) 2);
                            DeferredRunnable runnable = new DeferredRunnable(vpnPermissionCallback, (byte) 2);
                            AdManager2 adManager2 = AdManager2.INSTANCE;
                            Application application = getApplication();
                            if (!AdManager2.canShowAds(application)) {
                                runnable.run();
                            } else {
                                CoroutineLauncher.launch(AppServices.scope(this), null, null, new ConnectWatchdog(this, this, runnable, null, (byte) 0), 3);
                            }
                        }
                    }
                    PreferenceStore accessor = ConfigStore.prefs;
                    PreferenceStore accessor2 = ConfigStore.prefs;
                    // Two counters advance on every connected render: a total under one key and a
                    // prompt counter under another, which goes back to 0 whenever a prompt is
                    // shown.
                    int connectCount = accessor2.getInt("V6sQ2f9L") + 1;
                    MMKV mmkv3 = accessor2.mmkv();
                    if (mmkv3 != null) {
                        mmkv3.encode("V6sQ2f9L", connectCount);
                    }
                    int promptCounter = accessor2.getInt("a3T7s4Wq") + 1;
                    MMKV mmkv4 = accessor2.mmkv();
                    if (mmkv4 != null) {
                        mmkv4.encode("a3T7s4Wq", promptCounter);
                    }
                    MMKV mmkv5 = accessor2.mmkv();
                    // The prompt interval defaults to 3 and grows by one after each prompt, and
                    // prompts need NetApplication.initialized, which onResume sets and onPause
                    // clears. Example: interval 3 and counter 3 give 3 % 3 == 0, so a prompt
                    // shows, the interval becomes 4 and the counter restarts at 0.
                    int promptInterval = mmkv5 != null ? mmkv5.decodeInt("B9zX2k4M", 3) : 3;
                    // after connecting we show the feedback prompt, or the share box if already rated
                    if (accessor2.getInt("a3T7s4Wq") % promptInterval == 0 && NetApplication.initialized) {
                        MMKV mmkv6 = accessor2.mmkv();
                        // A missing MMKV counts as not rated, so the feedback prompt branch is
                        // taken.
                        if (mmkv6 != null ? !mmkv6.decodeBool("RATED", false) : true) {
                            SkyView parentView = connectedSkyView;
                            String flavor = UiDimens.buildFlavor;
                            Logger2 logger = new Logger2((byte) 11);
                            ActivityAction listener = new ActivityAction(this, (byte) 0);
                            // The feedback_main_parent lookup keeps a second prompt from stacking
                            // on one already shown; the interval and counter still advance when
                            // inflation is skipped.
                            if (findViewById(R.id.feedback_main_parent) == null) {
                                FeedbackPromptController controller = new FeedbackPromptController(this, parentView, logger, listener);
                                View inflated = LayoutInflater.from(this)
                                        .inflate(R.layout.feedback, parentView, false);
                                controller.show(inflated, new FeedbackListener(controller, (byte) 0));
                                inflated.findViewById(R.id.feedback_positive)
                                        .setOnClickListener(new FeedbackClickListener(controller, (byte) 0));
                                inflated.findViewById(R.id.feedback_negative)
                                        .setOnClickListener(new FeedbackClickListener(controller, (byte) 1));
                            }
                            MMKV mmkv7 = accessor2.mmkv();
                            int nextInterval = (mmkv7 != null ? mmkv7.decodeInt("B9zX2k4M", 3) : defaultInterval) + 1;
                            MMKV mmkv8 = accessor2.mmkv();
                            if (mmkv8 != null) {
                                mmkv8.encode("B9zX2k4M", nextInterval);
                            }
                            MMKV mmkv9 = accessor2.mmkv();
                            if (mmkv9 != null) {
                                mmkv9.encode("a3T7s4Wq", 0);
                            }
                        } else {
                            MMKV mmkv7 = accessor2.mmkv();
                            // The share box needs the SHARED2 flag off or MMKV missing; otherwise
                            // the else branch hands false to SHARED2 and leaves interval and
                            // counter as they are, so a later qualifying connect can reach the
                            // share box.
                            if (mmkv7 != null ? !mmkv7.decodeBool("SHARED2", false) : true) {
                                ViewGroup pp = connectedSkyView;
                                String flavor = UiDimens.buildFlavor;
                                if (findViewById(R.id.feedback_main_parent) == null) {
                                    View view = LayoutInflater.from(this)
                                            .inflate(R.layout.share, pp, false);
                                    View shareButton = (AppCompatButton) view.findViewById(R.id.share_button);
                                    View later = (AppCompatTextView) view.findViewById(R.id.later);
                                    // The whole box, the share button and the later text each get
                                    // an ActionClickListener with the same parent and view,
                                    // differing only in tag.
                                    view.findViewById(R.id.feedback_main_parent)
                                            .setOnClickListener(new ActionClickListener(this, pp, view, (byte) 0));
                                    shareButton.setOnClickListener(new ActionClickListener(this, pp, view, (byte) 1));
                                    later.setOnClickListener(new ActionClickListener(this, pp, view, (byte) 2));
                                    pp.addView(view);
                                }
                                MMKV mmkv8 = accessor2.mmkv();
                                int nextInterval = (mmkv8 != null ? mmkv8.decodeInt("B9zX2k4M", 3) : defaultInterval) + 1;
                                MMKV mmkv9 = accessor2.mmkv();
                                if (mmkv9 != null) {
                                    mmkv9.encode("B9zX2k4M", nextInterval);
                                }
                                MMKV mmkv10 = accessor2.mmkv();
                                if (mmkv10 != null) {
                                    mmkv10.encode("a3T7s4Wq", 0);
                                }
                            } else {
                                MMKV mmkv8 = accessor2.mmkv();
                                if (mmkv8 != null) {
                                    mmkv8.encode("SHARED2", false);
                                }
                            }
                        }
                    }
                    // Connected layout: the reward icon appears and the share view is constrained
                    // against it with an 8 margin; the disconnected branch constrains it to the
                    // parent with a 16 margin instead.
                    rewardIcon.setVisibility(View.VISIBLE);
                    constraintSet.clone(skyView);
                    constraintSet.connect(R.id.share, 2, R.id.reward, 1);
                    constraintSet.setMargin(R.id.share, 2, (int) getResources().getDimension(R.dimen.margin8));
                    ConstraintLayout layout = skyView;
                    constraintSet.applyTo(layout);
                    // Clearing the stored constraint set after applying it keeps the layout from
                    // reapplying an old set on later passes.
                    layout.setConstraintSet(null);
                    layout.requestLayout();
                    connectButton.setCovered(true);
                    connectedSkyView.setVisibility(View.VISIBLE);
                    connectButton.setState(resolved);
                    ViewRefresher.refresh(skyView);
                    // Returns so the shared setState and refresh at the end do not run a second
                    // time for the connected case.
                    return;
                }
                // Only ordinals 1 and 3 get past this point; any other value is logged as
                // unexpected and the views stay as they were.
                if (stateOrdinal != 3) {
                    ErrorLog.unexpectedValue("Unexpected value: ", resolved);
                    return;
                }
            }
            tapToConnectText.setTextColor(getResources().getColor(R.color.nv_main_text_secondary, null));
            TextViewCompat.setCompoundDrawableTintMode(tapToConnectText, PorterDuff.Mode.MULTIPLY);
            TextViewCompat.setCompoundDrawableTintList(tapToConnectText, ColorStateList.valueOf(getApplicationContext()
                    .getColor(R.color.nv_main_text_secondary)));
            tapToConnectText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tapToConnectText.setTextSize(0, getResources().getDimension(R.dimen.nv_type_body));
            // The button is disabled while connecting, so repeat taps do nothing; the disconnected
            // branch enables it again.
            connectButton.setEnabled(false);
        } else {
            // Disconnected: pending progress steps are cleared, the hint returns to tap-to-connect
            // and the connected overlay is hidden.
            handler.removeCallbacksAndMessages(null);
            tapToConnectText.setTextColor(getResources().getColor(R.color.nv_main_text_secondary, null));
            tapToConnectText.setText(getResources().getText(R.string.tap_to_connect));
            TextViewCompat.setCompoundDrawableTintMode(tapToConnectText, PorterDuff.Mode.MULTIPLY);
            TextViewCompat.setCompoundDrawableTintList(tapToConnectText, ColorStateList.valueOf(getApplicationContext()
                    .getColor(R.color.nv_main_text_secondary)));
            tapToConnectText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tapToConnectText.setTextSize(0, getResources().getDimension(R.dimen.nv_type_caption));
            connectButton.setEnabled(true);
            rewardIcon.setVisibility(View.GONE);
            constraintSet.clone(skyView);
            constraintSet.connect(R.id.share, 2, 0, 2);
            constraintSet.setMargin(R.id.share, 2, (int) getResources().getDimension(R.dimen.margin16));
            ConstraintLayout layout = skyView;
            constraintSet.applyTo(layout);
            layout.setConstraintSet(null);
            layout.requestLayout();
            connectButton.setCovered(false);
            connectedSkyView.setVisibility(View.GONE);
        }
        connectButton.setState(resolved);
        ViewRefresher.refresh(skyView);
    }

    /**
     * Draws the first three gift rows from completedGifts: rows below it are Done, the row equal
     * to it is the active gift labelled by adState, and rows above are Lock. adState 1 to 3 shows
     * a spinner with the row disabled, 4 shows Watch AD with it enabled. Example: completedGifts 1
     * and adState 1 give row 0 Done, row 1 Loading with a spinner, row 2 Lock. Nothing happens
     * before populateGiftList has filled the lists, and at most three rows are drawn.
     */
    public final void updateGiftItems(int adState, Integer completedGifts) {
        if (!giftTitleViews.isEmpty()) {
            for (int i8 = 0; i8 < Math.min(3, giftTitleViews.size()); i8++) {
                // Unboxed on every pass, so completedGifts must not be null.
                int completed = completedGifts;
                ArrayList progressIndicators = giftProgressIndicators;
                ArrayList iconViews = this.giftIconViews;
                ArrayList buttons = this.giftButtons;
                ArrayList buttonTexts = this.giftButtonTexts;
                if (i8 < completed) {
                    View iv = (AppCompatImageView) iconViews.get(i8);
                    Resources resources = getResources();
                    iv.setBackground(resources.getDrawable(R.drawable.nv_gift_complete_icon, null));
                    ((AppCompatImageView) iconViews.get(i8))
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_check, null));
                    ((LinearLayoutCompat) buttons.get(i8)).setEnabled(false);
                    ((LinearLayoutCompat) buttons.get(i8)).setActivated(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setEnabled(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setActivated(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setText("Done");
                    ((CircularProgressIndicator) progressIndicators.get(i8)).setVisibility(View.GONE);
                } else if (i8 == completedGifts.intValue()) {
                    View iv = (AppCompatImageView) iconViews.get(i8);
                    Resources resources = getResources();
                    iv.setBackground(resources.getDrawable(R.drawable.nv_gift_available_icon, null));
                    ((AppCompatImageView) iconViews.get(i8))
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_gift, null));
                    TextView tv = (AppCompatTextView) buttonTexts.get(i8);
                    String str;
                    switch (adState) {
                        case 1:
                            str = "Loading";
                            break;
                        case 2:
                            str = "Showing";
                            break;
                        case 3:
                            str = "Validating";
                            break;
                        case 4:
                            str = "Watch AD";
                            break;
                        default:
                            // Any adState other than 1 to 4 ends in a NullPointerException, so
                            // callers must stay within that range.
                            throw new NullPointerException();
                    }
                    tv.setText(str);
                    ((LinearLayoutCompat) buttons.get(i8)).setActivated(true);
                    ((AppCompatTextView) buttonTexts.get(i8)).setActivated(true);
                    if (adState != 1 && adState != 3 && adState != 2) {
                        ((CircularProgressIndicator) progressIndicators.get(i8)).setVisibility(View.GONE);
                        ((LinearLayoutCompat) buttons.get(i8)).setEnabled(true);
                        ((AppCompatTextView) buttonTexts.get(i8)).setEnabled(true);
                    } else {
                        ((CircularProgressIndicator) progressIndicators.get(i8)).setVisibility(View.VISIBLE);
                        ((LinearLayoutCompat) buttons.get(i8)).setEnabled(false);
                        ((AppCompatTextView) buttonTexts.get(i8)).setEnabled(false);
                    }
                } else if (i8 > completedGifts.intValue()) {
                    View iv = (AppCompatImageView) iconViews.get(i8);
                    Resources resources = getResources();
                    iv.setBackground(resources.getDrawable(R.drawable.nv_gift_locked_icon, null));
                    ((AppCompatImageView) iconViews.get(i8))
                            .setImageDrawable(getResources().getDrawable(R.drawable.ic_lock, null));
                    ((LinearLayoutCompat) buttons.get(i8)).setEnabled(false);
                    ((LinearLayoutCompat) buttons.get(i8)).setActivated(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setEnabled(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setActivated(false);
                    ((AppCompatTextView) buttonTexts.get(i8)).setText("Lock");
                    ((CircularProgressIndicator) progressIndicators.get(i8)).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Refreshes the change-server button, status label and second-screen server text from
     * vpnController. With a live connection and a blank server id it shows a help icon with the
     * finding-server text and stops. Otherwise it sets a flag for a non-empty country code, then
     * labels, content descriptions and tooltips from the location and server id.
     */
    public final void updateServerView() {
        NodeManager controller = this.vpnController;
        if (controller.connection != null) {
            String serverId = controller.getCurrentServerId();
            boolean blank = true;
            int length = serverId.length();
            int codePoint;
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = serverId.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                setServerFlag(getDrawable(R.drawable.ic_help_24dp));
                String proto = getString(R.string.nv_finding_server);
                changeServerButton.setText(proto);
                statusText.setText(proto);
                secondServerText.setText("");
                changeServerButton.setContentDescription(proto);
                statusText.setContentDescription(proto);
                AccessibilityHelper.setTooltip(changeServerButton, null);
                AccessibilityHelper.setTooltip(statusText, null);
                return;
            }
        }
        if (vpnController.getCurrentConfig().getCode() != null && !vpnController.getCurrentConfig().getCode().isEmpty()) {
            try {
                Resources resources = getResources();
                String countryCode = vpnController.getCurrentConfig().getCode();
                Locale locale = Locale.ROOT;
                // getIdentifier returns 0 when no drawable has that name, which selects the remote
                // image branch; country DE looks up flag_de.
                int resId = resources.getIdentifier("flag_" + countryCode.toLowerCase(locale), "drawable", getPackageName());
                if (resId == 0) {
                    // no bundled flag, load it from the server
                    // Built from the base URL at call time, so onCreate must have set
                    // ApiClient.sessionState.baseUrl before this runs.
                    String baseUrl = ApiClient.sessionState.baseUrl + "/resources/" + vpnController.getCurrentConfig().getCode().toLowerCase(locale) + ".png";
                    // The image arrives asynchronously through ImageLoadCallback, while the
                    // bundled branch sets the flag on three views right away.
                    Glide.with(getApplicationContext()).load(baseUrl).into(new ImageLoadCallback(this, (byte) 0));
                } else {
                    setServerFlag(getApplicationContext().getDrawable(resId));
                    // Index 2 of getCompoundDrawables is the right-hand drawable, kept while the
                    // left one is replaced.
                    statusText.setCompoundDrawablesWithIntrinsicBounds(getApplicationContext().getDrawable(resId), null,
                            statusText.getCompoundDrawables()[2], null);
                    secondServerText.setCompoundDrawablesWithIntrinsicBounds(getApplicationContext().getDrawable(resId), null,
                            secondServerText.getCompoundDrawables()[2], null);
                }
            } catch (Resources.NotFoundException nfe) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                Object result;
                try {
                    nfe.printStackTrace();
                    crashlytics.log("NotFoundException, updateServerView in Activity, code: E10008");
                    crashlytics.recordException(nfe);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = new FailureResult(th);
                }
                Throwable failure = ResultWrapper.exceptionOrNull(result);
                if (failure != null) {
                    FirebaseCrashlytics.getInstance().recordException(failure);
                }
            }
        }
        changeServerButton.setText(buildServerLabel());
        statusText.setText(buildServerLabel());
        secondServerText.setText(vpnController.getCurrentConfig().getGroupName());
        // Descriptions and tooltips use the full server id, unlike the visible label, which
        // shortens ids over 24 characters.
        String selectedServer = getString(R.string.nv_selected_server_identity, vpnController.getCurrentServerId());
        changeServerButton.setContentDescription(vpnController.getCurrentConfig().getGroupName() + ". " + selectedServer);
        statusText.setContentDescription(vpnController.getCurrentConfig().getGroupName() + ". " + selectedServer);
        AccessibilityHelper.setTooltip(changeServerButton, selectedServer);
        AccessibilityHelper.setTooltip(statusText, selectedServer);
    }

    /**
     * Sets up the screen in a fixed order: restore handover fields, make the window edge-to-edge,
     * register the recovery result listener, migrate preferences and count opens, bind the V2Ray
     * service, inflate the layout, register receivers, copy routing assets, set routing and base
     * URL, then wire the views. It ends by showing the main screen when a session is loaded, or by
     * seeding random values and starting the splash flow; if the servers sheet lacks a
     * BottomSheetBehavior inside a CoordinatorLayout it logs and stops before either.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        VpnConnector serviceConnection = this.vpnServiceConnection;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ConnectionState2 handover = this.handoverState;
            // Missing keys fall back to IDLE and 0, so a bundle without handover data gives the
            // initial state.
            String vpnHandoverState = savedInstanceState.getString("vpnHandoverState", "IDLE");
            long savedDeadline = savedInstanceState.getLong("vpnHandoverDeadline", 0L);
            long now = SystemClock.elapsedRealtime();
            int restored;
            try {
                if (vpnHandoverState != null) {
                    if (vpnHandoverState.equals("IDLE")) {
                        restored = 1;
                    } else if (vpnHandoverState.equals("REQUESTING")) {
                        restored = 2;
                    } else if (vpnHandoverState.equals("WAITING")) {
                        restored = 3;
                    } else if (vpnHandoverState.equals("BLOCKED")) {
                        restored = 4;
                    } else {
                        // An unknown name is reported through the logger; if that call throws, the
                        // catch below sets IDLE, otherwise the state becomes 0.
                        Logger3.illegalArgument("No enum constant app.evdetec.free.worldwide.VpnHandover.State.".concat(vpnHandoverState));
                        restored = 0;
                    }
                } else {
                    FipsLogger.throwNullPointer("Name is null");
                    restored = 0;
                }
                handover.state = restored;
            } catch (RuntimeException e) {
                handover.state = 1;
                restored = 1;
            }
            // a pending request cannot survive recreation
            if (restored == 2) {
                handover.state = 1;
            }
            // The saved deadline becomes a remaining delay clamped to 0 to 5000 ms and is
            // re-anchored to now. Example: saved 12000 with now 10000 leaves 2000, giving 12000
            // again; a deadline 9000 ms ahead is cut to 5000; one already past becomes now, so a
            // still-active VPN turns BLOCKED on the next refresh.
            handover.deadline = Math.max(0L, Math.min(5000L, savedDeadline - now)) + now;
            settingsPending = savedInstanceState.getBoolean("vpnSettingsPending", false);
            suppressStartup = savedInstanceState.getBoolean("vpnHandoverSuppressStartup", false);
            handoverStartedAt = savedInstanceState.getLong("vpnHandoverStartedAt", 0L);
        }
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.getDecorView();
        // Draws behind the system bars with transparent bar colors, so the layout must handle the
        // insets itself.
        ConnectFaceUtils.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            int cutoutMode;
            // Cutout mode 3 (always) on API 30 and up, 1 (short edges) on 28 and 29; the
            // attributes are written back only when the mode differs.
            if (sdkInt >= 30) {
                cutoutMode = 3;
            } else {
                cutoutMode = 1;
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs.layoutInDisplayCutoutMode != cutoutMode) {
                attrs.layoutInDisplayCutoutMode = cutoutMode;
                window.setAttributes(attrs);
            }
        }
        if (sdkInt >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        VpnPermissionCallback vpnPermissionCallback = new VpnPermissionCallback(this, (byte) 3);
        // The fragment result listener for vpn_permission_recovery lives as long as this
        // activity's lifecycle; a previous listener under that key is replaced.
        supportFragmentManager.setFragmentResultListener("vpn_permission_recovery", this, vpnPermissionCallback);
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, (byte) 2));
        boolean isSingletonInitialized = NetApplication.initialized;
        VpnAdManager adManager = VpnAdManager.getInstance();
        // The ad manager keeps only a weak reference, so it does not hold this activity alive
        // after it is destroyed.
        adManager.activityRef = new WeakReference<>(this);
        PreferenceStore accessor = ConfigStore.prefs;
        PreferenceStore prefs = ConfigStore.prefs;
        // migrate the legacy shared preferences once
        if (prefs.getString("USER_NAME", "").length() == 0) {
            // Legacy values come from the default preferences file, named from the package plus
            // _preferences; each value is handed on only when prefs.mmkv() is non-null, and the
            // whole block is guarded by USER_NAME being empty.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", 0);
            String id = sharedPreferences.getString("userId", "");
            MMKV mmkv = prefs.mmkv();
            if (mmkv != null) {
                mmkv.encode("USER_ID", id);
            }
            String username = sharedPreferences.getString("username", "");
            MMKV mmkv1 = prefs.mmkv();
            if (mmkv1 != null) {
                mmkv1.encode("USER_NAME", username);
            }
            String password = sharedPreferences.getString("password", "");
            MMKV mmkv2 = prefs.mmkv();
            if (mmkv2 != null) {
                mmkv2.encode("USER_PASSWORD", password);
            }
            int launchCount = sharedPreferences.getInt("launch", 0);
            MMKV mmkv3 = prefs.mmkv();
            if (mmkv3 != null) {
                mmkv3.encode("LAUNCH_COUNT", launchCount);
            }
            boolean allowAll = sharedPreferences.getBoolean("allowAll", true);
            MMKV mmkv4 = prefs.mmkv();
            if (mmkv4 != null) {
                mmkv4.encode("n8T1k5bQ", allowAll);
            }
            boolean sameCountry = sharedPreferences.getBoolean("sameCountry", false);
            MMKV mmkv5 = prefs.mmkv();
            if (mmkv5 != null) {
                mmkv5.encode("Yx2k4VpB", sameCountry);
            }
            boolean autoRetry = sharedPreferences.getBoolean("autoRetry", true);
            MMKV mmkv6 = prefs.mmkv();
            if (mmkv6 != null) {
                mmkv6.encode("r6W8s2zJ", autoRetry);
            }
            Set<String> applications = sharedPreferences.getStringSet("restrictedApps", new HashSet<>());
            MMKV mmkv7 = prefs.mmkv();
            if (mmkv7 != null) {
                mmkv7.encode("bM4l9ZsQ", applications);
            }
            boolean delayedFeedback = sharedPreferences.getBoolean("delayed_feedback", false);
            MMKV mmkv8 = prefs.mmkv();
            if (mmkv8 != null) {
                mmkv8.encode("DELAYED_FEEDBACK", delayedFeedback);
            }
            boolean rated = sharedPreferences.getBoolean("rated", false);
            MMKV mmkv9 = prefs.mmkv();
            if (mmkv9 != null) {
                mmkv9.encode("RATED", rated);
            }
            int feedback = sharedPreferences.getInt("feedback", 1);
            MMKV mmkv10 = prefs.mmkv();
            if (mmkv10 != null) {
                mmkv10.encode("FEEDBACK", feedback);
            }
            boolean shared = sharedPreferences.getBoolean("shared2", false);
            MMKV mmkv11 = prefs.mmkv();
            if (mmkv11 != null) {
                mmkv11.encode("SHARED2", shared);
            }
            String messageId = sharedPreferences.getString("messageId", "");
            MMKV mmkv12 = prefs.mmkv();
            if (mmkv12 != null) {
                mmkv12.encode("A2xK7m3S", messageId);
            }
        }
        MMKV mmkv15 = prefs.mmkv();
        int openCount;
        if (mmkv15 != null) {
            // The open count rises on every onCreate, including recreation after rotation; with
            // MMKV missing it is 1 and not stored.
            openCount = mmkv15.decodeInt("M6vQ4z1N", 0);
        } else {
            openCount = 0;
        }
        openCount++;
        MMKV mmkv16 = prefs.mmkv();
        if (mmkv16 != null) {
            mmkv16.encode("M6vQ4z1N", openCount);
        }
        // With a session already loaded the controller is initialized here, matching the branch at
        // the end that skips the splash.
        if (AppServices.appState().sessionLoaded) {
            vpnController.startConnection();
        }
        Intent serviceIntent = new Intent(this, V2RayVpnService.class);
        serviceIntent.setAction("evdetec.START_SERVICE");
        // Flag 1 is BIND_AUTO_CREATE, so binding starts the service when needed; onDestroy unbinds
        // through vpnServiceConnection.
        bindService(serviceIntent, (V2RayServiceConnection) serviceConnection.layer, 1);
        // The views only exist from here on, so every findViewById below depends on this call.
        setContentView(R.layout.activity_main_with_loading);
        giftHolder = (LinearLayout) findViewById(R.id.gift_holder);
        Window window2 = getWindow();
        View decorView2 = window2.getDecorView();
        WindowCompatHelper windowCompat = new WindowCompatHelper(decorView2);
        int sdkInt2 = Build.VERSION.SDK_INT;
        SystemBarsController windowsHelper;
        // Chooses the insets helper by API level, newest first: 35 and up, 30 and up, 26 and up,
        // then the legacy helper.
        if (sdkInt2 >= 35) {
            windowsHelper = new Api35WindowInsets(window2, windowCompat);
        } else if (sdkInt2 >= 30) {
            windowsHelper = new Api30WindowInsets(window2, windowCompat);
        } else if (sdkInt2 >= 26) {
            windowsHelper = new ModernWindowInsets(window2, windowCompat);
        } else {
            windowsHelper = new LegacyWindowInsets(window2, windowCompat);
        }
        windowsHelper.applyDefaults();
        windowsHelper.setBehavior(1);
        StateMessage stateMessage = new StateMessage((byte) 6);
        DeferredRunnable runnableState = new DeferredRunnable(stateMessage, (byte) 2);
        AdManager2 adManager2 = AdManager2.INSTANCE;
        Application application = getApplication();
        // The same deferred-action pattern as in applySettings: run at once when ads cannot be
        // shown, otherwise pass it to a ConnectWatchdog coroutine.
        if (!AdManager2.canShowAds(application)) {
            runnableState.run();
        } else {
            CoroutineLauncher.launch(AppServices.scope(this), null, null, new ConnectWatchdog(this, this, runnableState, null, (byte) 0), 3);
        }
        // Cleared on every create; onDestroy ends the process unless something sets keepProcess to
        // true again before then.
        AppServices.appState().keepProcess = false;
        AbstractKeyFormat.registerReceiver(this, this.v2rayReceiver, new IntentFilter("app.evdetec.action.v2ray"));
        AbstractKeyFormat.registerReceiver(this, activityReceiver, new IntentFilter("app.evdetec.action.activity"));
        Application application1 = getApplication();
        AccessibilityHelper.sendBroadcast(application1, "app.evdetec.action.service", 1, "");
        MMKV.mmkvWithID("MAIN");
        MMKV.mmkvWithID("SERVER_RAW");
        try {
            // Both routing data files are copied before routing settings are touched; each copy
            // skips a file that already exists, so later launches are cheap.
            for (Iterator iterator = Arrays.asList(new String[]{"geosite.dat", "geoip.dat"}).iterator(); iterator.hasNext();) {
                String asset = (String) iterator.next();
                copyAssetToDir(asset);
            }
        } catch (Exception e) {
            FirebaseCrashlytics currentFirebase = FirebaseCrashlytics.getInstance();
            Object result;
            try {
                e.printStackTrace();
                currentFirebase.log("Exception, copyAssets in Activity, code: E10004");
                currentFirebase.recordException(e);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            Throwable failure = ResultWrapper.exceptionOrNull(result);
            if (failure != null) {
                FirebaseCrashlytics.getInstance().recordException(failure);
            }
        }
        AppSettings.settings().encode("pref_v2ray_routing_direct", "regexp:(^|\\.)vant[0-9a-f]{8}\\.xyz$,domain:ads.bazarcheh.app");
        AppSettings.settings().encode("pref_local_dns_enabled", false);
        AppSettings.settings().encode("pref_fake_dns_enabled", false);
        // Falls back to the default URL only when none is configured; the splash branch below sets
        // the default again in any case.
        if (!ApiClient.isConfigured()) {
            String baseUrl = AesDecryptor.defaultBaseUrl();
            ApiClient.sessionState.baseUrl = baseUrl;
        }
        Class<FirebaseMessaging> messagingClass = FirebaseMessaging.class;
        FirebaseMessaging messaging;
        // getInstance runs under the class lock; StateMessage tag 5 receives the token task's
        // outcome.
        synchronized (messagingClass) {
            messaging = FirebaseMessaging.getInstance();
        }
        Task task = messaging.getToken();
        task.addOnCompleteListener(new StateMessage((byte) 5));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        boolean isInitB2 = NetApplication.initialized;
        AppState appState = AppServices.appState();
        System.currentTimeMillis();
        (gestureDetector = new GestureDetector(this, new SwipeGestureListener(this, (byte) 1))).setIsLongpressEnabled(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        float preferredRefreshRate = attributes.preferredRefreshRate;
        refreshRate = preferredRefreshRate;
        // cap the refresh rate at 60 Hz
        if (preferredRefreshRate == 0.0F || preferredRefreshRate > 60.0F) {
            // 0 means no preference and is also replaced by 60; the attributes are written back
            // only in that case.
            attributes.preferredRefreshRate = 60.0F;
            getWindow().setAttributes(attributes);
        }
        splashRetryButton = (Button) findViewById(R.id.splash_retry);
        splashText = (TextView) findViewById(R.id.splash_text);
        splashProgress = (CircularProgressIndicator) findViewById(R.id.splash_progress);
        splashProgressText = (AppCompatTextView) findViewById(R.id.splash_progress_text);
        downloadWebsiteButton = (AppCompatButton) findViewById(R.id.download_website);
        rootLayout = (ConstraintLayout) findViewById(R.id.parent);
        SkyView skyview = (SkyView) findViewById(R.id.sky);
        skyView = skyview;
        // The gradient stops at 0, 0.85 and 1 of the view height; it is built only when the view
        // already has a height, while invalidate runs either way.
        skyview.skyStartColor = skyview.getContext().getColor(R.color.nv_background);
        skyview.skyMiddleColor = skyview.getContext().getColor(R.color.nv_background_middle);
        skyview.skyEndColor = skyview.getContext().getColor(R.color.nv_background_end);
        if (skyview.getHeight() > 0) {
            skyview.paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, skyview.getHeight(),
                    new int[]{skyview.skyStartColor, skyview.skyMiddleColor, skyview.skyEndColor},
                    new float[]{0.0F, 0.85F, 1.0F}, Shader.TileMode.CLAMP));
        }
        skyview.invalidate();
        splashLayout = (RelativeLayout) findViewById(R.id.splash);
        VpnConnectionButtonView button = (VpnConnectionButtonView) findViewById(R.id.connect);
        connectButton = button;
        ViewGroup splashGroup = splashLayout;
        View animationView = findViewById(R.id.animation_view);
        // move the connect button onto the splash, leaving a placeholder in its place
        if (button.contentContainer == null) {
            // Runs once: contentContainer becomes non-null below and showMainScreen clears it when
            // the button goes back. The placeholder takes the button's index and layout params so
            // the main layout keeps its shape while the button sits centered (rule 13) on the
            // splash at the animation view's size.
            ViewParent parent = button.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                ViewGroup.LayoutParams params = button.getLayoutParams();
                Context ctx = button.getContext();
                PlaceholderView placeholder = new PlaceholderView(ctx, (byte) 1);
                button.contentContainer = group;
                button.layoutParams = params;
                button.metricsObserver = placeholder;
                int index = group.indexOfChild(button);
                // While on the splash the button is blocked and hidden from accessibility (4 means
                // no, hide descendants).
                button.blocked_mutable.setValue(Boolean.TRUE);
                button.setImportantForAccessibility(4);
                group.removeView(button);
                group.addView(placeholder, index, params);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(animationView.getLayoutParams().width,
                        animationView.getLayoutParams().height);
                layoutParams.addRule(13);
                // Inserted at the animation view's index, so the animation view now comes after it
                // and draws over it.
                splashGroup.addView(button, splashGroup.indexOfChild(animationView), layoutParams);
            }
        }
        tapToConnectText = (AppCompatTextView) findViewById(R.id.tap_to_connect);
        uploadText = (AppCompatTextView) findViewById(R.id.upload_text);
        downloadText = (AppCompatTextView) findViewById(R.id.download_text);
        statusText = (AppCompatTextView) findViewById(R.id.status);
        menuIcon = (AppCompatImageView) findViewById(R.id.menu);
        rewardIcon = (AppCompatImageView) findViewById(R.id.reward);
        shareLayout = (NetRelativeLayout) findViewById(R.id.share);
        shareText = (AppCompatTextView) findViewById(R.id.share_text);
        slideMenu = (LinearLayoutCompat) findViewById(R.id.slide_menu);
        usernameText = (AppCompatTextView) findViewById(R.id.username);
        coverView = findViewById(R.id.cover);
        loadingView = findViewById(R.id.loading);
        MaterialCardView messageCard = (MaterialCardView) findViewById(R.id.messageCard);
        AppCompatTextView messageText = (AppCompatTextView) findViewById(R.id.message);
        protocolsLayout = (RelativeLayout) findViewById(R.id.protocols);
        bannerHolder = (FrameLayout) findViewById(R.id.bannerHolder);
        changeServerButton = (AppCompatButton) findViewById(R.id.changeServer);
        connectedSkyView = (SkyView) findViewById(R.id.connectedView);
        connectedStatusText = (AppCompatTextView) findViewById(R.id.second_connected_status);
        secondServerText = (AppCompatTextView) findViewById(R.id.second_server);
        secondDownloadText = (AppCompatTextView) findViewById(R.id.second_download_text);
        secondUploadText = (AppCompatTextView) findViewById(R.id.second_upload_text);
        secondConnectedTimeText = (AppCompatTextView) findViewById(R.id.second_connected_time);
        totalTimeText = (AppCompatTextView) findViewById(R.id.total_time);
        secondShareLayout = (NetRelativeLayout) findViewById(R.id.second_share);
        secondShareText = (AppCompatTextView) findViewById(R.id.second_share_text);
        View backButton = (AppCompatImageView) findViewById(R.id.connected_view_back);
        secondRateLayout = (NetRelativeLayout) findViewById(R.id.second_rate);
        backButton.setOnClickListener(new NewSchoolClickListener(this, (byte) 7));
        secondRateLayout.setOnClickListener(new NewSchoolClickListener(this, (byte) 8));
        rewardIcon.setOnClickListener(new NewSchoolClickListener(this, (byte) 9));
        // Splash progress starts at step 0 as soon as the views exist, before the session flow
        // decides anything.
        startSplashProgress(0);
        SkyView layoutSky = skyView;
        layoutSky.addOnLayoutChangeListener(new LayoutChangeListener(layoutSky, (byte) 0));
        ViewRefresher.refresh(layoutSky);
        PreferenceStore prefs2 = ConfigStore.prefs;
        MMKV topicMmkv = prefs2.mmkv();
        // Topic registration runs only while the general topic is not flagged as subscribed, or when MMKV
        // is missing; VpnPermissionCallback tag 4 receives the completion.
        if (topicMmkv != null ? !topicMmkv.decodeBool("P4dX7m2Qgeneral", false) : true) {
            FirebaseMessaging messaging1;
            synchronized (messagingClass) {
                messaging1 = FirebaseMessaging.getInstance();
            }
            messaging1.subscribeToTopic("general").addOnCompleteListener(new VpnPermissionCallback(this, (byte) 4));
        }
        connectButton.setOnClickListener(new NewSchoolClickListener(this, (byte) 1));
        // Both speed fields start at 0 B/s until live traffic figures replace them.
        SpannableString downloadDefaultText = new SpannableString("0 B/s");
        SpannableString uploadDefaultText = new SpannableString("0 B/s");
        downloadText.setText(downloadDefaultText);
        uploadText.setText(uploadDefaultText);
        menuIcon.setOnClickListener(new NewSchoolClickListener(this, (byte) 2));
        coverView.setOnTouchListener(new OverlayTouchListener(this, (byte) 0));
        rootLayout.setOnTouchListener(new OverlayTouchListener(this, (byte) 1));
        NewSchoolClickListener shareClick = new NewSchoolClickListener(this, (byte) 3);
        shareLayout.setOnClickListener(shareClick);
        secondShareLayout.setOnClickListener(shareClick);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutLineListener(this));
        String version = MiscUtils.appendTwo(new StringBuilder("version 4.6.0.5 "), UiDimens.buildFlavor, "\n(406000501)");
        ((AppCompatTextView) findViewById(R.id.build)).setText(version);
        TextView tv = usernameText;
        PreferenceStore accessor4 = ConfigStore.prefs;
        tv.setText(prefs2.getString("USER_NAME", ""));
        setupTouchListener(R.id.menu_restricted_apps);
        setupTouchListener(R.id.menu_privacy_policy);
        setupTouchListener(R.id.menu_ad_privacy);
        View adPrivacy = findViewById(R.id.menu_ad_privacy);
        AdManager2 adManager22 = AdManager2.INSTANCE;
        // The ad privacy row is filled asynchronously in the activity's scope, so it may appear
        // after the rest of the menu.
        CoroutineLauncher.launch(AppServices.scope(this), null, null, new AdPrivacyLoader(adPrivacy, null, (byte) 0), 3);
        setupTouchListener(R.id.menu_rate_us);
        setupTouchListener(R.id.menu_about_us);
        setupTouchListener(R.id.menu_help);
        // The servers sheet must sit in a CoordinatorLayout with a BottomSheetBehavior; otherwise
        // the logger is called and onCreate ends before the splash or main screen starts.
        ViewGroup.LayoutParams sheetParams = (serversSheetLayout = (ConstraintLayout) findViewById(R.id.bottom_sheet_servers2))
                .getLayoutParams();
        if (sheetParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) sheetParams).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                serversSheetBehavior = bottomSheetBehavior;
                bottomSheetBehavior.setDraggable(false);
                bottomSheetBehavior.setHideable(true);
                serversSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                serversSheetBehavior.setPeekHeight(0);
                BottomSheetBehavior sheetBehavior = serversSheetBehavior;
                SheetStateCallback sheetStateCallback = new SheetStateCallback(this);
                sheetBehavior.addBottomSheetCallback(sheetStateCallback);
                ((AppCompatImageView) serversSheetLayout.findViewById(R.id.serversBack))
                        .setOnClickListener(new NewSchoolClickListener(this, (byte) 5));
                // With a session already loaded the splash is skipped; otherwise the branch logs a
                // notification open if flagged, seeds random values, starts the login flow and
                // counts the launch.
                if (AppServices.appState().sessionLoaded) {
                    showMainScreen();
                } else {
                    Intent intent2 = getIntent();
                    if (intent2 != null && intent2.hasExtra("fromNotification")) {
                        Bundle bundle = new Bundle();
                        NetApplication.analytics.logEvent("notification_opened", bundle);
                    }
                    Random random = new Random();
                    AppState state = AppServices.appState();
                    state.quantization.clear();
                    state.noise.clear();
                    ArrayList quantization = new ArrayList<>();
                    ArrayList noise = new ArrayList<>();
                    // Sixteen values each: quantization in 0 to 63 and noise in 0 to 45622; the
                    // old lists are cleared and then replaced by the new ones.
                    for (int i = 0; i < 16; i++) {
                        quantization.add(Integer.valueOf(random.nextInt(64)));
                        noise.add(Integer.valueOf(random.nextInt(45623)));
                    }
                    boolean initialized = NetApplication.initialized;
                    AppServices.appState().quantization = quantization;
                    AppServices.appState().noise = noise;
                    (splashLogoView = (SplashLogoView) findViewById(R.id.animation_view))
                            .setOnIntroFinishedListener(new ActivityAction(this, (byte) 3));
                    splashRetryButton.setOnClickListener(new NewSchoolClickListener(this, (byte) 6));
                    // The base URL is reset to the default before the login flow starts, even when
                    // a configured URL was kept earlier.
                    String baseUrl = AesDecryptor.defaultBaseUrl();
                    ApiClient.sessionState.baseUrl = baseUrl;
                    splashFlow.attemptLogin(this, this, true);
                    PreferenceStore accessor5 = ConfigStore.prefs;
                    PreferenceStore launchPrefs = ConfigStore.prefs;
                    // LAUNCH_COUNT grows only on splash launches; showMainScreen uses it modulo 5
                    // to pace the notification prompt.
                    int launchCount = launchPrefs.getInt("LAUNCH_COUNT") + 1;
                    MMKV launchMmkv = launchPrefs.mmkv();
                    if (launchMmkv != null) {
                        launchMmkv.encode("LAUNCH_COUNT", launchCount);
                    }
                }
                return;
            }
            Logger3.illegalArgument("The view is not associated with BottomSheetBehavior");
            return;
        }
        Logger3.illegalArgument("The view is not a child of CoordinatorLayout");
    }

    /**
     * Removes the posted runnables and the state listener, releases the session helper, stops the
     * executor and closes the live connection, then unregisters the receivers and unbinds the
     * service. Unless keepProcess was set after onCreate cleared it, the process then exits with
     * status 0, which also ends any other component running in it.
     */
    @Override
    public final void onDestroy() {
        NetworkProbeManager probeManager = NetworkProbeManager.getInstance(this);
        ActivityAction stateListener = this.vpnStateListener;
        probeManager.pendingRunnables.remove(stateListener);
        ActivityAction refresher = this.uiRefresher;
        Handler handler = this.mainHandler;
        handler.removeCallbacks(refresher);
        handler.removeCallbacks(connectivityRunnable);
        handler.removeCallbacks(statusUpdater);
        Delayer helper = this.sessionHelper;
        if (helper != null) {
            helper.release();
        }
        // shutdownNow interrupts a running ConnectTask and discards any queued ones.
        backgroundExecutor.shutdownNow();
        VpnConnector2 vpnConnector2 = vpnController.connection;
        if (vpnConnector2 != null) {
            vpnConnector2.close();
        }
        super.onDestroy();
        boolean isInitialized = NetApplication.initialized;
        boolean keepProcess = AppServices.appState().keepProcess;
        unregisterReceiver(v2rayReceiver);
        unregisterReceiver(activityReceiver);
        vpnServiceConnection.unbindVpnService(this);
        // The exit comes after super.onDestroy and after every unregister and unbind, so those all
        // run before the process ends.
        if (!keepProcess) {
            System.exit(0);
        }
    }

    /**
     * Clears NetApplication.initialized, which the connected-prompt logic checks; releases the
     * connect button lock; stops probing and unbinds the probe service unless paused; and undoes
     * what onResume posted or registered.
     */
    @Override
    public final void onPause() {
        super.onPause();
        NetApplication.initialized = false;
        resetConnectButton();
        NetworkProbeManager probeManager = NetworkProbeManager.getInstance(this);
        probeManager.requested = false;
        // The probe service is unbound only when the manager is not paused; reevaluate runs in
        // both cases.
        if (!probeManager.paused) {
            probeManager.cancelProbes();
            if (probeManager.serviceBound) {
                probeManager.context.unbindService(probeManager.serviceConnection);
                probeManager.serviceBound = false;
                probeManager.discoveryClient = null;
            }
        }
        probeManager.reevaluate();
        NetworkProbeManager probeManager1 = NetworkProbeManager.getInstance(this);
        ActivityAction stateListener = this.vpnStateListener;
        probeManager1.pendingRunnables.remove(stateListener);
        ActivityAction refresher = this.uiRefresher;
        Handler handler = this.mainHandler;
        handler.removeCallbacks(refresher);
        handler.removeCallbacks(connectivityRunnable);
        handler.removeCallbacks(statusUpdater);
        // Each pairs with a registration made in onResume.
        unregisterReceiver(timerDisconnectReceiver);
        unregisterReceiver(restartReceiver);
    }

    /**
     * Mirrors onPause: sets the foreground flag, requests probes, refreshes the reporter's network
     * view, reattaches the VPN state listener, posts the UI, connectivity and status runnables,
     * syncs the VPN active flag and registers the restart and timer-disconnect receivers.
     */
    @Override
    public final void onResume() {
        super.onResume();
        NetApplication.initialized = true;
        NetworkProbeManager probeManager = NetworkProbeManager.getInstance(this);
        probeManager.requested = true;
        WorldwideReporter reporter = WorldwideReporter.getInstance();
        ConnectivityManager connectivityManager = reporter.connectivityManager;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        reporter.activeNetwork = activeNetwork;
        reporter.activeCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        reporter.onNetworkChanged(reporter.activeNetwork, false);
        if (!probeManager.requested && !probeManager.paused) {
            probeManager.cancelProbes();
            if (probeManager.serviceBound) {
                probeManager.context.unbindService(probeManager.serviceConnection);
                probeManager.serviceBound = false;
                probeManager.discoveryClient = null;
            }
        }
        probeManager.reevaluate();
        NetworkProbeManager probeManager1 = NetworkProbeManager.getInstance(this);
        ActivityAction stateListener = this.vpnStateListener;
        probeManager1.pendingRunnables.add(stateListener);
        ActivityAction refresher = this.uiRefresher;
        Handler handler = this.mainHandler;
        handler.post(refresher);
        TaskRunner connectivity = this.connectivityRunnable;
        // Removed before posting so repeated resumes leave at most one pending connectivity
        // runnable.
        handler.removeCallbacks(connectivity);
        handler.post(connectivity);
        ConnectionController controller = this.connectionController;
        Boolean running = controller.isServiceRunning();
        // A null running state leaves the controller's VPN active flag unchanged.
        if (running != null) {
            ((NodeManager) controller.secondary).setAutoSelect(running);
        }
        handler.post(statusUpdater);
        NewSchoolReceiver receiver = restartReceiver;
        if (receiver == null) {
            receiver = new NewSchoolReceiver(this, (byte) 2);
            restartReceiver = receiver;
        }
        AbstractKeyFormat.registerReceiver(this, receiver, new IntentFilter("com.selvirio.vpn.restart"));
        AbstractKeyFormat.registerReceiver(this, timerDisconnectReceiver = new NewSchoolReceiver(this, (byte) 3),
                new IntentFilter("com.selvirio.vpn.timer_disconnect_action"));
    }

    /**
     * Saves the handover state by name with its absolute deadline, the settings flag, the
     * startup-suppress flag and the start mark, the same keys onCreate reads. A state outside 1 to
     * 4 throws a NullPointerException here.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        ConnectionState2 handover = this.handoverState;
        int state = handover.state;
        String stateName;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        throw new NullPointerException();
                    }
                    stateName = "BLOCKED";
                } else {
                    stateName = "WAITING";
                }
            } else {
                stateName = "REQUESTING";
            }
        } else {
            stateName = "IDLE";
        }
        bundle.putString("vpnHandoverState", stateName);
        // Saved as an elapsedRealtime value; onCreate clamps the remainder to 5 s on restore.
        bundle.putLong("vpnHandoverDeadline", handover.deadline);
        bundle.putBoolean("vpnSettingsPending", settingsPending);
        bundle.putBoolean("vpnHandoverSuppressStartup", suppressStartup);
        bundle.putLong("vpnHandoverStartedAt", handoverStartedAt);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Records why the screen stopped before startup finished, releases the session helper and
     * cancels a connection still in progress.
     */
    @Override
    public final void onStop() {
        Delayer helper = this.sessionHelper;
        boolean retry = false;
        // an ad of this session is currently on screen
        boolean adShowing = helper != null && AdManager2.activeOwner == helper && AdManager2.showing;
        boolean shown = mainScreenShown;
        // Before the main screen, this session's ad on screen marks the startup as interrupted in
        // the background; after it, the same case sets interruptedWhileVisible.
        if (!shown) {
            if (adShowing) {
                startupInterrupted = true;
                interruptedInBackground = true;
            }
        } else if (adShowing) {
            interruptedWhileVisible = true;
        }
        // An open recovery during the splash also counts as an interrupted startup.
        if (pendingRecovery != null && !shown) {
            startupInterrupted = true;
        }
        // The helper is always released while its ad is showing; otherwise only when the
        // keepSession feature flag is off.
        if (helper != null) {
            if (!adShowing) {
                AdManager2 adManager2 = AdManager2.INSTANCE;
                AdManager adManager = AdManager.INSTANCE;
                if (!(Boolean) FeatureFlags2.current.keepSession.getValue()) {
                    this.sessionHelper.release();
                }
            } else {
                this.sessionHelper.release();
            }
        }
        NodeManager controller = this.vpnController;
        VpnConnector2 connection = controller.connection;
        // A connection still connecting is always cancelled and disconnected here;
        // startupInterrupted is reassigned to whether a retry applies, which needs the splash
        // still up and startup not suppressed.
        if (connection != null && connection.connecting) {
            if (!mainScreenShown && !suppressStartup) {
                retry = true;
            }
            startupInterrupted = retry;
            if (retry) {
                Log.i("EvdeTecStartup", "Startup connection interrupted by backgrounding; retry pending");
            }
            controller.connection.cancel();
            connectionController.disconnect(this, this, "worldwide_session_end");
        }
        super.onStop();
    }

    /**
     * Stores the session's server-supplied configuration: reward parameters and gift tiers in
     * GiftStorage, connection, ad unit, link and UI flags in ConfigStore, decrypted ad units and
     * blocked hosts, token-derived flags, servers and hosts. Each value goes to MMKV only when
     * prefs.mmkv() is non-null. It then marks the session loaded, moves the splash to step 1 and
     * hands the rest of setup to a ServerListLoader.
     */
    public final void applySettings(ServerSession response) {
        ProtocolDefaults defaults = SessionTracker.UUID_PATTERN;
        response.sessionId();
        response.sessionLabel();
        response.options();
        if (response.options() != null) {
            boolean optionsEnabled = response.options().enabled;
        }
        boolean initialized = NetApplication.initialized;
        AppState appState = AppServices.appState();
        System.currentTimeMillis();
        FirebaseAnalytics firebaseAnalytics = NetApplication.analytics;
        PreferenceStore accessor = ConfigStore.prefs;
        String userId = ConfigStore.userId();
        int fallbackValue = 0;
        // The user id goes to analytics before any setting is stored.
        firebaseAnalytics.setUserId(userId);
        PreferenceStore giftAccessor = GiftStorage.store;
        int rewardCooldown = response.rewardCooldown();
        PreferenceStore giftPrefs = GiftStorage.store;
        MMKV mmkv = giftPrefs.mmkv();
        if (mmkv != null) {
            mmkv.encode("Zx2Ev5Hs", rewardCooldown);
        }
        int rewardInterval = response.rewardInterval();
        MMKV mmkv1 = giftPrefs.mmkv();
        if (mmkv1 != null) {
            mmkv1.encode("n7Lp4tQw", rewardInterval);
        }
        int rewardDailyLimit = response.rewardDailyLimit();
        MMKV mmkv2 = giftPrefs.mmkv();
        if (mmkv2 != null) {
            mmkv2.encode("Qj8uR1kM", rewardDailyLimit);
        }
        int rewardSessionLimit = response.rewardSessionLimit();
        MMKV mmkv3 = giftPrefs.mmkv();
        if (mmkv3 != null) {
            mmkv3.encode("Vb3Kq9Tf", rewardSessionLimit);
        }
        int rewardMinSeconds = response.rewardMinSeconds();
        MMKV mmkv4 = giftPrefs.mmkv();
        if (mmkv4 != null) {
            mmkv4.encode("a5GxT2wR", rewardMinSeconds);
        }
        int rewardMaxSeconds = response.rewardMaxSeconds();
        MMKV mmkv5 = giftPrefs.mmkv();
        if (mmkv5 != null) {
            mmkv5.encode("L9dQe3Vp", rewardMaxSeconds);
        }
        int rewardBonusSeconds = response.rewardBonusSeconds();
        MMKV mmkv6 = giftPrefs.mmkv();
        if (mmkv6 != null) {
            mmkv6.encode("X2pL7zVw", rewardBonusSeconds);
        }
        int rewardStepSeconds = response.rewardStepSeconds();
        MMKV mmkv7 = giftPrefs.mmkv();
        if (mmkv7 != null) {
            mmkv7.encode("J5nB1cSf", rewardStepSeconds);
        }
        List<ServerSession.ProfileItem> giftTiers = response.giftTiers();
        // The tiers are kept as one JSON string rather than as separate keys.
        String json = new JsonSerializer().toJson(giftTiers);
        MMKV mmkv8 = giftPrefs.mmkv();
        if (mmkv8 != null) {
            mmkv8.encode("T8yQ4aRm", json);
        }
        int retryLimit = response.retryLimit();
        PreferenceStore configPrefs = ConfigStore.prefs;
        MMKV mmkv9 = configPrefs.mmkv();
        if (mmkv9 != null) {
            mmkv9.encode("S7qV5l1N", retryLimit);
        }
        AppState sessionState = AppServices.appState();
        int imaInterval = response.imaInterval();
        int imaAdsCount = response.imaAdsCount();
        MMKV mmkv10 = configPrefs.mmkv();
        if (mmkv10 != null) {
            mmkv10.encode("W3mS9f2T", imaInterval);
        }
        MMKV mmkv11 = configPrefs.mmkv();
        if (mmkv11 != null) {
            mmkv11.encode("K8vX2z1M", imaAdsCount);
        }
        boolean showIntroAd = response.showIntroAd();
        boolean showOpenAd = response.showOpenAd();
        MMKV mmkv12 = configPrefs.mmkv();
        if (mmkv12 != null) {
            mmkv12.encode("L9nJ7qW2", showIntroAd);
        }
        MMKV mmkv13 = configPrefs.mmkv();
        if (mmkv13 != null) {
            mmkv13.encode("p1Rk8w6M", showOpenAd);
        }
        // Each ad unit arrives encrypted and is decrypted before it is stored.
        String appOpen = AesDecryptor.decrypt(response.appOpenAdUnit());
        MMKV mmkv14 = configPrefs.mmkv();
        if (mmkv14 != null) {
            mmkv14.encode("appOpen", appOpen);
        }
        String nativeOpen = AesDecryptor.decrypt(response.nativeOpenAdUnit());
        MMKV mmkv15 = configPrefs.mmkv();
        if (mmkv15 != null) {
            mmkv15.encode("nativeOA", nativeOpen);
        }
        String banner = AesDecryptor.decrypt(response.bannerAdUnit());
        MMKV mmkv16 = configPrefs.mmkv();
        if (mmkv16 != null) {
            mmkv16.encode("banner", banner);
        }
        String nativeHome = AesDecryptor.decrypt(response.nativeHomeAdUnit());
        MMKV mmkv17 = configPrefs.mmkv();
        if (mmkv17 != null) {
            mmkv17.encode("nativeHome", nativeHome);
        }
        String interstitial = AesDecryptor.decrypt(response.interstitialAdUnit());
        MMKV mmkv18 = configPrefs.mmkv();
        if (mmkv18 != null) {
            mmkv18.encode("interstitial", interstitial);
        }
        String interstitialOpen = AesDecryptor.decrypt(response.interstitialOpenAdUnit());
        MMKV mmkv19 = configPrefs.mmkv();
        if (mmkv19 != null) {
            mmkv19.encode("interstitialOA", interstitialOpen);
        }
        String reward = AesDecryptor.decrypt(response.rewardAdUnit());
        MMKV mmkv20 = configPrefs.mmkv();
        if (mmkv20 != null) {
            mmkv20.encode("reward", reward);
        }
        List<String> blockUrlList = response.blockedHosts();
        HashSet<String> blockUrls = new HashSet<>();
        // Every blocked host is decrypted; the HashSet drops entries that decrypt to the same
        // host.
        for (String blockUrl : blockUrlList) {
            blockUrls.add(AesDecryptor.decrypt(blockUrl));
        }
        PreferenceStore prefs = ConfigStore.prefs;
        MMKV mmkv21 = prefs.mmkv();
        if (mmkv21 != null) {
            mmkv21.encode("Q6kN3v9L", blockUrls);
        }
        boolean blockAnim = response.blockAnimations();
        MMKV mmkv22 = prefs.mmkv();
        if (mmkv22 != null) {
            mmkv22.encode("B3vL6m9S", blockAnim);
        }
        boolean usc = response.useSecureConnection();
        MMKV mmkv23 = prefs.mmkv();
        if (mmkv23 != null) {
            mmkv23.encode("P5kQ2w8M", usc);
        }
        boolean ct = response.connectTimeoutEnabled();
        MMKV mmkv24 = prefs.mmkv();
        if (mmkv24 != null) {
            mmkv24.encode("F1nZ7l3V", ct);
        }
        boolean autoConnect = response.autoConnect();
        MMKV mmkv25 = prefs.mmkv();
        if (mmkv25 != null) {
            mmkv25.encode("L9sM2k6B", autoConnect);
        }
        boolean skipToken = response.skipToken();
        MMKV mmkv26 = prefs.mmkv();
        if (mmkv26 != null) {
            mmkv26.encode("G7xP3n5Q", skipToken);
        }
        boolean connectInternally = response.connectInternally();
        MMKV mmkv27 = prefs.mmkv();
        if (mmkv27 != null) {
            mmkv27.encode("W8zN1k4Q", connectInternally);
        }
        int serverRetryCount = response.serverRetryCount();
        MMKV mmkv28 = prefs.mmkv();
        if (mmkv28 != null) {
            mmkv28.encode("E2pM7z4B", serverRetryCount);
        }
        int serverRetryDelay = response.serverRetryDelay();
        MMKV mmkv29 = prefs.mmkv();
        if (mmkv29 != null) {
            mmkv29.encode("S9lV1k3F", serverRetryDelay);
        }
        AdType adType = response.adType();
        String adTypeName = adType.name();
        MMKV mmkv30 = prefs.mmkv();
        if (mmkv30 != null) {
            mmkv30.encode("A4nP8q6M", adTypeName);
        }
        boolean sfi = response.showFeedbackInfo();
        MMKV mmkv31 = prefs.mmkv();
        if (mmkv31 != null) {
            mmkv31.encode("R7kW3z2N", sfi);
        }
        boolean sni = response.waitForIntro();
        MMKV mmkv32 = prefs.mmkv();
        if (mmkv32 != null) {
            mmkv32.encode("G2lM9n7S", sni);
        }
        boolean ssc = response.showServerCount();
        MMKV mmkv33 = prefs.mmkv();
        if (mmkv33 != null) {
            mmkv33.encode("Y1vQ5p8K", ssc);
        }
        boolean sqs = response.showQuickSwitch();
        MMKV mmkv34 = prefs.mmkv();
        if (mmkv34 != null) {
            mmkv34.encode("F8xK3w1B", sqs);
        }
        boolean slc = response.strictStatus();
        MMKV mmkv35 = prefs.mmkv();
        if (mmkv35 != null) {
            mmkv35.encode("M4zV2k7P", slc);
        }
        int sessionLimit = response.sessionLimit();
        MMKV mmkv36 = prefs.mmkv();
        if (mmkv36 != null) {
            mmkv36.encode("K5nB8q2L", sessionLimit);
        }
        boolean sap = response.showAppPrivacy();
        MMKV mmkv37 = prefs.mmkv();
        if (mmkv37 != null) {
            mmkv37.encode("N3wP7l6S", sap);
        }
        ServerSession.ProfileLinks links = response.profileLinks();
        String privacyUrl = links.privacyUrl();
        MMKV mmkv38 = prefs.mmkv();
        if (mmkv38 != null) {
            mmkv38.encode("H8kL2m9S", privacyUrl);
        }
        String termsUrl = links.termsUrl();
        MMKV mmkv39 = prefs.mmkv();
        if (mmkv39 != null) {
            mmkv39.encode("D3nQ7v5R", termsUrl);
        }
        String supportUrl = links.supportUrl();
        MMKV mmkv40 = prefs.mmkv();
        if (mmkv40 != null) {
            mmkv40.encode("F2wK8p4M", supportUrl);
        }
        boolean showPrivacy = links.showPrivacy();
        MMKV mmkv41 = prefs.mmkv();
        if (mmkv41 != null) {
            mmkv41.encode("L1xZ7n3S", showPrivacy);
        }
        boolean showTerms = links.showTerms();
        MMKV mmkv42 = prefs.mmkv();
        if (mmkv42 != null) {
            mmkv42.encode("T5mV2b8K", showTerms);
        }
        // Set only after every setting above is in place, so code that checks sessionLoaded sees a
        // complete configuration.
        sessionState.sessionLoaded = true;
        StateMessage stateMessage = new StateMessage((byte) 6);
        DeferredRunnable runnableState = new DeferredRunnable(stateMessage, (byte) 2);
        AdManager2 adManager2 = AdManager2.INSTANCE;
        Application application = getApplication();
        if (!AdManager2.canShowAds(application)) {
            runnableState.run();
        } else {
            CoroutineLauncher.launch(AppServices.scope(this), null, null, new ConnectWatchdog(this, this, runnableState, null, (byte) 0), 3);
        }
        boolean isInitB3 = NetApplication.initialized;
        AppState tokenState = AppServices.appState();
        String token = response.token();
        // The raw token is kept with a Bearer prefix as the authorization value.
        tokenState.authorization = "Bearer " + token;
        JWT jwt = new JWT(token);
        jwt.getClaim("pr").asInt();
        jwt.getClaim("pge").asBoolean();
        jwt.getClaim("ne").asBoolean();
        tokenState.bannerEnabled = jwt.getClaim("be").asBoolean();
        jwt.getClaim("im").asInt();
        jwt.getClaim("imo").asInt();
        Integer imaCode = jwt.getClaim("ima").asInt();
        // Numeric claims act as switches by parity: an even value enables, an odd or missing one
        // disables, so 2 gives true and 3 gives false.
        tokenState.imaEnabled = imaCode != null && imaCode.intValue() % 2 == 0;
        Integer wfaacCode = jwt.getClaim("wfaac").asInt();
        PreferenceStore giftAccessor2 = GiftStorage.store;
        boolean wfaacEnabled = wfaacCode != null && wfaacCode.intValue() % 2 == 0;
        PreferenceStore giftPrefs2 = GiftStorage.store;
        MMKV mmkv43 = giftPrefs2.mmkv();
        if (mmkv43 != null) {
            mmkv43.encode("m2Bv9XyL", wfaacEnabled);
        }
        Integer wfatoCode = jwt.getClaim("wfato").asInt();
        // A missing claim stores 0.
        int wfato = wfatoCode != null ? wfatoCode.intValue() : 0;
        MMKV mmkv44 = giftPrefs2.mmkv();
        if (mmkv44 != null) {
            mmkv44.encode("d3sF8jKl", wfato);
        }
        Integer wfarcCode = jwt.getClaim("wfarc").asInt();
        if (wfarcCode != null) {
            // fallbackValue stays 0 unless the claim is present.
            fallbackValue = wfarcCode;
        }
        MMKV mmkv45 = giftPrefs2.mmkv();
        if (mmkv45 != null) {
            mmkv45.encode("Pz1wQ6rT", fallbackValue);
        }
        boolean imaEnabled = tokenState.imaEnabled;
        MMKV mmkv46 = prefs.mmkv();
        if (mmkv46 != null) {
            mmkv46.encode("a7NqL3vR", imaEnabled);
        }
        jwt.getClaim("wm").asInt();
        jwt.getClaim("wa").asInt();
        jwt.getClaim("p").asInt();
        jwt.getClaim("fp").asInt();
        jwt.getClaim("os").asInt();
        // Boolean claims are stored only when present, so a missing claim leaves the earlier
        // stored value in place.
        Boolean ess = jwt.getClaim("ess").asBoolean();
        if (ess != null) {
            boolean essValue = ess;
            MMKV mmkv47 = prefs.mmkv();
            if (mmkv47 != null) {
                mmkv47.encode("J8qL6v2B", essValue);
            }
        }
        Boolean ssa = jwt.getClaim("ssa").asBoolean();
        if (ssa != null) {
            boolean ssaValue = ssa;
            MMKV mmkv47 = prefs.mmkv();
            if (mmkv47 != null) {
                mmkv47.encode("G2dX9m1K", ssaValue);
            }
        }
        String tr = jwt.getClaim("tr").asString();
        if (tr != null) {
            MMKV mmkv47 = prefs.mmkv();
            if (mmkv47 != null) {
                mmkv47.encode("R1xC7w3S", tr);
            }
        }
        Boolean fr = jwt.getClaim("fr").asBoolean();
        if (fr != null) {
            boolean frValue = fr;
            MMKV mmkv47 = prefs.mmkv();
            if (mmkv47 != null) {
                mmkv47.encode("L6pZ4v7N", frValue);
            }
        }
        AppState serverState = AppServices.appState();
        List<ServerItem> servers = response.servers();
        ArrayList serverList = serverState.servers;
        // The shared server list is cleared and refilled in place, so anything holding that list
        // sees the new servers.
        serverList.clear();
        serverList.addAll(servers);
        AppServices.appState().primaryHost = response.primaryHost();
        AppServices.appState().secondaryHost = response.secondaryHost();
        AppState refreshState = AppServices.appState();
        response.refreshInterval();
        this.vpnController.protocolOptions = response.protocolOptions();
        AppState announcementState = AppServices.appState();
        response.announcement();
        AppServices.appState().secret = AesDecryptor.decrypt(response.encryptedSecret());
        startSplashProgress(1);
        // A one-off single-thread executor runs one ServerListLoader; shutdown in finally lets the
        // task finish but accepts no further work.
        ExecutorService singleThread = Executors.newSingleThreadExecutor();
        try {
            singleThread.submit(new ServerListLoader(this, response));
        } finally {
            singleThread.shutdown();
        }
        // Hidden on the calling thread right after submission, without waiting for the setup task.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Builds one gift row per stored tier into giftHolder and fills the six parallel view lists,
     * then draws them with adState 4 and the completed count from the connection. Hours are whole
     * hours, durationSeconds / 3600 truncated, so 5400 s shows as 1. The headline limit uses the
     * last tier's duration.
     */
    public final void populateGiftList() {
        Boolean loaded = giftsLoaded = Boolean.TRUE;
        List gifts = GiftStorage.loadGifts();
        if (!gifts.isEmpty()) {
            giftsLoaded = loaded;
            ((AppCompatTextView) findViewById(R.id.watch_ads_to_extend))
                    .setText(getString(R.string.nv_gift_limit,
                    Integer.valueOf(((ServerSession.ProfileItem) gifts.get(gifts.size() - 1)).durationSeconds().intValue() / 3600)));
            Iterator iterator = gifts.iterator();
            while (iterator.hasNext()) {
                Object[] detailArgs = new Object[1];
                Object[] hoursArgs = new Object[1];
                ServerSession.ProfileItem gift = (ServerSession.ProfileItem) iterator.next();
                View giftView = getLayoutInflater().inflate(R.layout.gift_item, giftHolder, false);
                giftHolder.addView(giftView);
                TextView giftText = (AppCompatTextView) giftView.findViewById(R.id.gift_text);
                TextView giftTextDetail = (AppCompatTextView) giftView.findViewById(R.id.gift_text_detail);
                View giftButton = (LinearLayoutCompat) giftView.findViewById(R.id.gift_button);
                int hours = gift.durationSeconds().intValue() / 3600;
                Resources resources = getResources();
                hoursArgs[0] = hours;
                giftText.setText(resources.getQuantityString(R.plurals.nv_gift_hours, hours, hoursArgs));
                Resources resources1 = getResources();
                int adCount = gift.adCount();
                detailArgs[0] = gift.adCount();
                giftTextDetail.setText(resources1.getQuantityString(R.plurals.nv_gift_ad_count, adCount, detailArgs));
                giftButton.setOnClickListener(new ClickActionListener(this, gift, (byte) 3));
                giftTitleViews.add(giftText);
                giftDetailViews.add(giftTextDetail);
                AppCompatImageView giftIcon = (AppCompatImageView) giftView.findViewById(R.id.gift_icon);
                giftIconViews.add(giftIcon);
                giftButtons.add(giftButton);
                AppCompatTextView giftButtonText = (AppCompatTextView) giftView.findViewById(R.id.gift_button_text);
                giftButtonTexts.add(giftButtonText);
                CircularProgressIndicator progress = (CircularProgressIndicator) giftView.findViewById(R.id.gift_button_progress);
                giftProgressIndicators.add(progress);
            }
            ConnectionController controller = this.connectionController;
            Integer completed;
            try {
                // Any failure reading the completed count, a failed cast included, falls back to
                // 0, which makes the first gift the active one.
                completed = ((GiftRepository) ((VpnConnector) controller.primary).connection).getSelectedIndex();
            } catch (Exception e) {
                completed = 0;
            }
            remainingGifts = completed;
            updateGiftItems(4, completed);
        }
    }

    /**
     * Opens (z true) or closes the slide menu: the sky view scales to 0.87 and shifts left by 240
     * dp while the menu slides by the same offset, both over 300 ms with deceleration, and the
     * cover fades to 0.5 or 0. The cover is made visible in both directions; only the closing fade
     * gets an end listener.
     */
    public final void animateMainPanel(boolean z) {
        float translation;
        float alphaTarget;
        if (z) {
            translation = -UiDimens.dpToPx(240.0F);
            alphaTarget = 0.5F;
        } else {
            translation = 0.0F;
            alphaTarget = 0.0F;
        }
        PropertyValuesHolder[] holders = {PropertyValuesHolder.ofFloat(View.SCALE_X, z ? 0.87F : 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, z ? 0.87F : 1.0F),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translation)};
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(skyView, holders);
        animator1.setDuration(300L);
        animator1.setInterpolator(new DecelerateInterpolator());
        animator1.addUpdateListener(new AnimationUpdateListener(this, (byte) 0));
        animator1.addListener(new AnimationListener(this, z));
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(slideMenu, "translationX", new float[]{translation});
        animator2.setDuration(300L);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.start();
        coverView.setVisibility(View.VISIBLE);
        coverView.animate().alpha(alphaTarget).setDuration(300L).setListener(z ? null : new AnimatorEndListener(this, (byte) 4));
        // Changes as soon as the animation starts, so a second call during the animation sees the
        // new value.
        panelShown = z;
    }

    /**
     * Refreshes one other-VPN notice: listeners are attached once, the use-app button is disabled
     * and dimmed to 0.6 while switching, the settings button follows settingsPending and is
     * visible (0) only in BLOCKED (4), and the message switches to the blocked text in that state.
     * Text and visibility are set only when they differ; a null root is ignored.
     */
    public void updateOtherVpnActions(View root) {
        if (root != null) {
            Button button = (Button) root.findViewById(R.id.nv_use_evdetec);
            Button settings = (Button) root.findViewById(R.id.nv_open_vpn_settings);
            TextView message = (TextView) root.findViewById(R.id.nv_other_vpn_body);
            int visibility = 0;
            if (!button.hasOnClickListeners()) {
                button.setOnClickListener(new NewSchoolClickListener(this, (byte) 0));
            }
            if (!settings.hasOnClickListeners()) {
                settings.setOnClickListener(new NewSchoolClickListener(this, (byte) 4));
            }
            ConnectionState2 state = this.handoverState;
            button.setEnabled(!state.isSwitching());
            button.setAlpha(state.isSwitching() ? 0.6F : 1.0F);
            settings.setEnabled(!settingsPending);
            CharSequence charSequence = getText(state.isSwitching() ? R.string.nv_vpn_switching
                    : R.string.nv_use_evdetec);
            if (!TextUtils.equals(button.getText(), charSequence)) {
                button.setText(charSequence);
            }
            if (state.state != 4) {
                visibility = View.GONE;
            }
            if (settings.getVisibility() != visibility) {
                settings.setVisibility(visibility);
            }
            CharSequence cs = getText(state.state == 4 ? R.string.nv_vpn_switch_blocked
                    : R.string.nv_other_vpn_message);
            if (!TextUtils.equals(message.getText(), cs)) {
                message.setText(cs);
            }
        }
    }

    /**
     * Shows connect progress from a fixed list of seven steps, each with percentage checkpoints
     * and matching delays in ms; the step index picks the starting label, and a ProgressRunnable
     * with the list and step is posted 200 ms later. Pending posts are cleared first so only one
     * sequence runs; step must be 0 to 6 or get throws.
     */
    public final void startConnectProgress(int step) {
        Handler handler = connectProgressHandler;
        handler.removeCallbacksAndMessages(null);
        List<ProgressStep> checkPoints = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                new ProgressStep("Switching to another server", new int[]{0}, new int[]{200}),
                new ProgressStep("Preparing a secure connection", new int[]{10, 15}, new int[]{500, 500}),
                new ProgressStep("Optimizing the network for stability", new int[]{20, 25}, new int[]{500, 500}),
                new ProgressStep("Configuring connection settings", new int[]{30, 35, 40, 45}, new int[]{1000, 1000, 1000, 1000}),
                new ProgressStep("Ensuring a fast and reliable connection", new int[]{50, 55, 60}, new int[]{3500, 3500, 2000}),
                new ProgressStep("Applying security enhancements for protection", new int[]{70, 75, 80}, new int[]{3000, 2200, 3000}),
                new ProgressStep("Finalizing setup, getting things ready", new int[]{90, 100}, new int[]{100, 100})
        )));
        AtomicInteger startPoint = new AtomicInteger();
        checkPoints.forEach(new ProgressIndexer(startPoint, (byte) 1));
        tapToConnectText.setText(checkPoints.get(step).label);
        handler.postDelayed(new ProgressRunnable(this, checkPoints, step), 200L);
    }

    /**
     * Same scheme for the splash with seven steps of their own. Example: step 3 starts at
     * Enhancing network performance, with nine checkpoints from 40 to 70. Pending posts are
     * cleared first, and step must be 0 to 6.
     */
    public final void startSplashProgress(int step) {
        Handler handler = splashProgressHandler;
        handler.removeCallbacksAndMessages(null);
        List<ProgressStep> checkPoints = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
                new ProgressStep("Getting things ready for you", new int[]{0, 5, 8, 10}, new int[]{200, 300, 800, 250}),
                new ProgressStep("Optimizing server selection", new int[]{18, 25, 26, 28}, new int[]{300, 600, 450, 800}),
                new ProgressStep("Checking permissions", new int[]{30}, new int[]{10}),
                new ProgressStep("Enhancing network performance", new int[]{40, 42, 46, 50, 52, 54, 62, 64, 70}, new int[]{500, 350, 200, 300, 500, 600, 450, 1000, 650}),
                new ProgressStep("Boosting speed and reliability", new int[]{75, 76, 85}, new int[]{900, 800, 800}),
                new ProgressStep("Applying security enhancements", new int[]{95, 100}, new int[]{1000, 950}),
                new ProgressStep("Finalizing setup, almost done", new int[0], new int[0])
        )));
        AtomicInteger startPoint = new AtomicInteger();
        checkPoints.forEach(new ProgressIndexer(startPoint, (byte) 0));
        splashText.setText(checkPoints.get(step).label);
        // Step 6 has empty arrays, so the spinner turns indeterminate and the percentage text is
        // hidden.
        if (step == 6) {
            splashProgress.setIndeterminate(true);
            splashProgressText.setVisibility(View.GONE);
        }
        handler.postDelayed(new ProgressTask(this, checkPoints, step), 200L);
    }

    /**
     * Puts a square flag on the change-server button's start side and keeps its end drawable. A
     * drawable with constant state is copied before mutate so the shared resource instance is left
     * alone; null input does nothing.
     */
    public final void setServerFlag(Drawable flagDrawable) {
        if (flagDrawable == null) {
            return;
        }
        Drawable flag;
        if (flagDrawable.getConstantState() == null) {
            flag = flagDrawable.mutate();
        } else {
            flag = flagDrawable.getConstantState().newDrawable(getResources()).mutate();
        }
        int size = getResources().getDimensionPixelSize(R.dimen.nv_main_flag_size);
        flag.setBounds(0, 0, size, size);
        TextView button = changeServerButton;
        button.setCompoundDrawablesRelative(flag, null, button.getCompoundDrawablesRelative()[2], null);
    }

    /**
     * Setting introFinishedFlag too means the intro-wait rule in maybeStartSplashFlow passes from
     * here, leaving only the logo intro check to hold it back.
     */
    public final void onSplashReady() {
        mainSplashReady = true;
        introFinishedFlag = true;
        maybeStartSplashFlow();
    }

    /**
     * Switches from splash to main screen: logs a screen view, returns the connect button to its
     * placeholder with a slide animation (or hides the splash directly), may show the banner and
     * the notification dialog, installs the server list, registers for server changes, syncs the
     * connect state and builds the gifts once.
     */
    public final void showMainScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Main");
        NetApplication.analytics.logEvent("screen_view", bundle);
        skyView.setVisibility(View.VISIBLE);
        VpnConnectionButtonView button = connectButton;
        View splash = splashLayout;
        ActivityAction onFinished = new ActivityAction(this, (byte) 2);
        ViewGroup container = button.contentContainer;
        PlaceholderView placeholder = button.metricsObserver;
        boolean strictDefault = true;
        // put the connect button back in place of its placeholder and animate the splash away
        if (container != null && placeholder != null) {
            // The button's on-screen center and smaller side are measured while it still sits on
            // the splash; they give the animation its start point and size.
            int[] location = new int[2];
            button.getLocationOnScreen(location);
            float left = location[0];
            float centerX = button.getWidth() / 2.0F + left;
            float top = location[1];
            float centerY = button.getHeight() / 2.0F + top;
            float size = Math.min(button.getWidth(), button.getHeight());
            int index = container.indexOfChild(placeholder);
            ViewParent parent = button.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            if (group != null) {
                group.removeView(button);
            }
            container.removeView(placeholder);
            container.addView(button, index, button.layoutParams);
            button.contentContainer = null;
            button.metricsObserver = null;
            button.layoutParams = null;
            button.restored = true;
            OneShotPreDrawListener.add(button, new ViewSlideAnimation(button, button, size, centerX, centerY, splash, onFinished));
        } else if (!button.restored) {
            splash.setVisibility(View.GONE);
            onFinished.run();
        }
        mainScreenShown = true;
        splashProgress.setIndeterminate(false);
        if (AppServices.appState().bannerEnabled) {
            showConnectedBanner();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 33 and up, when POST_NOTIFICATIONS is not granted, the dialog shows only on
        // launches where LAUNCH_COUNT % 5 == 1 (1, 6, 11 and so on), only while fragment state is
        // not saved and only if no dialog with that tag exists.
        if (sdkInt >= 33 && AbstractKeyFormat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            PreferenceStore accessor = ConfigStore.prefs;
            if (ConfigStore.prefs.getInt("LAUNCH_COUNT") % 5 == 1 && sdkInt >= 33
                    && AbstractKeyFormat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0
                    && !getSupportFragmentManager().isStateSaved()
                    && getSupportFragmentManager().findFragmentByTag("notification_permission") == null) {
                new NotificationPermissionDialog().show(getSupportFragmentManager(), "notification_permission");
            }
        }
        RecyclerView recyclerView = (RecyclerView) ((ConstraintLayout) findViewById(R.id.bottom_sheet_servers2))
                .findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NodeManager controller;
        recyclerView.setAdapter(new ServerListAdapter(this, this, this, this, this.connectionController, controller = this.vpnController, controller.getServers()));
        changeServerButton.setOnClickListener(new ClickActionListener(this, recyclerView, (byte) 1));
        // Registering as a listener lets later server changes reach this screen; updateServerView
        // then draws the current server at once.
        controller.addListener(this);
        updateServerView();
        ConnectionController connection = this.connectionController;
        MMKV mmkv = ConfigStore.prefs.mmkv();
        // The same strict rule as updateConnectionState: while the controller reports active or
        // connected the disconnected view is drawn; otherwise a ready connection with a running
        // service moves the button to Connected if it is not already.
        if ((mmkv != null ? mmkv.decodeBool("M4zV2k7P", true) : strictDefault) && (connection.isServiceActive() || connection.isServiceEstablished())) {
            updateConnectionState(ConnectionState.Disconnected);
        } else {
            VpnConnector2 vpnConnector2 = controller.connection;
            if (vpnConnector2 != null && vpnConnector2.verified && Boolean.TRUE.equals(connection.isServiceRunning())) {
                ConnectionState buttonState = connectButton.getState();
                ConnectionState connected = ConnectionState.Connected;
                if (buttonState != connected) {
                    updateConnectionState(connected);
                }
            }
        }
        // Covers the case where the session arrived before the main screen, since applyUserSession
        // also builds the gifts only once.
        if (!giftsLoaded) {
            populateGiftList();
        }
    }
}
