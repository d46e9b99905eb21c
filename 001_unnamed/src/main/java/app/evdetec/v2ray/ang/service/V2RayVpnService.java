/*
 * Runs the device VPN. It builds a tun interface with VpnService.Builder from the routing, IPv6,
 * DNS and per-app settings, then hands the descriptor to a native HEV SOCKS5 tunnel that forwards
 * into a local SOCKS port. onStartCommand reads the session settings and intent extras and starts
 * the core through V2RayConnector, while startTunnel does the actual establish and then starts a
 * one-second session ticker. A seconds count in elapsedSeconds is seeded from timeout settings,
 * raised by extensions and gifts, and pushed to bound clients through broadcastToCallbacks. Flags
 * such as running, stopping and hevTunnelRunning record which resources are live, so stopVpn
 * releases only those, and only once per start.
 */
package app.evdetec.v2ray.ang.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.StrictMode;

import app.evdetec.v2ray.ang.dto.ERoutingMode;
import app.evdetec.v2ray.ang.dto.ServerConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.io.FilesKt;

import unnamed.ElapsedTimeTask;
import unnamed.Lazy;
import unnamed.VpnBinder;
import unnamed.SuspendFunction1;
import unnamed.VpnNetworkCallback;
import unnamed.DiscoveryConnection;
import unnamed.FailedResult;
import unnamed.ResultWrapper;
import unnamed.SocketProtectionStub;
import unnamed.PreferenceStore;
import unnamed.MiscUtils;
import unnamed.InvokeMessage;
import unnamed.GiftRepository;
import unnamed.DelayHelper;
import unnamed.CancelAction;
import unnamed.TrafficCounter;
import unnamed.ListOps;
import unnamed.GiftStorage;
import unnamed.ProtocolDefaults;
import unnamed.TaskRunner;
import unnamed.AppSettings;
import unnamed.BinderMatcher;
import unnamed.CallbackEntry;
import unnamed.DnsUtils;
import unnamed.ServerSession;
import unnamed.ServiceContext;
import unnamed.SystemBarsHelper;
import unnamed.SessionTracker;
import unnamed.Logger3;
import unnamed.V2RayConnector;
import unnamed.SessionTickTask;
import unnamed.StopRunnable;
import unnamed.VpnStatusNotification;
import unnamed.BroadcastTask;
import unnamed.ServiceSupplier;
import unnamed.HeaderBuilder;
import unnamed.AppPrefs;

public final class V2RayVpnService extends VpnService implements ServiceContext, GiftRepository {
    public static final int defaultValue = 0;
    /**
     * Interval settings loaded in onStartCommand, each falling back to 60 when no MMKV instance is
     * available; this class only stores them.
     */
    public int notifyIntervalSeconds;
    public int trafficIntervalSeconds;
    /**
     * Set by the main-thread teardown in stopVpn and cleared again by startTunnel.
     */
    public boolean stopped;
    /**
     * True only between a successful requestNetwork in startVpn and the unregister in stopVpn, so
     * stopVpn never unregisters a callback that ConnectivityManager does not hold.
     */
    public boolean networkCallbackRegistered;
    public Class mainActivityClass;
    /**
     * The established tun descriptor: startVpn closes any previous one before building a new one,
     * startHevTunnel needs it non-null, and stopVpn closes it.
     */
    public ParcelFileDescriptor vpnInterface;
    /**
     * Volatile so a write made by startVpn or stopVpn is seen by readers on other threads.
     */
    public volatile boolean running;
    /**
     * Set only after TProxyStartService returned true; stopVpn calls TProxyStopService only while
     * it is set and clears it in a finally block even when stopping fails.
     */
    public boolean hevTunnelRunning;
    /**
     * Once-only guard for the teardown in stopVpn; startTunnel clears it, and without that reset a
     * stop after a restart would be ignored.
     */
    public boolean stopping;
    /**
     * Holds the bindService result, so the discovery host is bound at most once per start and
     * unbound only when the bind succeeded.
     */
    public boolean discoveryBound;
    /**
     * Taken from the WORLDWIDE extra in onStartCommand, false when absent.
     */
    public boolean worldwide;
    /**
     * Created in onCreate; startTrafficMonitor fails through throwUninitialized if it is still
     * null.
     */
    public TrafficCounter trafficHelper;
    /**
     * Created in onCreate and passed to V2RayConnector both to start and to stop the core.
     */
    public VpnStatusNotification vpnStatusNotification;
    /**
     * Reset to 0 by startTunnel and by setTemporary(false).
     */
    public int sessionTimer;
    /**
     * When set, startVpn routes only this app and the com.google.android.gms package through the
     * tunnel; otherwise it builds a list of disallowed applications instead.
     */
    public boolean internal;
    /**
     * Chooses between the temporary and the default timeout when onStartCommand seeds
     * elapsedSeconds.
     */
    public boolean temporary;
    /**
     * Keeps its previous value when an intent lacks the DIRECT extra, because onStartCommand only
     * overwrites it when the extra is present.
     */
    public boolean direct;
    /**
     * Starting counts for temporary and normal sessions, loaded in onStartCommand with fallbacks
     * of 300 and 3600.
     */
    public int temporaryTimeoutSeconds;
    public int defaultTimeoutSeconds;
    /**
     * Holds the seconds value that setElapsedSeconds broadcasts; it is seeded from the timeout
     * fields, and the methods of this class only add to it afterwards.
     */
    public int elapsedSeconds;
    /**
     * Zero means no gift is chosen; a positive value selects entry index - 1 of
     * GiftStorage.loadGifts().
     */
    public int selectedIndex;
    public final DiscoveryConnection discoveryConnection = new DiscoveryConnection();
    /**
     * Lazily built values; the ConnectivityManager and callback come from ServiceSupplier on the
     * first getValue in startVpn, and stopVpn reuses the same instances, so the unregister matches
     * what was registered.
     */
    public final Lazy networkRequest = new Lazy(new CancelAction((byte) 12));
    public final Lazy connectivityManager = new Lazy(new ServiceSupplier(this, (byte) 0));
    public final Lazy networkCallback = new Lazy(new ServiceSupplier(this, (byte) 1));
    /**
     * Registered client callbacks, kept unique by binder in registerCallback and pruned by
     * unregisterCallback and broadcastToCallbacks.
     */
    public final ArrayList callbacks = new ArrayList();
    public final VpnBinder binder = new VpnBinder(this);
    /**
     * Posted on the main handler one second after the tun is established, and removed first in
     * stopVpn so a pending post is dropped once teardown begins.
     */
    public final TaskRunner timeoutTask = new TaskRunner(this, (byte) 21);
    /**
     * Scheduled executors running SessionTickTask; startTrafficMonitor shuts down and clears
     * earlier ones before adding a new one, so at most one ticker runs at a time.
     */
    public final ArrayList executors = new ArrayList();
    /**
     * Reset when the ticker starts and when setTemporary(false) restarts the session.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Main-looper handler used for the delayed timeoutTask and for rerouting stopVpn calls that
     * arrive on other threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by the CLASS_NAME extra in onStartCommand; a null extra value becomes an empty
     * string.
     */
    public String activityClassName = "app.evdetec.free.ui.activities.NewSchoolActivity";
    public String sessionRemarks = "";
    /**
     * Set once VpnStatusNotification.show made this a foreground service; V2RayConnector posts
     * the Connected notification only then.
     */
    public boolean foregroundActive;
    /**
     * Whether status changes outside a running session (Connecting, Disconnected) are posted,
     * and whether a restart is under way; V2RayConnector reads both.
     */
    public boolean showStatus;
    public boolean restarting;
    /**
     * Smart routing lets V2RayConnector relax IPIfNonMatch to AsIs for configs without IP rules;
     * read from pref_smart_routing in onStartCommand.
     */
    public boolean smartRouting;

