/*
 * Runs an Android VpnService that builds a TUN interface, starts a tun2socks process bridging it
 * to a local SOCKS port, and exposes a binder through which clients register callbacks and adjust
 * a countdown timer. onStartCommand reads timing settings and intent extras and shows the status
 * notification. startVpn2 snapshots traffic counters, schedules a once-per-second BackgroundTask,
 * configures routes, DNS and per-app rules, establishes the interface and calls startCore, which
 * launches tun2socks and hands it the TUN descriptor through sendSocketFd. teardown undoes this:
 * it stops executors, unregisters the network callback, destroys the process, stops the core
 * through VpnConnector, broadcasts a disconnect and closes the interface. teardown finds this
 * service again through VpnConnector.serviceRef, which onCreate sets.
 */
package app.evdetec.v2ray.ang.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.TrafficStats
import android.net.VpnService
import android.os.Build
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.LocaleList
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.os.StrictMode
import app.evdetec.free.ui.activities.DispatchFunction
import app.evdetec.v2ray.ang.dto.ERoutingMode
import app.evdetec.v2ray.ang.dto.ServerConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ironsource.mediationsdk.d0_2
import com.selvirio.vpn.R
import dispatch.NotifyTask
import go.Seq
import app.ipc.RemoteVpnCallback
import app.ipc.RemoteVpnService
import jobs.StopBlock
import libv2ray.Libv2ray
import notification.VpnStatusNotification
import settings.AppConfig
import settings.AppPrefs
import storage.KeyValueStore
import traffic.TrafficHelper
import util.Utils
import app.evdetec.ipc.BackgroundTask
import vpncore.ServiceBinder
import app.evdetec.ipc.ServiceCallback
import vpncore.ServiceNetworkCallback
import app.evdetec.ipc.SocketFdSender
import app.evdetec.ipc.StatusSetter
import app.evdetec.ipc.VpnConnector
import vpncore.VpnServiceInterface
import java.io.File
import java.io.FileDescriptor
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The same object also answers binder calls as RemoteVpnService; asBinder and onBind both hand out
 * the ServiceBinder kept in binder.
 */
@SuppressLint("VpnServicePolicy")
class V2RayVpnService : VpnService(), VpnServiceInterface, RemoteVpnService {

companion object {
  /**
   * Starting value of elapsedSeconds, the value onStartCommand resets selectedIndex to, and the
   * argument given to the per-second BackgroundTask.
   */
  const val initialFlag: Int = 0
}

  /**
   * Holds the value last given to setRemainingSeconds; startVpn, stopVpn and setMode add their
   * amounts to it, so repeated calls accumulate.
   */
  var timerOffset: Int = 0
  lateinit var vpnStatusNotification: VpnStatusNotification
  var internalMode: Boolean = false
  var temporaryMode: Boolean = false
  var selectedIndex: Int = 0
  var directMode: Boolean = false
  var durationSeconds: Int = 0
  var checkIntervalSeconds: Int = 0
  var idleIntervalSeconds: Int = 0
  /**
   * teardown sets this to true before its stopSelf check, and startVpn2 clears it.
   */
  var stopped: Boolean = false
  var elapsedSeconds: Int = initialFlag
  var temporaryDurationSeconds: Int = 0
  /**
   * Set when unregistering the network callback throws RemoteException, so later teardowns skip
   * the unregister; startVpn2 clears it on the next start.
   */
  var networkCallbackFailed: Boolean = false
  val networkRequest by lazy(d0_2(3))
  /**
   * Holds the untyped result of getSystemService; startVpn2 and teardown cast it to
   * ConnectivityManager at each use.
   */
  val connectivityManager by lazy {
    getSystemService(CONNECTIVITY_SERVICE)
  }
  val networkCallback by lazy {
    ServiceNetworkCallback(this)
  }
  /**
   * Executors started by startVpn2; resetTasks, teardown and startVpn2 itself shut them down and
   * clear the list.
   */
  val tasks = ArrayList<ScheduledExecutorService>()
  /**
   * Guarded by synchronizing on the list itself in notifyCallbacks, registerCallback and
   * unregisterCallback.
   */
  val callbacks = ArrayList<RemoteVpnCallback>()
  val binder = ServiceBinder(this)
  /**
   * Reset when the per-second task is restarted and when setAutoStart(false) restarts the
   * countdown.
   */
  var lastTrafficTime = System.currentTimeMillis()
  val handler = Handler(Looper.getMainLooper())
  /**
   * The tun2socks process launched by startCore; it is destroyed before a relaunch and in
   * teardown.
   */
  var v2rayProcess: Process? = null;
  var vpnInterface: ParcelFileDescriptor? = null;
  var callingClassName: String = "app.evdetec.free.ui.activities.NewSchoolActivity"
  var running: Boolean = false;
  var lastError: String = ""
  var serviceClass: Class<*>? = null
  lateinit var trafficHelper: TrafficHelper
  /**
   * Clears internalMode before teardown, so the Disconnected notification that teardown posts
   * receives false; teardown then iterates an already empty task list.
   */
  fun resetTasks() {
    internalMode = false
    for (o: ScheduledExecutorService in this.tasks) {
      if (!o.isShutdown) {
        o.shutdownNow()
      }
    }
    this.tasks.clear()
    teardown()
  }

