/*
 * Serves several unrelated roles, and each constructor fixes what primary, secondary and counter
 * hold. Built with an InitializationLogger, it carries an init-info record stamped with an id, the
 * loader's detected source and the Cronet version. Built from a timestamp, token and app version,
 * it is a stored messaging token that encodeToken and parseToken round-trip through JSON. Built
 * with a ServiceBinder and NodeManager, it drives VPN connect, retry and disconnect flows, queries
 * the bound service and pushes state changes to the activity. Built with a MeasurementStore and
 * app id, it pages raw events out of SQLite, with counter tracking the last row id read.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.VpnService;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import org.chromium.net.impl.ImplVersion;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionController {
    /**
     * Holds the InitializationLogger, ServiceBinder, app id or token, depending on the
     * constructor; methods cast it without checking, so each method works only on an instance from
     * its matching constructor.
     */
    public final Object primary;
    /**
     * Holds the init-info record, NodeManager, MeasurementStore or app version, again fixed by the
     * constructor used.
     */
    public final Object secondary;
    /**
     * Means a start time, a connect request counter, the last raw-event row id read (-1 reads from
     * the start) or a token timestamp, depending on the constructor.
     */
    public long counter;

    public ConnectionController(InitializationLogger logger, long initializationId, long startTime) {
        CronetInitInfo info = new CronetInitInfo();
        // Both latencies start at -1 before the record is handed over.
        info.firstLatency = -1;
        info.secondLatency = -1;
        info.source = CronetSource.CRONET_SOURCE_UNSPECIFIED;
        secondary = info;
        this.primary = logger;
        ((CronetInitInfo) secondary).id = initializationId;
        ((CronetInitInfo) secondary).source = CronetLoader.detectedSource;
        ((CronetInitInfo) secondary).cronetVersion = ImplVersion.getCronetVersion();
        this.counter = startTime;
    }

    /**
     * Returns null instead of throwing when JSON encoding fails, so callers must handle a null
     * result; timestamp 5, token "t" and version "1" give an object with exactly those three
     * values.
     */
    public static String encodeToken(long timestamp, String token, String appVersion) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("appVersion", appVersion);
            object.put("timestamp", timestamp);
            return object.toString();
        } catch (JSONException e) {
            Log.w("FirebaseMessaging", "Failed to encode token: " + e);
            return null;
        }
    }

    public static ConnectionController parseToken(String s) {
        // Both null and "" yield null rather than an empty token.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // Plain values are tokens stored before the JSON format was used
        if (s.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(s);
                String token = object.getString("token");
                String appVersion = object.getString("appVersion");
                // getString and getLong throw when a key is missing, so JSON lacking any of the
                // three keys falls into the catch and yields null.
                return new ConnectionController(object.getLong("timestamp"), token, appVersion);
            } catch (JSONException e) {
                Log.w("FirebaseMessaging", "Failed to parse token: " + e);
                return null;
            }
        }
        // A legacy plain value becomes a token with timestamp 0 and no app version.
        return new ConnectionController(0L, s, null);
    }

    /**
     * Returns false when the binder is unbound or the remote call fails. A RemoteException is
     * printed, logged and recorded to Crashlytics; if that reporting itself throws, the throwable
     * is wrapped in FailedResult and recorded on its own.
     */
    public final boolean isServiceActive() {
        VpnConnector binder = (VpnConnector) this.primary;
        if (binder.busy) {
            try {
                return ((ServiceContext) binder.connection).isTemporary();
            } catch (RemoteException e) {
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                Object outcome;
                try {
                    e.printStackTrace();
                    instance.log("RemoteException, mMsgReceiver in Activity, code: E10001");
                    instance.recordException(e);
                    // Unit marks that reporting succeeded, so exceptionOf finds no failure
                    // and nothing more is recorded.
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = new FailedResult(t);
                }
                Throwable failure = ResultWrapper.exceptionOrNull(outcome);
                if (failure != null) {
                    FirebaseCrashlytics.getInstance().recordException(failure);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike its sibling checks, this returns a Boolean where null means unknown: the binder is
     * unbound or the call failed. Callers must test for null before unboxing.
     */
    public final Boolean isServiceRunning() {
        VpnConnector binder = (VpnConnector) this.primary;
        if (binder.busy) {
            try {
                return ((ServiceContext) binder.connection).isRunning();
            } catch (RemoteException e) {
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                Object outcome;
                try {
                    e.printStackTrace();
                    instance.log("RemoteException, mMsgReceiver in Activity, code: E10001");
                    instance.recordException(e);
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = new FailedResult(t);
                }
                Throwable failure = ResultWrapper.exceptionOrNull(outcome);
                if (failure != null) {
                    FirebaseCrashlytics.getInstance().recordException(failure);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Follows the same pattern as isServiceActive: false when unbound or on a remote failure,
     * which is reported to Crashlytics.
     */
    public final boolean isServiceEstablished() {
        VpnConnector binder = (VpnConnector) this.primary;
        if (binder.busy) {
            try {
                return ((ServiceContext) binder.connection).isInternal();
            } catch (RemoteException e) {
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                Object outcome;
                try {
                    e.printStackTrace();
                    instance.log("RemoteException, mMsgReceiver in Activity, code: E10001");
                    instance.recordException(e);
                    outcome = Unit.INSTANCE;
                } catch (Throwable t) {
                    outcome = new FailedResult(t);
                }
                Throwable failure = ResultWrapper.exceptionOrNull(outcome);
                if (failure != null) {
                    FirebaseCrashlytics.getInstance().recordException(failure);
                }
                return false;
            }
        }
        return false;
    }

    public final void connect(NewSchoolActivity activity, StatusListener statusListener,
                              LifecycleListener lifecycleListener, SessionObserver sessionObserver,
                              NodeManager nodeManager, ConnectTrigger trigger, boolean userInitiated) {
        // Pre-increments, so every call gets a fresh id: counter 4 gives requestId 5 and leaves
        // counter at 5.
        long requestId = counter = 1L + counter;
        AdsManager adsManager = AdsManager.getInstance(activity);
        boolean initialized = adsManager.initialized;
        ConnectTrigger none = ConnectTrigger.NONE;
        ConnectTrigger convert = ConnectTrigger.CONVERT_TO_PERMANENT;
        // Defers only a real trigger (not NONE or CONVERT_TO_PERMANENT) when ads are uninitialized
        // and the node manager is not known to be connected. Boolean.TRUE.equals treats a null
        // isConnected as not connected.
        if (!initialized && !Boolean.TRUE.equals(nodeManager.isConnected()) && trigger != none && trigger != convert) {
            // Defer the connect until the ads manager has finished initializing
            PendingConnect pending = new PendingConnect(this, requestId, activity, statusListener,
                    lifecycleListener, sessionObserver, nodeManager, trigger, userInitiated);
            // Reads the flag again, so a connect is run at once instead of queued if
            // initialization finished after the first read.
            if (adsManager.initialized) {
                pending.run();
                return;
            }
            // The queued task keeps the request id taken above; running it is left to AdsManager.
            adsManager.pendingTasks.add(pending);
            return;
        }
        ConnectTrigger atHome = ConnectTrigger.CONNECT_AT_HOME;
        if (trigger != none && trigger != convert) {
            // A home-screen trigger while connected acts as a toggle, so it is logged as a
            // disconnect request.
            if (trigger == atHome && Boolean.TRUE.equals(nodeManager.isConnected())) {
                activity.getConnectLogger().logDisconnectRequest();
            } else {
                activity.getConnectLogger().logConnectRequest(trigger);
            }
        }
        // The node manager is reset and re-attached to this listener before its connection is read
        // below.
        nodeManager.startConnection();
        nodeManager.refreshSelection(statusListener);
        VpnConnector2 connection = nodeManager.connection;
        if (connection != null && trigger != convert && trigger != none) {
            Boolean yes = Boolean.TRUE;
            // Toggles off: the home trigger while connected tears down both the connection and the
            // session.
            if (yes.equals(nodeManager.isConnected()) && trigger == atHome) {
                connection.cancel();
                disconnect(activity, statusListener, "user_disconnect");
                return;
            }
            // VpnService.prepare returns null only when VPN permission is already granted;
            // otherwise control falls through to the ServiceBinder path at the end.
            if (VpnService.prepare(activity) == null) {
                // A switch while connected stops the current session first, with reason
                // "server_switch".
                if (yes.equals(nodeManager.isConnected())) {
                    stopSession(activity, "server_switch");
                }
                // Only the servers-list trigger pins a server id; every other trigger passes null.
                String serverId = trigger == ConnectTrigger.CONNECT_AT_SERVERS_LIST
                        ? nodeManager.getCurrentServerId() : null;
                connection.start(new RetryConnectAction(this, activity, statusListener, trigger,
                        sessionObserver, (byte) 3));
                NewSchoolActivity listenerActivity = (NewSchoolActivity) statusListener;
                // The UI shows Connecting before the availability check, which is handed every
                // argument needed to finish the connect.
                listenerActivity.updateConnectionState(ConnectionState.Connecting);
                connection.whenReady(new AvailabilityCheck(this, connection, activity, listenerActivity,
                        nodeManager, trigger, sessionObserver, serverId, lifecycleListener, userInitiated));
                return;
            }
        }
        // Runs when there is no connection and no alternative nodes. A splash trigger silently
        // hands control back to the splash observer; every other trigger shows a toast.
        if (nodeManager.connection == null && !nodeManager.canConnect() && trigger != none && trigger != convert
                && (trigger != atHome || !Boolean.TRUE.equals(nodeManager.isConnected()))) {
            ConnectionState state = ConnectionState.Disconnected;
            ((NewSchoolActivity) statusListener).updateConnectionState(state);
            if (trigger != ConnectTrigger.CONNECT_AT_SPLASH && trigger != ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY) {
                Toast.makeText(activity, "No servers are available. Please relaunch EvdeTec.", Toast.LENGTH_SHORT).show();
                return;
            }
            ((NewSchoolActivity) sessionObserver).onSplashReady();
            return;
        }
        ((VpnConnector) this.primary).handleScenario(activity, statusListener, lifecycleListener, sessionObserver,
                nodeManager, trigger);
    }

    public final void retryConnect(Context context, StatusListener statusListener, SessionObserver sessionObserver,
                                   NodeManager nodeManager, Boolean interactive, boolean adGateSkip) {
        Boolean yes = Boolean.TRUE;
        // The whole retry is skipped when the context is the activity and it reports the action as
        // blocked.
        if (!(context instanceof NewSchoolActivity) || !((NewSchoolActivity) context).shouldBlockAction(false)) {
            VpnConnector2 connection = nodeManager.connection;
            ServerEntry nextNode = null;
            if (connection != null) {
                // An attempt that has already succeeded only refreshes the UI to Connected and,
                // outside interactive mode, releases the splash.
                if (connection.verified) {
                    ConnectionState state = ConnectionState.Connected;
                    ((NewSchoolActivity) statusListener).updateConnectionState(state);
                    if (!interactive) {
                        ((NewSchoolActivity) sessionObserver).onSplashReady();
                    }
                    return;
                }
                if (adGateSkip) {
                    connection.eventLog.end("ad_gate_skip");
                    ServerEntry current = connection.currentServer;
                    String nodeId;
                    // The node id is captured before currentNode is cleared below.
                    if (current == null) {
                        nodeId = null;
                    } else {
                        nodeId = current.getId();
                    }
                    CallbackRunnable timeout = connection.timeoutTask;
                    // Cancels the pending timeout so it cannot fire for the node being abandoned.
                    if (timeout != null) {
                        connection.mainHandler.removeCallbacks(timeout);
                    }
                    connection.pendingNode = null;
                    connection.currentServer = null;
                    connection.adGateActive = false;
                    // The skipped node's ad state is marked consumed under the registry lock, then
                    // ads are reloaded.
                    if (nodeId != null) {
                        AdsManager adsManager = AdsManager.getInstance(context);
                        AdStateRegistry registry = adsManager.registry;
                        if (registry != null) {
                            synchronized (registry) {
                                AdState adState = (AdState) registry.states.get(nodeId);
                                if (adState != null) {
                                    adState.consumed = true;
                                }
                            }
                        }
                        adsManager.reload();
                    }
                } else {
                    connection.onAttemptFinished("failure", "handshake", null);
                }
                // The stop reason records whether this was an ad-gate skip or a plain retry.
                stopSession(context, adGateSkip ? "ad_gate_skip" : "retry_server");
            }
            // Stops a VPN that is still reported connected even though no connection object
            // remains.
            if (nodeManager.connection == null && Boolean.TRUE.equals(nodeManager.isConnected())) {
                VpnConnector.sendDiagnosticBroadcast(context, "retry_server");
            }
            nodeManager.refreshSelection(statusListener);
            VpnConnector2 activeConnection = nodeManager.connection;
            ColorStop result;
            attempt: {
                if (activeConnection != null) {
                    SearchParams retryWindow = activeConnection.cooldown;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Picks another node only inside an active retry window: enabled, before its
                    // deadline, fewer than 4 node ids tried, and not connected. With 3 ids tried
                    // it may pick; at 4 it gives up.
                    if (retryWindow.active && elapsedRealtime < retryWindow.deadline
                            && ((HashSet) retryWindow.excluded).size() < 4 && !activeConnection.verified) {
                        // Mode 0 always picks a next node; any other mode needs auto retry
                        // enabled.
                        if (activeConnection.mode != 0) {
                            PreferenceStore store = ConfigStore.store;
                            if (ConfigStore.isAutoRetryEnabled()) {
                                nextNode = nodeManager.connection.pickNextServer();
                            }
                        } else {
                            nextNode = nodeManager.connection.pickNextServer();
                        }
                    }
                    if (nextNode == null) {
                        Boolean no = Boolean.FALSE;
                        result = new ColorStop(no, "Connection failed. Tap Connect to try again.");
                    } else {
                        nodeManager.connectTo(statusListener, nextNode.getId(), false);
                        result = new ColorStop(yes, "");
                    }
                } else if (++nodeManager.attemptCount < nodeManager.maxAttempts) {
                    PreferenceStore store = ConfigStore.store;
                    if (ConfigStore.isAutoRetryEnabled()) {
                        MMKV mmkv = ConfigStore.store.getMmkv();
                        // The flag defaults to false when no MMKV store is available.
                        if (mmkv != null ? mmkv.decodeBool("Yx2k4VpB", false) : false) {
                            if (!nodeManager.getServers().isEmpty()) {
                                for (ServerGroup group : (List<ServerGroup>) nodeManager.getServers()) {
                                    if (!Objects.equals(group.getCode(), nodeManager.getCurrentConfig().getCode())) {
                                        continue;
                                    }
                                    // Only the selected group is scanned, and retryCount indexes
                                    // its nodes: count 1 in a three-node group connects to the
                                    // second node. A group too small, or none selected, ends with
                                    // the failure message.
                                    if (nodeManager.attemptCount < group.getEntries().size()) {
                                        nodeManager.connectTo(statusListener,
                                                ((ServerEntry) group.getEntries().get(nodeManager.attemptCount)).getId(), true);
                                        Boolean success = Boolean.TRUE;
                                        result = new ColorStop(success, "");
                                        break attempt;
                                    }
                                    break;
                                }
                                Boolean no = Boolean.FALSE;
                                String message = "Connection failed, No more " + nodeManager.getCurrentConfig().getGroupName()
                                        + " server is available";
                                result = new ColorStop(no, message);
                            } else {
                                Boolean no = Boolean.FALSE;
                                result = new ColorStop(no, "No servers are available. Please relaunch EvdeTec.");
                            }
                        } else if (nodeManager.connectRandom(statusListener, true)) {
                            result = new ColorStop(yes, "");
                        } else {
                            Boolean no = Boolean.FALSE;
                            result = new ColorStop(no, "No servers are available. Please relaunch EvdeTec.");
                        }
                    } else {
                        Boolean no = Boolean.FALSE;
                        result = new ColorStop(no, "Connection failed, Select another server or Turn on auto retry.");
                    }
                } else {
                    Boolean no = Boolean.FALSE;
                    result = new ColorStop(no, "Retry limit reached");
                }
            }
            // A success with alternatives remaining schedules a delayed retry (500,
            // non-interactive) instead of finishing here.
            if ((Boolean) result.first && nodeManager.canConnect()) {
                ((VpnConnector) this.primary).startVpnDelayed(context, statusListener, sessionObserver, nodeManager,
                        Boolean.FALSE, 500);
                return;
            }
            String message;
            // A success without alternatives still ends the attempt, with the no-servers message.
            if ((Boolean) result.first) {
                message = "No servers are available. Please relaunch EvdeTec.";
            } else {
                message = (String) result.second;
            }
            VpnConnector2 finalConnection = nodeManager.connection;
            // With a live connection it is disconnected and the session closed before the message
            // or splash release.
            if (finalConnection != null) {
                finalConnection.cancel();
                disconnect(context, statusListener, "worldwide_session_end");
                if (!interactive) {
                    ((NewSchoolActivity) sessionObserver).onSplashReady();
                    return;
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!interactive) {
                ((NewSchoolActivity) sessionObserver).onSplashReady();
                return;
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Without a connection the state is walked through Disconnecting to Disconnected so
            // listeners see both steps.
            ConnectionState state = ConnectionState.Disconnecting;
            NewSchoolActivity activity = (NewSchoolActivity) statusListener;
            activity.updateConnectionState(state);
            activity.updateConnectionState(ConnectionState.Disconnected);
            return;
        }
    }

    /**
     * With auto retry off there is no retry: the UI shows Connected only if already connected, and
     * a non-interactive flow releases the splash. Otherwise it delegates to retryConnect with the
     * ad gate skipped.
     */
    public final void retryWithAdGateSkip(Context context, StatusListener statusListener,
                                          SessionObserver sessionObserver, NodeManager nodeManager,
                                          Boolean interactive) {
        PreferenceStore store = ConfigStore.store;
        if (!ConfigStore.isAutoRetryEnabled()) {
            ConnectionState state;
            if (!Boolean.TRUE.equals(nodeManager.isConnected())) {
                VpnConnector2 connection = nodeManager.connection;
                if (connection != null && connection.verified) {
                    state = ConnectionState.Connected;
                    ((NewSchoolActivity) statusListener).updateConnectionState(state);
                }
            } else {
                state = ConnectionState.Connected;
                ((NewSchoolActivity) statusListener).updateConnectionState(state);
            }
            if (!interactive) {
                ((NewSchoolActivity) sessionObserver).onSplashReady();
            }
            return;
        }
        retryConnect(context, statusListener, sessionObserver, nodeManager, interactive, true);
    }

    public final void disconnect(Context context, StatusListener statusListener, String reason) {
        // The session is stopped first; the two state updates follow in order so listeners always
        // see Disconnecting before Disconnected.
        stopSession(context, reason);
        NewSchoolActivity activity = (NewSchoolActivity) statusListener;
        activity.updateConnectionState(ConnectionState.Disconnecting);
        activity.updateConnectionState(ConnectionState.Disconnected);
    }

    public final void stopSession(Context context, String reason) {
        // Clears the ads manager's node and group selection before stopping the VPN with the given
        // reason, then marks the node manager not connected.
        Selection selection = AdsManager.getInstance(context).selection;
        selection.node = null;
        selection.group = null;
        VpnConnector.sendDiagnosticBroadcast(context, reason);
        ((NodeManager) secondary).setConnected(Boolean.FALSE);
    }

    // Reads up to 1000 raw events stored after the last returned row id
    public final List nextRawEventsBatch() {
        MeasurementStore store = (MeasurementStore) this.secondary;
        ArrayList list = new ArrayList<>();
        List result = list;
        String[] args = new String[2];
        String appId = (String) this.primary;
        args[0] = appId;
        // counter is an exclusive lower bound on rowid; -1 from the two-argument constructor
        // selects every row.
        args[1] = String.valueOf(counter);
        Cursor cursor = null;
        try {
            cursor = store.getDatabase()
                    .query("raw_events",
                    new String[]{"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime",
                    "elapsed_time"}, "app_id = ? and rowid > ?", args, null, null, "rowid", "1000");
            if (cursor.moveToFirst()) {
                do {
                    boolean realtime = false;
                    long rowId = cursor.getLong(0);
                    long fingerprint = cursor.getLong(3);
                    // Only a stored 1 counts as realtime; any other value reads as false.
                    if (cursor.getLong(5) == 1L) {
                        realtime = true;
                    }
                    long elapsedTime = cursor.getLong(6);
                    byte[] data = cursor.getBlob(4);
                    // counter advances before parsing, so a row that fails to merge is still
                    // skipped by the next call rather than read again.
                    if (rowId > counter) {
                        counter = rowId;
                    }
                    RawEventBuilder builder;
                    try {
                        builder = (RawEventBuilder) ProtoParsing.mergeFrom(RawEvent.newBuilder(), data);
                    } catch (IOException e) {
                        store.monitor().error.log(LogFormat.wrapAppId(appId), e,
                                "Data loss. Failed to merge raw event. appId");
                        continue;
                    }
                    String name = cursor.getString(1);
                    if (name == null) {
                        name = "";
                    }
                    builder.setName(name);
                    long timestamp = cursor.getLong(2);
                    // copyOnWrite precedes each direct write to builder.instance.
                    builder.copyOnWrite();
                    ((RawEvent) builder.instance).setTimestamp(timestamp);
                    builder.copyOnWrite();
                    ((RawEvent) builder.instance).setElapsedTime(elapsedTime);
                    list.add(new RawEventEntry(rowId, fingerprint, realtime, (RawEvent) builder.build()));
                } while (cursor.moveToNext());
            } else {
                // A query with no rows returns the shared immutable empty list instead of the
                // fresh one.
                result = Collections.EMPTY_LIST;
            }
        } catch (SQLiteException e) {
            store.monitor().error.log(LogFormat.wrapAppId(appId), e,
                    "Data loss. Error querying raw events batch. appId");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Starts the cursor at -1, so the first batch begins with the lowest row id.
     */
    public ConnectionController(MeasurementStore store, String appId) {
        this.secondary = store;
        // appId must be non-empty.
        Checks.checkNotEmpty(appId);
        this.primary = appId;
        counter = -1L;
    }

    public ConnectionController(MeasurementStore store, String appId, long timestamp) {
        this.secondary = store;
        Checks.checkNotEmpty(appId);
        this.primary = appId;
        // Starts after the newest row older than timestamp, or at -1 if none: rows 7 (timestamp
        // 100) and 9 (timestamp 200) with timestamp 150 set counter 7, so the batch begins at row
        // 9.
        counter = store.queryForLong(-1L,
                "select rowid from raw_events where app_id = ? and timestamp < ? order by rowid desc limit 1",
                new String[]{appId, String.valueOf(timestamp)});
    }

    /**
     * Used by the VPN methods; counter starts at 0 and serves as connect's request id.
     */
    public ConnectionController(VpnConnector binder, NodeManager nodeManager) {
        this.primary = binder;
        this.secondary = nodeManager;
    }

    public ConnectionController(long timestamp, String token, String appVersion) {
        this.primary = token;
        this.secondary = appVersion;
        this.counter = timestamp;
    }
}