    /**
     * Called by V2RayConnector when the core or the tunnel failed to start: a core that came up
     * without its tunnel is stopped, and the service stays so the notification can reconnect.
     */
    public final void onStartFailed() {
        running = false;
        try {
            if (V2RayConnector.coreController.getIsRunning()) {
                V2RayConnector.coreController.stopLoop();
            }
        } catch (Exception exception) {
            Logger3.warn("Could not stop the core after a failed start: " + exception.getMessage());
        }
    }

    @Override
    public final boolean isTemporary() {
        return temporary;
    }

    @Override
    public final void registerCallback(InvokeMessage callback) {
        if (callback != null) {
            // Null callbacks are ignored; matching uses the binder, so the same remote object
            // registered twice is stored once.
            IBinder binder = callback.asBinder();
            synchronized (callbacks) {
                ArrayList list = this.callbacks;
                // An empty list means no match; otherwise the scan stops at the first callback whose
                // binder equals the new one.
                boolean exists = false;
                if (list == null || list.isEmpty()) {
                    exists = false;
                } else {
                    Iterator iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object item = iterator.next();
                        IBinder existingBinder = ((InvokeMessage) item).asBinder();
                        if (HeaderBuilder.areEqual(existingBinder, binder)) {
                            exists = true;
                            break;
                        }
                    }
                }
                // A repeated registration returns here without a broadcast, so the immediate state
                // push reaches only newly added callbacks.
                if (exists) {
                    return;
                }
                this.callbacks.add(callback);
            }
            try {
                // Lets the checked DeadObjectException be caught below.
                if (false) {
                    throw (DeadObjectException) null;
                }
                // While a tunnel is up, a BroadcastTask with selector 1 is sent to all callbacks
                // at once, the new one included, since it was added just above.
                if (running) {
                    broadcastToCallbacks(new BroadcastTask(this, (byte) 1));
                    return;
                }
            } catch (DeadObjectException exception) {
                // A failure is printed, logged to Crashlytics with code E10053 and recorded; if
                // Crashlytics itself throws, the FailedResult path records that throwable rather
                // than letting it escape.
                ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                String message = MiscUtils.concatThree("Exception: ", exception.getMessage(), ", Code: E10053");
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                Object result;
                try {
                    exception.printStackTrace();
                    crashlytics.log(message);
                    crashlytics.recordException(exception);
                    result = Unit.INSTANCE;
                } catch (Throwable nonFatal) {
                    result = new FailedResult(nonFatal);
                }
                Throwable failure = ResultWrapper.exceptionOrNull(result);
                if (failure != null) {
                    FirebaseCrashlytics.getInstance().recordException(failure);
                }
            }
        }
    }

    @Override
    public final void unregisterCallback(InvokeMessage callback) {
        if (callback != null) {
            // Removal matches by binder rather than by object identity, because a remote client's
            // proxy object can differ between calls while its binder stays the same.
            IBinder binder = callback.asBinder();
            BinderMatcher matcher = new BinderMatcher(binder, (byte) 4);
            ListOps.removeIf(callbacks, matcher);
        }
    }

    @Override
    public final void setSelectedIndex(int index) {
        // Adds the chosen gift's duration to the current count. Example: a count of 1200 and a
        // gift at list position 0 whose getValue is 600, selected as index 1, gives 1800. Index 0
        // or below adds nothing, an index past the list size throws from List.get, and
        // selectedIndex is stored before the lookup either way.
        this.selectedIndex = index;
        List gifts = GiftStorage.loadGifts();
        int elapsed = elapsedSeconds;
        Number duration = 0;
        int bonusSeconds = 0;
        if (index > 0) {
            duration = ((ServerSession.ProfileItem) gifts.get(index - 1)).getValue();
        }
        bonusSeconds = duration.intValue();
        setElapsedSeconds(elapsed + bonusSeconds);
    }

    /**
     * Builds and establishes the tun interface, then starts HEV, binds the discovery host and
     * posts timeoutTask. When VpnService.prepare returns non-null, permission is missing and
     * nothing happens, which leaves running false for startTunnel to report. A failure inside the
     * establish block stops the service with reason tun_start_failed; a Throwable escaping the
     * other steps is rethrown through sneakyThrow.
     */
    public final void startVpn() {
        try {
            Object result;
            if (VpnService.prepare(this) == null) {
                VpnService.Builder builder = new VpnService.Builder();
                String routingMode = AppSettings.instance().getString("pref_routing_mode");
                // A missing routing preference falls back to the global proxy mode.
                if (routingMode == null) {
                    routingMode = ERoutingMode.GLOBAL_PROXY.getValue();
                }
                builder.setMtu(1500);
                builder.addAddress("26.26.26.1", 30);
                if (!HeaderBuilder.areEqual(routingMode, ERoutingMode.BYPASS_LAN.getValue()) && !HeaderBuilder.areEqual(routingMode, ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
                    builder.addRoute("0.0.0.0", 0).getClass();
                } else {
                    String[] routes = getResources().getStringArray(R.array.bypass_private_route);
                    routes.getClass();
                    for (String route : routes) {
                        route.getClass();
                        List parts = kotlin.text.StringsKt.split(route, new char[] { '/' }, false, 0);
                        builder.addRoute((String) parts.get(0), Integer.parseInt((String) parts.get(1)));
                    }
                }
                if (AppSettings.instance().getBoolean("pref_prefer_ipv6")) {
                    // IPv6 gets its own /126 address, matched by the ipv6 line of the HEV config.
                    // Bypass modes route only 2000::/3, the global unicast range, so local IPv6
                    // ranges stay outside; other modes route ::/0.
                    builder.addAddress("da26:2626::1", 126);
                    if (HeaderBuilder.areEqual(routingMode, ERoutingMode.BYPASS_LAN.getValue()) || HeaderBuilder.areEqual(routingMode, ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
                        builder.addRoute("2000::", 3);
                    } else {
                        builder.addRoute("::", 0);
                    }
                }
                if (AppSettings.instance().getBoolean("pref_local_dns_enabled")) {
                    builder.addDnsServer("26.26.26.2").getClass();
                } else {
                    ArrayList dnsServers = DnsUtils.getVpnDnsServers();
                    int index = 0;
                    int size = dnsServers.size();
                    while (index < size) {
                        Object item = dnsServers.get(index);
                        index++;
                        String ipAddress = (String) item;
                        if (DnsUtils.isValidIp(ipAddress)) {
                            builder.addDnsServer(ipAddress);
                        }
                    }
                }
                ServerConfig currentProfile = V2RayConnector.activeConfig;
                String remarks = null;
                if (currentProfile != null) {
                    remarks = currentProfile.getRemarks();
                }
                // The session label is the active profile's remarks, or an empty string when there
                // is no profile or no remarks.
                if (remarks == null) {
                    remarks = "";
                }
                builder.setSession(remarks);
                // The platform throws UnsupportedOperationException when allowed and disallowed
                // applications are mixed on one Builder, so the internal branch only allows and
                // the other branch only disallows.
                if (internal) {
                    builder.addAllowedApplication(getPackageName());
                    builder.addAllowedApplication("com.google.android.gms").getClass();
                } else {
                    if (direct) {
                        PreferenceStore prefs = AppPrefs.prefs;
                        MMKV mmkv = AppPrefs.prefs.mmkv();
                        // For a direct session, this app and the gms package are excluded when the
                        // n8T1k5bQ value is true, which is also assumed when there is no MMKV
                        // instance.
                        boolean excludeSelf = mmkv != null ? mmkv.decodeBool("n8T1k5bQ", true) : true;
                        if (excludeSelf) {
                            builder.addDisallowedApplication(getPackageName());
                            builder.addDisallowedApplication("com.google.android.gms");
                        }
                    }
                    PreferenceStore prefs = AppPrefs.prefs;
                    PreferenceStore prefs2 = AppPrefs.prefs;
                    MMKV mmkv2 = prefs2.mmkv();
                    // perAppMode is the negation of the same n8T1k5bQ value and is false without
                    // MMKV, so at most one of the two exclusion blocks excludes this app and gms
                    // for a direct session.
                    boolean perAppMode = mmkv2 != null ? !mmkv2.decodeBool("n8T1k5bQ", true) : false;
                    if (perAppMode) {
                        if (direct) {
                            builder.addDisallowedApplication(getPackageName());
                            builder.addDisallowedApplication("com.google.android.gms");
                        }
                        Set selectedPackages = new HashSet();
                        MMKV mmkv3 = prefs2.mmkv();
                        if (mmkv3 != null) {
                            // Packages in the set stored under bM4l9ZsQ are excluded; a missing
                            // set or missing MMKV leaves the empty set, and nothing extra is
                            // excluded.
                            Set storedPackages = mmkv3.decodeStringSet("bM4l9ZsQ", null);
                            if (storedPackages != null) {
                                selectedPackages = storedPackages;
                            }
                        }
                        Iterator iterator = selectedPackages.iterator();
                        while (iterator.hasNext()) {
                            String packageName = (String) iterator.next();
                            try {
                                // This app and gms are skipped because the direct checks above
                                // decide them. A package that is not installed makes
                                // addDisallowedApplication throw; that is logged and the loop goes
                                // on with the next package.
                                if (!HeaderBuilder.areEqual(packageName, getPackageName()) && !HeaderBuilder.areEqual(packageName, "com.google.android.gms")) {
                                    builder.addDisallowedApplication(packageName).getClass();
                                }
                            } catch (Exception exception) {
                                ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                                String message = MiscUtils.concatTwo("Exception: ", exception.getMessage());
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                try {
                                    exception.printStackTrace();
                                    crashlytics.log(message);
                                    crashlytics.recordException(exception);
                                    result = Unit.INSTANCE;
                                } catch (Throwable nonFatal) {
                                    result = new FailedResult(nonFatal);
                                }
                                Throwable failure = ResultWrapper.exceptionOrNull(result);
                                if (failure != null) {
                                    FirebaseCrashlytics.getInstance().recordException(failure);
                                }
                            }
                        }
                    }
                }
                try {
                    // Closing any earlier descriptor before establish means a repeated start
                    // replaces the old interface instead of holding two.
                    ParcelFileDescriptor descriptor = vpnInterface;
                    if (descriptor != null) {
                        descriptor.close();
                        vpnInterface = null;
                    }
                } catch (Exception exception) {
                    ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                    String message = MiscUtils.concatTwo("Exception: ", exception.getMessage());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    try {
                        exception.printStackTrace();
                        crashlytics.log(message);
                        crashlytics.recordException(exception);
                        result = Unit.INSTANCE;
                    } catch (Throwable nonFatal) {
                        result = new FailedResult(nonFatal);
                    }
                    Throwable failure2 = ResultWrapper.exceptionOrNull(result);
                    if (failure2 != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure2);
                    }
                }
                // On API 28+ a network request is filed with the lazily built callback; the flag
                // is set only after the call returns, so a failed request leaves nothing for
                // stopVpn to unregister.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        ((ConnectivityManager) connectivityManager.getValue()).requestNetwork((NetworkRequest) networkRequest.getValue(), (VpnNetworkCallback) networkCallback.getValue());
                        networkCallbackRegistered = true;
                    } catch (Exception exception) {
                        ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                        String message = MiscUtils.concatTwo("Exception: ", exception.getMessage());
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        try {
                            exception.printStackTrace();
                            crashlytics.log(message);
                            crashlytics.recordException(exception);
                            result = Unit.INSTANCE;
                        } catch (Throwable nonFatal) {
                            result = new FailedResult(nonFatal);
                        }
                        Throwable failure3 = ResultWrapper.exceptionOrNull(result);
                        if (failure3 != null) {
                            FirebaseCrashlytics.getInstance().recordException(failure3);
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    SystemBarsHelper.applyApi29Options(builder);
                }
                try {
                    // establish() returns null when the app is not prepared or the configuration
                    // is rejected; the NullPointerException thrown here is caught just below, so
                    // that case takes the stop path.
                    if ((vpnInterface = builder.establish()) == null) {
                        throw new NullPointerException("Android establish() method returned null (Really broken network configuration?)");
                    }
                    // HEV reads vpnInterface, so it must start after establish assigns it; when HEV
                    // refuses to start, hevTunnelRunning stays false and the stop path below runs.
                    startHevTunnel();
                    if (!hevTunnelRunning) {
                        throw new IllegalStateException("HEV tunnel did not start");
                    }
                    running = true;
                    if (!discoveryBound) {
                        // Flag 1 is Context.BIND_AUTO_CREATE; the bind is tried again only after
                        // stopVpn unbinds and clears discoveryBound.
                        boolean bound = bindService(new Intent().setClassName(getPackageName(), "app.evdetec.free.worldwide.DiscoveryHostService"), discoveryConnection, 1);
                        discoveryBound = bound;
                    }
                    mainHandler.postDelayed(timeoutTask, 1000L);
                } catch (Exception exception) {
                    ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                    String message = MiscUtils.concatTwo("Exception: ", exception.getMessage());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    try {
                        exception.printStackTrace();
                        crashlytics.log(message);
                        crashlytics.recordException(exception);
                        result = Unit.INSTANCE;
                    } catch (Throwable nonFatal) {
                        result = new FailedResult(nonFatal);
                    }
                    Throwable failure4 = ResultWrapper.exceptionOrNull(result);
                    if (failure4 != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure4);
                    }
                    // Failure tears down whatever was started through the usual stop path; because
                    // startTunnel cleared stopping, this stop is not ignored, though off the main
                    // thread it is only posted.
                    stopVpn("tun_start_failed");
                    android.util.Log.e("V2RayVpnService", "Could not start VPN tunnel", exception);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as NameNotFoundException unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Delivery goes through ListOps.removeIf with a CallbackEntry wrapping this service and the
     * broadcast, the same helper unregisterCallback uses with a binder matcher; callers only
     * choose which SuspendFunction1 to send.
     */
    public final void broadcastToCallbacks(SuspendFunction1 broadcast) {
        CallbackEntry predicate = new CallbackEntry(this, broadcast, (byte) 15);
        ListOps.removeIf(callbacks, predicate);
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void attachBaseContext(Context baseContext) {
        // Wraps the base context in one whose configuration carries the pref_language choice, so
        // this service's resources use that locale. The hashCode switch with equals checks maps
        // zh-rCN, zh-rTW, en, ru and vi to fixed locales; auto takes the first system locale, and
        // any other code and a string that only shares a hash take the first default locale. A
        // null base context reaches super as null.
        Context languageContext = null;
        if (baseContext != null) {
            String languageCode = AppSettings.instance().getString("pref_language");
            if (languageCode == null) {
                languageCode = "auto";
            }
            Locale locale;
            switch (languageCode.hashCode()) {
                case -704712386: {
                    if (languageCode.equals("zh-rCN")) {
                        locale = new java.util.Locale("zh", "CN");
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                case -704711850: {
                    if (languageCode.equals("zh-rTW")) {
                        locale = new java.util.Locale("zh", "TW");
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                case 3241: {
                    if (languageCode.equals("en")) {
                        locale = new java.util.Locale("en");
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                case 3651: {
                    if (languageCode.equals("ru")) {
                        locale = new java.util.Locale("ru");
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                case 3763: {
                    if (languageCode.equals("vi")) {
                        locale = new java.util.Locale("vi");
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                case 3005871: {
                    if (languageCode.equals("auto")) {
                        locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                        locale.getClass();
                        break;
                    }
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
                default: {
                    locale = LocaleList.getDefault().get(0);
                    locale.getClass();
                    break;
                }
            }
            Resources resources = baseContext.getResources();
            resources.getClass();
            Configuration configuration = resources.getConfiguration();
            configuration.getClass();
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // Setting the default LocaleList changes it for the whole process, so a later
            // default-locale lookup in the same process reads the locale chosen here.
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            Context configurationContext = baseContext.createConfigurationContext(configuration);
            configurationContext.getClass();
            languageContext = new ContextWrapper(configurationContext);
        }
        super.attachBaseContext(languageContext);
    }

    public final void setElapsedSeconds(int seconds) {
        // Every change of the count is broadcast to all callbacks as an ElapsedTimeTask carrying
        // the new value, so writers go through this method rather than assigning the field.
        elapsedSeconds = seconds;
        ElapsedTimeTask broadcast = new ElapsedTimeTask(seconds);
        broadcastToCallbacks(broadcast);
    }

    /**
     * Writes a YAML config for the HEV SOCKS5 tunnel into the app files directory and starts the
     * tunnel on the established tun descriptor. pref_socks_port defaults to 10808, and a
     * non-numeric value keeps 10808; a number outside 1..65535 logs an error and returns without
     * starting. Example: port "1080" yields the line "  port: 1080" under socks5, with address
     * 127.0.0.1.
     */
    public final void startHevTunnel() {
        String portValue = AppSettings.instance().getString("pref_socks_port");
        int socksPort = 10808;
        if (portValue != null) {
            try {
                socksPort = Integer.parseInt(portValue);
            } catch (Exception e) {
                // keeps the default port
            }
        }
        String ipv6Address = null;
        if (AppSettings.instance().getBoolean("pref_prefer_ipv6")) {
            // The IPv6 line is written only when IPv6 is preferred, matching the da26:2626::1
            // address that startVpn adds under the same preference.
            ipv6Address = "da26:2626::1";
        }
        if (1 > socksPort || socksPort >= 65536) {
            Logger3.error("Invalid SOCKS port");
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("tunnel:\n  mtu: 1500\n  ipv4: '26.26.26.1'\n");
        if (ipv6Address != null) {
            builder.append("  ipv6: '" + ipv6Address + "'");
            builder.append('\n');
        }
        builder.append("socks5:\n  address: 127.0.0.1\n");
        builder.append("  port: " + socksPort);
        builder.append("\n  udp: 'udp'\nmisc:\n  tcp-read-write-timeout: 300000\n  udp-read-write-timeout: 60000\n  log-level: warn\n");
        String config = builder.toString();
        // The file name is fixed, so each start overwrites the previous config.
        File configFile = new File(getFilesDir(), "hev-socks5-tunnel.yaml");
        FilesKt.writeText(configFile, config, kotlin.text.Charsets.UTF_8);
        String configPath = configFile.getAbsolutePath();
        configPath.getClass();
        ParcelFileDescriptor localVpnInterface = vpnInterface;
        // Without an established descriptor nothing starts and hevTunnelRunning stays false, so
        // stopVpn will not call TProxyStopService.
        if (localVpnInterface == null) {
            Logger3.warn("Required value was null.");
            return;
        }
        // The native side receives the config path and the raw descriptor number; the
        // ParcelFileDescriptor stays owned by this service, which closes it in stopVpn.
        boolean started = TProxyService.TProxyStartService(configPath, localVpnInterface.getFd());
        if (started) {
            hevTunnelRunning = true;
        } else {
            Logger3.warn("HEV tunnel refused to start");
        }
    }

    /**
     * Resets the stop state before starting so that stopVpn's once-only guard accepts the next
     * stop, then requires startVpn to have set running. A missing VPN permission or a failed
     * establish reaches the caller as IllegalStateException. Shares its lock with stopVpn, so a
     * stop on another thread waits until the start finishes.
     */
    public final synchronized void startTunnel() {
        stopping = false;
        stopped = false;
        sessionTimer = 0;
        startVpn();
        if (!running) {
            throw new IllegalStateException("VPN permission or tunnel unavailable");
        }
        startTrafficMonitor();
    }

    public final void startTrafficMonitor() {
        TrafficCounter traffic = trafficHelper;
        // Fails through throwUninitialized when onCreate did not create trafficHelper.
        if (traffic == null) {
            HeaderBuilder.throwUninitialized("trafficHelper");
            throw null;
        }
        // Baselines are the current per-UID receive and transmit byte totals for this app, so
        // later readings count only this session's traffic; without per-UID stats the platform
        // returns TrafficStats.UNSUPPORTED (-1), and that becomes the baseline.
        int myUid = android.os.Process.myUid();
        long txBytes = TrafficStats.getUidTxBytes(myUid);
        long[] stats = new long[] { TrafficStats.getUidRxBytes(myUid), txBytes };
        traffic.rxBaseline = stats[0];
        traffic.rxLast = stats[0];
        traffic.txBaseline = stats[1];
        traffic.txLast = stats[1];
        // Earlier tickers are stopped before scheduling, so repeated starts never leave two
        // SessionTickTasks running.
        Iterator iterator = executors.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            ((ScheduledExecutorService) value).shutdownNow();
        }
        executors.clear();
        startTime = System.currentTimeMillis();
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        SessionTickTask sessionTickTask = new SessionTickTask(this, (byte) 0);
        long initialDelay = 0L;
        long period = 1000L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The first run is immediate and each later run starts 1000 ms after the previous one
        // finishes, so a slow tick delays the next instead of overlapping it.
        scheduledExecutorService.scheduleWithFixedDelay(sessionTickTask, initialDelay, period, unit);
        executors.add(scheduledExecutorService);
    }

    /**
     * Clears internal so a later startVpn builds the non-internal application list unless a new
     * intent sets it again. It stops the tickers directly, because stopVpn called off the main
     * thread would only post the stop.
     */
    public final void stopFromControl() {
        internal = false;
        Iterator iterator = executors.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) value;
            if (!scheduledExecutorService.isShutdown()) {
                scheduledExecutorService.shutdownNow();
            }
        }
        executors.clear();
        stopVpn("service_control_stop");
    }

    /**
     * A call from any thread other than the main looper is posted to mainHandler as a StopRunnable
     * with the reason and returns at once; teardown runs only on the main thread and only while
     * stopping is false. It cancels timeoutTask, clears running, unbinds discovery, cancels
     * notification 1002, stops the tickers, unregisters the network callback, stops HEV and the
     * core, closes the tun, then calls stopSelf.
     */
    public final synchronized void stopVpn(String reason) {
        Object result;
        if (!HeaderBuilder.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            StopRunnable command = new StopRunnable(this, reason, (byte) 0);
            mainHandler.post(command);
        } else if (!stopping) {
            stopping = true;
            // Removing timeoutTask first means a pending post cannot run after teardown has begun.
            mainHandler.removeCallbacks(timeoutTask);
            running = false;
            if (discoveryBound) {
                unbindService(discoveryConnection);
                discoveryBound = false;
            }
            Object systemNotificationManager = getSystemService("notification");
            systemNotificationManager.getClass();
            ((NotificationManager) systemNotificationManager).cancel(1002);
            stopped = true;
            Iterator iterator = executors.iterator();
            while (iterator.hasNext()) {
                Object value = iterator.next();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) value;
                if (!scheduledExecutorService.isShutdown()) {
                    scheduledExecutorService.shutdownNow();
                }
            }
            executors.clear();
            // The flag is cleared in finally, so a failed unregister is logged with E10025 or
            // E10026 and is not retried on a later stop.
            if (Build.VERSION.SDK_INT >= 28 && networkCallbackRegistered) {
                try {
                    // Lets the checked RemoteException be caught below.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ConnectivityManager manager = (ConnectivityManager) connectivityManager.getValue();
                    VpnNetworkCallback callback = (VpnNetworkCallback) networkCallback.getValue();
                    manager.unregisterNetworkCallback(callback);
                } catch (RemoteException remotePermissionError) {
                    ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                    String message = "Exception: " + remotePermissionError.getMessage() + ", code: E10025";
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    try {
                        remotePermissionError.printStackTrace();
                        crashlytics.log(message);
                        crashlytics.recordException(remotePermissionError);
                        result = Unit.INSTANCE;
                    } catch (Throwable nonFatal) {
                        result = new FailedResult(nonFatal);
                    }
                    Throwable failure = ResultWrapper.exceptionOrNull(result);
                    if (failure != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure);
                    }
                } catch (Exception illegalArgument) {
                    ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                    String message = "Exception: " + illegalArgument.getMessage() + ", code: E10026";
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    try {
                        illegalArgument.printStackTrace();
                        crashlytics.log(message);
                        crashlytics.recordException(illegalArgument);
                        result = Unit.INSTANCE;
                    } catch (Throwable nonFatal) {
                        result = new FailedResult(nonFatal);
                    }
                    Throwable failure2 = ResultWrapper.exceptionOrNull(result);
                    if (failure2 != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure2);
                    }
                } finally {
                    networkCallbackRegistered = false;
                }
            }
            // HEV is stopped before the tun descriptor is closed, since it was started with that
            // descriptor's number; a false return is turned into an exception so the logging path
            // records it.
            if (hevTunnelRunning) {
                try {
                    if (!TProxyService.TProxyStopService()) {
                        throw new IllegalStateException("HEV tunnel failed to stop");
                    }
                } catch (Exception error) {
                    ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    try {
                        error.printStackTrace();
                        crashlytics.log("Could not stop HEV tunnel");
                        crashlytics.recordException(error);
                        result = Unit.INSTANCE;
                    } catch (Throwable nonFatal) {
                        result = new FailedResult(nonFatal);
                    }
                    Throwable failure3 = ResultWrapper.exceptionOrNull(result);
                    if (failure3 != null) {
                        FirebaseCrashlytics.getInstance().recordException(failure3);
                    }
                } finally {
                    hevTunnelRunning = false;
                }
            }
            // The core is stopped through V2RayConnector with the same notification object that
            // onStartCommand used to start it.
            VpnStatusNotification notification = vpnStatusNotification;
            if (notification != null) {
                V2RayConnector v2RayCallback = V2RayConnector.INSTANCE;
                V2RayConnector.stopVpn(notification);
            }
            try {
                // vpnInterface is cleared only when close returns normally.
                ParcelFileDescriptor descriptor = vpnInterface;
                if (descriptor != null) {
                    descriptor.close();
                }
                vpnInterface = null;
            } catch (Exception exception) {
                ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
            }
            // stopSelf ends the started service; onDestroy then calls stopVpn again, which returns
            // at once because stopping is still true.
            stopSelf();
        } else {
            return;
        }
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returns one of three binders by action: the discovery socket-protection action gets a
        // new SocketProtectionStub, evdetec.START_SERVICE gets the shared VpnBinder, and anything
        // else goes to VpnService.onBind, which answers only the platform's VPN service action. A
        // null intent throws at the first check.
        intent.getClass();
        if (HeaderBuilder.areEqual(intent.getAction(), "app.evdetec.DISCOVERY_SOCKET_PROTECTION")) {
            return new SocketProtectionStub(this);
        }
        String action = intent.getAction();
        boolean connectAction = action != null && action.equals("evdetec.START_SERVICE");
        if (connectAction) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DelayHelper.init(this);
        Object result;
        // Creates the notification and traffic helper that onStartCommand and startTrafficMonitor
        // require; if a step throws, the error is logged with code E10009, the remaining fields
        // stay null, and those methods later fail through throwUninitialized.
        try {
            vpnStatusNotification = new VpnStatusNotification(this, this);
            trafficHelper = new TrafficCounter(this);
            StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
            StrictMode.ThreadPolicy threadPolicy = builder.permitAll().build();
            // permitAll lifts StrictMode thread checks for the calling thread, here the main
            // thread, so disk and network work on it is not flagged.
            StrictMode.setThreadPolicy(threadPolicy);
            V2RayConnector v2RayCallback = V2RayConnector.INSTANCE;
            // The core gets only a SoftReference to this service, so that reference alone does not
            // keep the service reachable.
            V2RayConnector.initCoreEnv(new SoftReference(this));
        } catch (Exception illegalArg) {
            ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
            String message = MiscUtils.concatThree("Exception: ", illegalArg.getMessage(), ", code: E10009");
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            try {
                illegalArg.printStackTrace();
                crashlytics.log(message);
                crashlytics.recordException(illegalArg);
                result = Unit.INSTANCE;
            } catch (Throwable nonFatal) {
                result = new FailedResult(nonFatal);
            }
            Throwable uncaughtException = ResultWrapper.exceptionOrNull(result);
            if (uncaughtException != null) {
                FirebaseCrashlytics.getInstance().recordException(uncaughtException);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown runs before super.onDestroy while the service is still live; stopForeground(2)
        // is STOP_FOREGROUND_DETACH, which leaves a shown notification in place rather than
        // removing it.
        stopVpn("service_destroyed");
        super.onDestroy();
        stopForeground(2);
    }

    @Override
    public final void onRevoke() {
        // The system calls this when the VPN permission is taken away, for example by another VPN
        // app, and the same teardown runs with its own reason.
        stopVpn("vpn_permission_revoked");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including a sticky restart with a null intent, records the diagnostic
        // attempt id (null without an intent) and reloads the four timing values, which fall back
        // to 300, 3600, 60 and 60 without MMKV.
        ProtocolDefaults uuidPattern = SessionTracker.UUID_PATTERN;
        SessionTracker.updateSession(intent != null ? intent.getStringExtra("vpn_diagnostic_attempt_id") : null);
        PreferenceStore prefs = GiftStorage.store;
        MMKV mmkv = prefs.mmkv();
        temporaryTimeoutSeconds = mmkv != null ? mmkv.decodeInt("n7Lp4tQw", 300) : 300;
        MMKV mmkv2 = prefs.mmkv();
        defaultTimeoutSeconds = mmkv2 != null ? mmkv2.decodeInt("Zx2Ev5Hs", 3600) : 3600;
        MMKV mmkv3 = prefs.mmkv();
        notifyIntervalSeconds = mmkv3 != null ? mmkv3.decodeInt("a5GxT2wR", 60) : 60;
        MMKV mmkv4 = prefs.mmkv();
        trafficIntervalSeconds = mmkv4 != null ? mmkv4.decodeInt("L9dQe3Vp", 60) : 60;
        // Only a non-null intent whose action is not JUST_START_SERVICE_STICKY starts a session;
        // that action and a null restart intent just keep the service alive.
        if (intent != null && !HeaderBuilder.areEqual(intent.getAction(), "evdetec.JUST_START_SERVICE_STICKY")) {
            VpnStatusNotification notification = vpnStatusNotification;
            if (notification == null) {
                HeaderBuilder.throwUninitialized("vpnStatusNotification");
                throw null;
            }
            notification.show();
            if (intent.hasExtra("app.evdetec.free.CLASS_NAME")) {
                String className = intent.getStringExtra("app.evdetec.free.CLASS_NAME");
                activityClassName = className != null ? className : "";
            }
            worldwide = intent.getBooleanExtra("app.evdetec.free.WORLDWIDE", false);
            smartRouting = AppSettings.instance().getBoolean("pref_smart_routing");
            internal = intent.getBooleanExtra("app.evdetec.free.IS_INTERNAL", false);
            temporary = intent.getBooleanExtra("app.evdetec.free.IS_TEMPORARY", false);
            // Seeds the count: with no stored values, a temporary session starts at 300 and a
            // normal one at 3600.
            setElapsedSeconds(temporary ? temporaryTimeoutSeconds : defaultTimeoutSeconds);
            if (intent.hasExtra("app.evdetec.free.DIRECT")) {
                direct = intent.getBooleanExtra("app.evdetec.free.DIRECT", true);
            }
            // Gift selection is reset for the new session before clients are notified and the core
            // is started.
            selectedIndex = 0;
            broadcastToCallbacks(new BroadcastTask(this, (byte) 0));
            V2RayConnector v2RayCallback = V2RayConnector.INSTANCE;
            VpnStatusNotification callback = vpnStatusNotification;
            if (callback == null) {
                HeaderBuilder.throwUninitialized("vpnStatusNotification");
                throw null;
            }
            V2RayConnector.startVpn(callback);
        }
        // Return codes: START_SERVICE gets 2, START_NOT_STICKY; START_SERVICE_STICKY gets 3,
        // START_REDELIVER_INTENT; every other case, a null intent included, gets 1, START_STICKY.
        if (intent != null) {
            if ("evdetec.START_SERVICE".equals(intent.getAction())) {
                return 2;
            }
            if ("evdetec.START_SERVICE_STICKY".equals(intent.getAction())) {
                return 3;
            }
        }
        return 1;
    }

    @Override
    public final void extendByTwoHours() {
        // Adds the value stored under X2pL7zVw, or 7200 seconds when there is no MMKV instance; a
        // count of 300 becomes 7500, and the new value is broadcast.
        int extended = elapsedSeconds;
        int addSeconds = 2 * 3600;
        MMKV mmkv = GiftStorage.store.mmkv();
        if (mmkv != null) {
            addSeconds = mmkv.decodeInt("X2pL7zVw", 2 * 3600);
        }
        setElapsedSeconds(extended + addSeconds);
    }

    @Override
    public final void setTemporary(boolean value) {
        // Turning temporary off restarts the session clock: startTime and sessionTimer reset, the
        // count becomes the default timeout (3600 without MMKV), and a BroadcastTask with selector
        // 2 follows. Turning it on only changes the flag and keeps the current count.
        temporary = value;
        if (!value) {
            startTime = System.currentTimeMillis();
            sessionTimer = 0;
            setElapsedSeconds(defaultTimeoutSeconds);
            broadcastToCallbacks(new BroadcastTask(this, (byte) 2));
        }
    }

    @Override
    public final void extendByOneHour() {
        // Works like extendByTwoHours with key J5nB1cSf and a 3600 fallback; a count of 300
        // becomes 3900.
        int extended = elapsedSeconds;
        int addSeconds = 3600;
        MMKV mmkv = GiftStorage.store.mmkv();
        if (mmkv != null) {
            addSeconds = mmkv.decodeInt("J5nB1cSf", 3600);
        }
        setElapsedSeconds(extended + addSeconds);
    }

    @Override
    public final boolean isInternal() {
        return internal;
    }

    @Override
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown unchanged;
     * the RuntimeException return type only lets callers write throw sneakyThrow(...) so the
     * compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