  override fun asBinder(): IBinder {
    return this.binder
  }

  // Hands the TUN file descriptor to tun2socks through its socket file
  fun sendSocketFd() {
    // The validity check runs under the same instance lock that teardown holds while closing the
    // interface; the send itself runs afterwards on the IO dispatcher, outside the lock.
    synchronized(this) {
      if (this.vpnInterface != null) {
        val fileDescriptor: FileDescriptor? = this.vpnInterface?.fileDescriptor
        if (fileDescriptor != null && fileDescriptor.valid()) {
          // Resolves to the same file that tun2socks opens, since startCore passes the relative
          // name sock_path and starts the process in filesDir.
          val sockPathName: String =
            File(getApplicationContext().filesDir, "sock_path").absolutePath
          CoroutineScope(Dispatchers.IO).launch(
            block = SocketFdSender(this, sockPathName, fileDescriptor, null)
          )
        }
      }
    }
  }

  override fun onBind(intent: Intent): IBinder? {
    // Clients binding with this custom action get the service's own binder; any other intent,
    // including the system VpnService action, goes to the base implementation.
    if (intent.action == "evdetec.START_SERVICE") {
      return this.binder
    }
    return super.onBind(intent)
  }

  /**
   * Every status change in this class reaches clients through here, carrying either a
   * ServiceCallback code or a StatusSetter.
   */
  fun notifyCallbacks(action: (RemoteVpnCallback) -> Unit) {
    val task = NotifyTask(this, 1, action)

    synchronized(callbacks) { this.callbacks.removeAll(task) }
  }

  /**
   * Android calls this when VPN permission is revoked; it runs the full teardown, including
   * stopSelf.
   */
  override fun onRevoke() {
    teardown()
  }

  /**
   * Compares by binder rather than by object, because each IPC call can deliver a new proxy for
   * the same remote callback. A match returns early; otherwise b1 is appended and a
   * ServiceCallback with code 1 is sent.
   */
  override fun unregisterCallback(b1: RemoteVpnCallback?) {
    var itemExists = false;
    if (b1 != null) {
      val binder = b1.asBinder();
      val iterate = this.callbacks;
      synchronized(iterate) {
        for (any in iterate) {
          if (any.asBinder() == binder) {
            itemExists = true;
          }
        }
        if (itemExists) return;
        iterate.add(b1)
      }
      try {
        notifyCallbacks(ServiceCallback(this, 1))
      } catch (e: DeadObjectException) {
        val msg = "Exception: " + e.message + ", " + "Code: E10053"
        val crash = FirebaseCrashlytics.getInstance()
        try {
          crash.log(msg)
          crash.recordException(e)
        } catch (t: Throwable) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
      }
    }
  }


  /**
   * Extends the current timer by a stored setting: with timerOffset at 600 and a stored 1200,
   * clients receive 1800.
   */
  override fun startVpn() {
    val offset = timerOffset;
    setRemainingSeconds(
      offset + AppConfig.store.settings().getInt(3600, "J5nB1cSf")
    )
  }

  override fun isPaused(): Boolean {
    return this.internalMode;
  }

  /**
   * Passing true only records the flag. Passing false also restarts the countdown from
   * durationSeconds, zeroes elapsedSeconds and sends ServiceCallback code 2.
   */
  override fun setAutoStart(o: Boolean) {
    temporaryMode = o
    if (!o) {
      this.lastTrafficTime = System.currentTimeMillis()
      this.elapsedSeconds = 0
      setRemainingSeconds(this.durationSeconds)
      notifyCallbacks(ServiceCallback(this, 2))
    }
  }

  /**
   * Works like startVpn but reads a different setting, so it also adds to the timer rather than
   * replacing it.
   */
  override fun stopVpn() {
    val offset = timerOffset;
    setRemainingSeconds(
      offset + AppConfig.store.settings().getInt(7200, "X2pL7zVw")
    );
  }

  /**
   * Mode 0 adds nothing. Mode n above 0 adds the seconds of entry n-1 of extraTimeOptions, so mode
   * 2 uses index 1. A negative mode adds nothing, and a mode past the list size throws
   * IndexOutOfBoundsException.
   */
  override fun setMode(mode: Int) {
    selectedIndex = mode
    val list = AppConfig.extraTimeOptions()
    this.setRemainingSeconds(
      timerOffset + (if (mode > 0) list[mode - 1].seconds() else 0)!!
    )
  }

  /**
   * Returns the mode last set by setMode; onStartCommand resets it to initialFlag.
   */
  override fun getState(): Int {
    return selectedIndex
  }

  /**
   * Stores the value and pushes it to clients through StatusSetter, so every timer change reaches
   * bound callers.
   */
  fun setRemainingSeconds(s: Int) {
    timerOffset = s
    notifyCallbacks(StatusSetter(s))
  }

  override fun isRunning(): Boolean {
    return running;
  }

  override fun isConnected(): Boolean {
    return temporaryMode
  }

  /**
   * Called from onRevoke, resetTasks and the failure path of startVpn2. Each step tolerates state
   * that is already gone (shut-down executors, a null process, a null interface) and either logs
   * or ignores its exceptions.
   */
  fun teardown() {
    this.running = false
    var mNotificationManager =
      this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    mNotificationManager.cancel(1002)
    this.stopped = true
    for (o: ScheduledExecutorService in this.tasks) {
      if (!o.isShutdown) {
        o.shutdownNow()
      }
    }
    this.tasks.clear()

    // Unregisters only on API 28 and above, the same check startVpn2 uses for requestNetwork.
    if (Build.VERSION.SDK_INT >= 28 && !networkCallbackFailed) {
      try {
        (connectivityManager as ConnectivityManager).unregisterNetworkCallback(
          networkCallback
        )
      } catch (e: RemoteException) {
        val msg = "Exception: " + e.message + ", code: " + "E10025"
        val crash = FirebaseCrashlytics.getInstance()
        try {
          crash.log(msg)
          crash.recordException(e)
        } catch (t: Throwable) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
        this.networkCallbackFailed = true
      } catch (e: Exception) {
        val msg = "Exception: " + e.message + ", code: " + "E10026"
        val crash = FirebaseCrashlytics.getInstance()
        try {
          crash.log(msg)
          crash.recordException(e)
        } catch (t: Throwable) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
      }
    }
    try {
      val process = this.v2rayProcess
      process?.destroy()
    } catch (e: Exception) {
    }

    val point = VpnConnector.v2rayPoint
    val notification = this.vpnStatusNotification
    var service: V2RayVpnService? = null
    // serviceRef is the SoftReference saved in onCreate; if it is null or cleared, the core stop,
    // broadcast, notification update and receiver unregister are all skipped.
    val reference = VpnConnector.serviceRef
    if (reference != null) {
      val serviceInterface = reference.get()
      if (serviceInterface != null) {
        service = serviceInterface as V2RayVpnService
        val v2rayPoint = VpnConnector.v2rayPoint
        // The core is stopped on the IO dispatcher, and only when VpnConnector reports it running.
        if (v2rayPoint.isRunning) {
          CoroutineScope(Dispatchers.IO).launch(
            block = StopBlock(2, null, 3)
          )
        }
        try {
          var intent = Intent()
          intent.action = "app.evdetec.v2ray.ang.action.activity"
          // setPackage restricts the broadcast to that package.
          intent.setPackage("com.selvirio.vpn")
          intent.putExtra("key", 41)
          intent.putExtra(
            "content", "" as Serializable
          )
          service.sendBroadcast(intent)
        } catch (e: Exception) {
        }
        // Passes the current internalMode, which is why resetTasks clears it first.
        notification.updateNotification("Disconnected", service.internalMode, false, "", 0, 0)
        try {
          // unregisterReceiver throws IllegalArgumentException when the receiver was never
          // registered; that case is logged, not rethrown.
          service.unregisterReceiver(VpnConnector.lock)
        } catch (e: Exception) {
          val msg = "Exception: " + e.message
          val crash = FirebaseCrashlytics.getInstance()
          try {
            crash.log(msg)
            crash.recordException(e)
          } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
          }
        }
      }
    }
    // stopped was set to true at the top of this method, so stopSelf is requested on every
    // teardown.
    if (this.stopped) {
      this.stopSelf()
    }

    synchronized(this) {
      try {
        this.vpnInterface?.close()
        this.vpnInterface = null
      } catch (e: Exception) {
      }
    }

  }

  /**
   * Each step depends on the one before it. An exception skips the rest, leaves serviceRef unset,
   * and is only logged with code E10009.
   */
  override fun onCreate() {
    super.onCreate()
    try {
      this.vpnStatusNotification = VpnStatusNotification(this, this)
      trafficHelper = TrafficHelper(this)
      // Permits disk and network access for the current thread, which is the main thread in
      // onCreate.
      StrictMode.setThreadPolicy(
        StrictMode.ThreadPolicy.Builder().permitAll().build()
      )
      val point = VpnConnector.v2rayPoint
      // This SoftReference is what VpnConnector.serviceRef holds; teardown later dereferences it
      // and casts it back to V2RayVpnService.
      val reference = SoftReference<VpnServiceInterface>(this)
      val ref = reference.get() as V2RayVpnService?
      val context: Context? = ref?.getApplicationContext()
      val homeDir = Utils.assetPath(reference.get() as V2RayVpnService?)
      // The Go environment is given the asset directory first, then Seq.setContext hands the
      // application context to the Go binding runtime.
      Libv2ray.initV2Env(homeDir, Utils.envKey())
      VpnConnector.serviceRef = reference
      Seq.setContext(context)
    } catch (e: Exception) {
      val msg = "Exception: " + e.message + ", code: " + "E10009"
      val crash = FirebaseCrashlytics.getInstance()
      try {
        crash.log(msg)
        crash.recordException(e)
      } catch (t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
      }
    }
  }

  /**
   * Applies the pref_language choice before resources load. Known codes map to fixed locales,
   * while auto or any unknown value uses the system's first locale, which also becomes the default
   * LocaleList. A null context is passed on as null.
   */
  override fun attachBaseContext(context: Context?) {
    val wrapper = if (context != null) {
      val s = KeyValueStore.getInstance().getString("pref_language") ?: "auto"
      val locale = when (s) {
        "ru" -> Locale("ru")
        "vi" -> Locale("vi")
        "zh-rCN" -> Locale("zh", "CN")
        "zh-rTW" -> Locale("zh", "TW")
        "en" -> Locale("en")
        else -> Resources.getSystem().configuration.locales.get(0)
      }
      val config = context.resources.configuration
      config.setLocale(locale)
      val localeList = LocaleList(locale)
      LocaleList.setDefault(localeList)
      config.setLocales(localeList)
      val newContext = context.createConfigurationContext(config)
      ContextWrapper(newContext)
    } else {
      null
    }
    super.attachBaseContext(wrapper)
  }

  /**
   * Reloads the four timing settings on every start command. For any non-null intent other than
   * JUST_START_SERVICE_STICKY, it then reads the launch extras and restarts the countdown.
   */
  override fun onStartCommand(intent: Intent?, i1: Int, i2: Int): Int {
    val store = AppConfig.store
    this.temporaryDurationSeconds = store.settings().getInt(300, "n7Lp4tQw")
    this.durationSeconds = store.settings().getInt(3600, "Zx2Ev5Hs")
    this.checkIntervalSeconds = store.settings().getInt(60, "a5GxT2wR")
    this.idleIntervalSeconds = store.settings().getInt(60, "L9dQe3Vp")
    if (intent != null && intent.action != "evdetec.JUST_START_SERVICE_STICKY") {
      val notification = this.vpnStatusNotification;
      notification.showNotification()
      if (intent.hasExtra("app.evdetec.free.CLASS_NAME")) {
        callingClassName = intent.getStringExtra("app.evdetec.free.CLASS_NAME") ?: ""
      }
      this.internalMode = intent.getBooleanExtra("app.evdetec.free.IS_INTERNAL", false);
      this.temporaryMode = intent.getBooleanExtra("app.evdetec.free.IS_TEMPORARY", false);
      // Temporary sessions count down from temporaryDurationSeconds, all others from
      // durationSeconds.
      val timeout =
        if (this.temporaryMode) this.temporaryDurationSeconds else this.durationSeconds
      setRemainingSeconds(timeout);
      // directMode keeps its previous value unless the extra is present.
      if (intent.hasExtra("app.evdetec.free.DIRECT")) {
        this.directMode = intent.getBooleanExtra("app.evdetec.free.DIRECT", true);
      }
      this.selectedIndex = initialFlag
      notifyCallbacks(ServiceCallback(this, 0))
      val point = VpnConnector.v2rayPoint;
      val statusNotification = this.vpnStatusNotification
      VpnConnector.notifyStatus(statusNotification);
    }
    // A null intent (a sticky restart) or an unknown action returns START_STICKY. START_SERVICE is
    // not restarted after the service is killed, and START_SERVICE_STICKY asks Android to
    // redeliver the same intent.
    return if (intent != null && "evdetec.START_SERVICE" == intent.action) {
      START_NOT_STICKY
    } else if (intent != null && "evdetec.START_SERVICE_STICKY" == intent.action) {
      START_REDELIVER_INTENT
    } else {
      START_STICKY
    };
  }

  /**
   * Needs onCreate to have set trafficHelper. The interface is built only if VpnService.prepare
   * reports that consent is already granted; otherwise only the traffic snapshot and the
   * per-second task start.
   */
  fun startVpn2() {
    this.networkCallbackFailed = false
    this.stopped = false
    this.elapsedSeconds = 0
    val g = trafficHelper;
    val uid = android.os.Process.myUid();
    val downVal = TrafficStats.getUidTxBytes(uid);
    // Index 0 holds received bytes and index 1 sent bytes; the initial and last values start from
    // the same snapshot.
    val longVal = longArrayOf(TrafficStats.getUidRxBytes(uid), downVal);

    g.initialRxBytes = longVal[0];
    g.lastRxBytes = longVal[0];
    g.initialTxBytes = longVal[1];
    g.lastTxBytes = longVal[1];

    // Stops executors left from a previous start, so only one per-second task runs.
    for (o: ScheduledExecutorService in this.tasks) {
      o.shutdownNow()
    }
    this.tasks.clear()
    this.lastTrafficTime = System.currentTimeMillis()

    val scheduledExecutorService =
      Executors.newSingleThreadScheduledExecutor()
    // Runs immediately, then one second after each run finishes; with a fixed delay, a slow run
    // pushes later ticks back instead of bunching them.
    scheduledExecutorService.scheduleWithFixedDelay(
      BackgroundTask(this, initialFlag),
      0L,
      1000L,
      TimeUnit.MILLISECONDS
    )

    tasks.add(scheduledExecutorService)
    if (VpnService.prepare(this) == null) {
      val builder = Builder()

      var routingRule = KeyValueStore.getInstance().getString("pref_routing_mode")
      if (routingRule == null) routingRule = ERoutingMode.GLOBAL_PROXY.value
      builder.setMtu(1500)
      builder.addAddress("26.26.26.1", 30)

      // Bypass modes route only the address/prefix entries listed in bypass_private_route. Every
      // other mode, including the GLOBAL_PROXY fallback for a missing preference, routes all IPv4
      // traffic.
      if (routingRule == ERoutingMode.BYPASS_LAN.value || routingRule == ERoutingMode.BYPASS_LAN_MAINLAND.value) {
        val bypassSubnets = resources.getStringArray(R.array.bypass_private_route)
        for (subnet in bypassSubnets) {
          val subnetInfo = subnet.split('/')
          builder.addRoute(subnetInfo[0], Integer.parseInt(subnetInfo[1]));
        }
      } else {
        builder.addRoute("0.0.0.0", 0)
      }
      if (KeyValueStore.getInstance().getBoolean("pref_prefer_ipv6")) {
        builder.addAddress("da26:2626::1", 126)

        if (routingRule == ERoutingMode.BYPASS_LAN.value || routingRule == ERoutingMode.BYPASS_LAN_MAINLAND.value) {
          // 2000::/3 is the global unicast IPv6 range, so bypass modes leave link-local and
          // unique-local addresses outside the tunnel.
          builder.addRoute("2000::", 3);
        } else {
          builder.addRoute("::", 0);
        }
      }
      if (KeyValueStore.getInstance().getBoolean("pref_local_dns_enabled")) {
        val dnsAddr = "26.26.26.2"
        builder.addDnsServer(dnsAddr)
      } else {
        // Falls back from pref_vpn_dns to pref_remote_dns, then to 1.1.1.1. The string is split on
        // commas and entries rejected by Utils.isIpAddress are dropped, so a list with no valid
        // entry leaves the interface without a DNS server.
        val vpnDnsStr = KeyValueStore.getInstance().getString("pref_vpn_dns")
          ?: KeyValueStore.getInstance().getString("pref_remote_dns") ?: "1.1.1.1"
        val vpnDnsList = vpnDnsStr.split(",")
        val vpnDnsAddressMutableList = mutableListOf<String>()
        for (addr in vpnDnsList) {
          if (Utils.isIpAddress(addr)) {
            vpnDnsAddressMutableList.add(addr)
          }
        }

        for (addr in vpnDnsAddressMutableList) {
          if (Utils.isIpAddress(addr)) {
            builder.addDnsServer(addr)
          }
        }
      }

      var appName: String? = null
      val getConfig: ServerConfig? = VpnConnector.serverConfig
      if (getConfig != null) {
        appName = getConfig.remarks
      }

      // The session label is the server config's remarks, or empty when no config is set.
      builder.setSession(appName ?: "")

      // Allowed and disallowed lists stay in separate branches because VpnService.Builder rejects
      // mixing them. Internal mode tunnels only this app and Google Play services.
      if (this.internalMode) {
        builder.addAllowedApplication(packageName)
        builder.addAllowedApplication("com.google.android.gms")
      } else {
        // When setting n8T1k5bQ is true (the default passed here), direct mode only excludes this
        // app and Play services. When it is false, direct mode excludes them too, and the stored
        // package set bM4l9ZsQ is excluded as well, with those two skipped in the loop.
        if (directMode && AppPrefs.store.getBoolean("n8T1k5bQ", true)) {
          builder.addDisallowedApplication(packageName);
          builder.addDisallowedApplication("com.google.android.gms");
        }
        val prefs = AppPrefs.store
        if (!prefs.getBoolean("n8T1k5bQ", true)) {
          if (directMode) {
            builder.addDisallowedApplication(packageName)
            builder.addDisallowedApplication("com.google.android.gms")
          }
          val list = prefs.settings().getStringSet("bM4l9ZsQ", null) ?: emptySet()
          for (pkg in list) {
            try {
              if (pkg != packageName && pkg != "com.google.android.gms") {
                builder.addDisallowedApplication(pkg)
              }
            } catch (e: Exception) {
              val msg = "Exception: " + e.message
              val crash = FirebaseCrashlytics.getInstance()
              try {
                crash.log(msg)
                crash.recordException(e)
              } catch (t: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(t)
              }
            }
          }
        }
      }
      // Closes any interface left from a previous start before a new one is established.
      try {
        this.vpnInterface?.close()
        this.vpnInterface = null
      } catch (e: Exception) {
        val msg = "Exception: " + e.message
        val crash = FirebaseCrashlytics.getInstance()
        try {
          crash.log(msg)
          crash.recordException(e)
        } catch (t: Throwable) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
      }
      if (Build.VERSION.SDK_INT >= 28) {
        try {
          (connectivityManager as ConnectivityManager).requestNetwork(
            networkRequest as NetworkRequest,
            networkCallback
          )
        } catch (e: Exception) {
          val msg = "Exception: " + e.message
          val crash = FirebaseCrashlytics.getInstance()
          try {
            crash.log(msg)
            crash.recordException(e)
          } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
          }
        }
      }
      // Builder.setMetered exists only from API 29.
      if (Build.VERSION.SDK_INT >= 29) {
        builder.setMetered(false);
      }
      try {
        // establish returns null when the app isn't prepared; turning that into an exception sends
        // it through teardown like any other failure. running becomes true only after a non-null
        // interface exists.
        this.vpnInterface = builder.establish()
        if (this.vpnInterface == null) {
          throw NullPointerException("Android establish() method returned null (Really broken network configuration?)")
        }
        this.running = true
        this.startCore();
      } catch (e: Exception) {
        val msg = "Exception: " + e.message
        val crash = FirebaseCrashlytics.getInstance()
        try {
          crash.log(msg)
          crash.recordException(e)
        } catch (t: Throwable) {
          FirebaseCrashlytics.getInstance().recordException(t)
        }
        teardown();
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // STOP_FOREGROUND_DETACH drops the foreground state but leaves the notification posted.
    stopForeground(STOP_FOREGROUND_DETACH)
  }

  override fun registerCallback(b1: RemoteVpnCallback?) {
    if (b1 != null) {
      val binder: IBinder = b1.asBinder()
      synchronized(callbacks) {
        this.callbacks.removeAll(
          DispatchFunction(3, binder)
        )
      }
    }
  }

  // Starts tun2socks, bridging the TUN interface to the local SOCKS port
  fun startCore() {
    // A missing or unparsable pref_socks_port leaves the port at 10808.
    val portStr = KeyValueStore.getInstance().getString("pref_socks_port")
    var port = Integer.parseInt("10808")
    if (portStr != null) {
      try {
        port = Integer.parseInt(portStr)
      } catch (e: Exception) {
      }
    }
    val tun2socksPath = File(
      getApplicationContext().applicationInfo.nativeLibraryDir,
      "libtun2socks.so"
    ).absolutePath
    // The netif address and mask match the /30 on the TUN interface, and tunmtu matches its 1500
    // MTU. --sock-path is relative, resolving inside filesDir, where the process is started.
    val cmd =
      ArrayList(
        listOf(
          tun2socksPath,
          "--netif-ipaddr", "26.26.26.2",
          "--netif-netmask", "255.255.255.252",
          "--socks-server-addr", "127.0.0.1:${port}",
          "--tunmtu", "1500",
          "--sock-path", "sock_path",
          "--enable-udprelay",
          "--loglevel", "none"
        )
      )
    if (KeyValueStore.getInstance().getBoolean("pref_prefer_ipv6")) {
      // Pairs with the ::1 address that startVpn2 gives the TUN interface under the same
      // preference.
      val ipv6Addr = "da26:2626::2"
      cmd.add("--netif-ip6addr")
      cmd.add(ipv6Addr)
    }
    if (KeyValueStore.getInstance().getBoolean("pref_local_dns_enabled")) {
      val dnsPortStr = KeyValueStore.getInstance().getString("pref_local_dns_port")
      // A missing or unparsable pref_local_dns_port leaves the port at 10853.
      var dnsPort = Integer.parseInt("10853")
      if (dnsPortStr != null) {
        try {
          dnsPort = Integer.parseInt(dnsPortStr)
        } catch (e: Exception) {
        }
      }
      cmd.add("--dnsgw");
      cmd.add("127.0.0.1:$dnsPort");
    }
    try {
      val processBuilder = ProcessBuilder(cmd)
      processBuilder.redirectErrorStream(true)
      // Destroys any earlier process first, so a restart doesn't leave the previous tun2socks
      // running; stderr is merged into stdout.
      this.v2rayProcess?.destroy()
      this.v2rayProcess = processBuilder.directory(getApplicationContext().filesDir).start()
      // Starts BackgroundTask with argument 1 on its own thread, then sends the descriptor.
      // sendSocketFd launches asynchronously, so startCore returns without waiting for the
      // handoff.
      Thread(BackgroundTask(this, 1)).start()
      sendSocketFd()
    } catch (e: Exception) {
      val msg = "Exception: " + e.message
      val crash = FirebaseCrashlytics.getInstance()
      try {
        crash.log(msg)
        crash.recordException(e)
      } catch (t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
      }
    }
  }

}
