/*
 * Keeps five untyped slots (connection, host, layer, scenario, busy) whose meaning depends on
 * which constructor or factory filled them. The two config constructors turn flag data into an
 * entry map held in layer, with tokens in host and connection. The RemoteVpnCallbackStub constructor
 * prepares a service connection for unbindVpnService. createSession holds ad-impression settings,
 * and createRenderer with getOrCreateLayer treats host as a RootLayout. handleScenario stores a
 * ConnectTrigger in scenario and routes through startVpnDelayed to startVpn, which reads that
 * trigger back to either start V2RayVpnService or request VPN permission.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;
import kotlin.Unit;

/**
 * Every method casts the Object fields to the type it expects, so calling a method on an instance
 * built by a different constructor fails with a ClassCastException.
 */
public final class VpnConnector implements ConnectionTarget {
    /**
     * Static, so it is shared by all instances; once a NodeRenderer constructor throws, it stays
     * false and every later createRenderer call skips straight to ViewRenderer.
     */
    public static boolean nodeRendererSupported = true;
    public Object connection;
    /**
     * Means different things per mode: bound-to-service in unbindVpnService and handleScenario, a
     * re-entry guard in computeState, and the caller's flag for instances made by createSession.
     */
    public boolean busy;
    public Object host;
    public Object layer;
    public Object scenario;

    /**
     * Leaves every Object slot null; createSession uses this and fills the slots itself.
     */
    public VpnConnector() {
        this.busy = false;
    }

    /**
     * Merges the overrides carried in configValues into the snapshot's flag list, then stores
     * every resulting flag plus three reserved token entries in layer. busy starts true here,
     * unlike in the other constructors.
     */
    public VpnConnector(ConfigBundleData configBundleData, ConfigMode configMode) {
        this.busy = true;
        ConfigSnapshot configSnapshot = configBundleData.snapshot;
        ConfigValues configValues = configBundleData.values;
        if (configSnapshot.flags.isEmpty()) {
            ConfigValues.getDefaultInstance().equals(configValues);
        }
        this.host = configValues.getSnapshotToken();
        this.connection = configValues.getVersionToken();
        Map map = null;
        // The override map is read only when the count is nonzero, so an empty override list
        // leaves map null.
        if (configValues.getOverrideCount() != 0) {
            map = configValues.getOverrideMap();
        }
        if (map != null) {
            Collection collection = map.keySet();
            if (!(collection instanceof ImmutableKeySet) || collection instanceof SortedSet
                    || ((ImmutableKeySet) collection).isPartialView()) {
                Object[] keys = collection.toArray();
                ImmutableKeySet.construct(keys.length, keys);
            }
        } else {
            int characteristics = ImmutableKeySet.SPLITERATOR_CHARACTERISTICS;
            Object[] emptyArray = RegularKeySet.EMPTY_ARRAY;
        }
        if (configSnapshot != null) {
            if (configValues.getOverrideCount() > 0) {
                Iterable iterable = configValues.getOverrideMap().values();
                EntryMap snapshot;
                if (iterable == null) {
                    snapshot = EntryMap.EMPTY;
                } else {
                    // Overrides are first gathered into a typed holder keyed by flag name, so they
                    // can be matched against the snapshot by name below.
                    MultiTypeHolder multiTypeHolder = new MultiTypeHolder(4);
                    for (FlagOverrideProto flagOverride : (Iterable<FlagOverrideProto>) iterable) {
                        // A value case of 0 means no value is set and aborts; cases 1 to 5,
                        // shifted down by one, select long, boolean, double, string and bytes.
                        int valueCase = flagOverride.getValueCase();
                        if (valueCase == 0) {
                            throw null;
                        }
                        int i = valueCase - 1;
                        if (i == 0) {
                            multiTypeHolder.putEntry(flagOverride.getName(), flagOverride.getLongValue());
                        } else if (i == 1) {
                            multiTypeHolder.putEntry(flagOverride.getName(), flagOverride.getBooleanValue());
                        } else if (i == 2) {
                            multiTypeHolder.putEntry(flagOverride.getName(), flagOverride.getDoubleValue());
                        } else if (i == 3) {
                            multiTypeHolder.putEntry(flagOverride.getName(), flagOverride.getStringValue());
                        } else if (i == 4) {
                            multiTypeHolder.putEntry(flagOverride.getName(), flagOverride.getBytesValue().copyBytes());
                        } else {
                            // Any value case above 5 reports the flag name and aborts the
                            // constructor.
                            Reporter.fail("Could not serialize Flag for override: ".concat(String.valueOf(flagOverride.getName())));
                            throw null;
                        }
                    }
                    snapshot = multiTypeHolder.snapshot(false);
                }
                // An empty override map leaves configSnapshot untouched, so its original flags go
                // straight to the final map below.
                if (!snapshot.isEmpty()) {
                    // A mutable copy lets each match be removed; whatever keys remain after the
                    // loop are overrides for flags the snapshot does not have.
                    HashMap<String, Object> hashMap = new HashMap<>((Map<String, Object>) snapshot);
                    FlagSet flagSet = configSnapshot.flags;
                    ArrayGrowth arrayGrowth = new ArrayGrowth(4);
                    EntryIterator it = flagSet.iterator();
                    IteratorImpl iteratorImpl = (IteratorImpl) it;
                    while (iteratorImpl.hasNext()) {
                        FlagEntry flagEntry = (FlagEntry) iteratorImpl.next();
                        String str = flagEntry.name;
                        long j = flagEntry.id;
                        // A flag without a name is matched by the decimal form of its id, so a
                        // flag with id 42 picks up the override keyed "42".
                        if (str == null) {
                            str = Long.toString(j);
                        }
                        Object obj = hashMap.remove(str);
                        // A flag with no override is carried over unchanged.
                        if (obj == null) {
                            arrayGrowth.add(flagEntry);
                        } else if (obj instanceof String) {
                            arrayGrowth.add(new FlagEntry(flagEntry.id, flagEntry.name, 4, 0L, obj));
                        } else if (obj instanceof byte[]) {
                            arrayGrowth.add(new FlagEntry(flagEntry.id, flagEntry.name, 5, 0L, obj));
                        } else if (obj instanceof Boolean) {
                            // A boolean is stored in the type slot itself, true as 1 and false as
                            // 0, with the long slot left at 0.
                            arrayGrowth.add(new FlagEntry(flagEntry.id, flagEntry.name, ((Boolean) obj).booleanValue() ? 1 : 0, 0L, null));
                        } else if (obj instanceof Long) {
                            arrayGrowth.add(new FlagEntry(flagEntry.id, flagEntry.name, 2, ((Long) obj).longValue(), null));
                        } else if (obj instanceof Double) {
                            arrayGrowth.add(new FlagEntry(flagEntry.id, flagEntry.name, 3, Double.doubleToRawLongBits(((Double) obj).doubleValue()), null));
                        } else {
                            // Any other value type throws IllegalStateException naming the flag
                            // and the value.
                            String value = obj.toString();
                            throw new IllegalStateException(HashUtil.concat(
                                    new StringBuilder(String.valueOf(str).length() + 46 + value.length()),
                                    "Cannot serialize override for existing flag ", str, ": ", value));
                        }
                    }
                    // Overrides left over from the matching loop become new flags, added after all
                    // existing ones in HashMap iteration order.
                    for (String str2 : hashMap.keySet()) {
                        Object obj2 = hashMap.get(str2);
                        int length = str2.length();
                        // Keys that are plain positive numbers become ids instead of names
                        long j2 = 0;
                        // At most 19 characters are accepted, and the first character must be 1 to
                        // 9, so a leading zero keeps the key as a name.
                        if (length <= 19) {
                            if (length == 0) {
                                j2 = 0;
                            } else {
                                long charAt = str2.charAt(0) - '0';
                                if (charAt >= 1 && charAt <= 9) {
                                    boolean allDigits = true;
                                    for (int i2 = 1; i2 < length; i2++) {
                                        int charAt2 = str2.charAt(i2) - '0';
                                        if (charAt2 < 0 || charAt2 > 9) {
                                            allDigits = false;
                                            break;
                                        }
                                        charAt = (charAt * 10) + charAt2;
                                    }
                                    // A 19-digit key can overflow and wrap negative while
                                    // accumulating; the sign check and the upper bound reject such
                                    // values, and the key then stays a name.
                                    if (allDigits && charAt >= 0 && charAt <= 2305843009213693951L) {
                                        j2 = charAt;
                                    }
                                }
                            }
                        }
                        // Each new entry carries either a parsed id or the original key as its
                        // name, never both.
                        String str3 = j2 == 0 ? str2 : null;
                        if (obj2 instanceof String) {
                            arrayGrowth.add(new FlagEntry(j2, str3, 4, 0L, obj2));
                        } else if (obj2 instanceof byte[]) {
                            arrayGrowth.add(new FlagEntry(j2, str3, 5, 0L, obj2));
                        } else if (obj2 instanceof Boolean) {
                            arrayGrowth.add(new FlagEntry(j2, str3, ((Boolean) obj2).booleanValue() ? 1 : 0, 0L, null));
                        } else if (obj2 instanceof Long) {
                            arrayGrowth.add(new FlagEntry(j2, str3, 2, ((Long) obj2).longValue(), null));
                        } else if (obj2 instanceof Double) {
                            arrayGrowth.add(new FlagEntry(j2, str3, 3, Double.doubleToRawLongBits(((Double) obj2).doubleValue()), null));
                        } else {
                            String value2 = String.valueOf(obj2);
                            Reporter.fail(HashUtil.concat(new StringBuilder(str2.length() + 28 + value2.length()),
                                    "Cannot serialize override ", str2, ": ", value2));
                            throw null;
                        }
                    }
                    // The merged list replaces the snapshot, so the loop below sees existing flags
                    // first and then the appended new ones.
                    configSnapshot = new ConfigSnapshot(arrayGrowth.build());
                }
            }
            FlagSet flagSet2 = configSnapshot.flags;
            // The capacity adds three for the reserved token entries put after the flags.
            MultiTypeHolder create = EntryMap.create(flagSet2.entries.size() + 3);
            EntryIterator it2 = flagSet2.iterator();
            IteratorImpl iteratorImpl2 = (IteratorImpl) it2;
            while (iteratorImpl2.hasNext()) {
                FlagEntry flagEntry2 = (FlagEntry) iteratorImpl2.next();
                String str4 = flagEntry2.name;
                // Unnamed flags get the decimal id as their key, the same rule the merge used.
                if (str4 == null) {
                    str4 = Long.toString(flagEntry2.id);
                }
                create.putEntry(str4, flagEntry2.value());
            }
            // Three reserved keys carry the bundle's server token, snapshot token and
            // configuration version alongside the flags.
            create.putEntry("__phenotype_server_token", configValues.getServerToken());
            create.putEntry("__phenotype_snapshot_token", configValues.getSnapshotToken());
            create.putEntry("__phenotype_configuration_version", configValues.getConfigurationVersion());
            // layer ends up holding the finished map, and scenario holds the mode passed in.
            this.layer = create.snapshot(false);
            this.scenario = configMode;
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            Inflater inflater2 = new Inflater(true);
            try {
                throw null;
            } finally {
                inflater2.end();
            }
        } catch (IOException e3) {
            LogUtil.logError("Failed to inflate raw flags", e3);
            throw null;
        }
    }

    /**
     * Builds the same kind of entry map from a proto bundle, with no snapshot merge: every listed
     * flag goes straight in by name. Value cases above 5 are skipped here instead of aborting, and
     * busy starts false.
     */
    public VpnConnector(ProtoBundle protoBundle, ConfigMode configMode) {
        this.busy = false;
        ProtoBundle.getDefaultInstance().equals(protoBundle);
        this.host = protoBundle.getSnapshotToken();
        this.connection = protoBundle.getVersionToken();
        int characteristics = ImmutableKeySet.SPLITERATOR_CHARACTERISTICS;
        Object[] emptyArray = RegularKeySet.EMPTY_ARRAY;
        // The capacity is the flag count plus three for the reserved token entries added after the
        // loop.
        MultiTypeHolder multiTypeHolder = EntryMap.create(protoBundle.getFlagCount() + 3);
        for (FlagOverrideProto flagOverrideProto : (Iterable<FlagOverrideProto>) protoBundle.getFlagList()) {
            int valueCase = flagOverrideProto.getValueCase();
            // A value case of 0 (no value set) aborts, as in the config-bundle constructor.
            if (valueCase == 0) {
                throw null;
            }
            int i = valueCase - 1;
            if (i == 0) {
                multiTypeHolder.putEntry(flagOverrideProto.getName(), flagOverrideProto.getLongValue());
            } else if (i == 1) {
                multiTypeHolder.putEntry(flagOverrideProto.getName(), flagOverrideProto.getBooleanValue());
            } else if (i == 2) {
                multiTypeHolder.putEntry(flagOverrideProto.getName(), flagOverrideProto.getDoubleValue());
            } else if (i == 3) {
                multiTypeHolder.putEntry(flagOverrideProto.getName(), flagOverrideProto.getStringValue());
            } else if (i == 4) {
                multiTypeHolder.putEntry(flagOverrideProto.getName(), flagOverrideProto.getBytesValue().copyBytes());
            }
        }
        multiTypeHolder.putEntry("__phenotype_server_token", protoBundle.getServerToken());
        multiTypeHolder.putEntry("__phenotype_snapshot_token", protoBundle.getSnapshotToken());
        multiTypeHolder.putEntry("__phenotype_configuration_version", protoBundle.getConfigurationVersion());
        this.layer = multiTypeHolder.snapshot(false);
        this.scenario = configMode;
    }

    /**
     * Service-connection mode: layer holds a V2RayServiceConnection built with this instance, and
     * host keeps the receiver factory that unbindVpnService later unregisters. connection is left
     * null here.
     */
    public VpnConnector(RemoteVpnCallbackStub receiverFactory) {
        this.busy = false;
        this.layer = new V2RayServiceConnection(this);
        // Starts with the NONE trigger until handleScenario records a real one.
        this.scenario = ConnectTrigger.NONE;
        this.host = receiverFactory;
    }

    /**
     * Checks ad-impression settings in a fixed order (creative type, impression type, owner null,
     * owner NONE, then the JavaScript rule). It reports only the first problem found and returns
     * null for it; otherwise it returns a filled instance.
     */
    public static VpnConnector createSession(ads_mobile_sdk.d60 creativeType, ads_mobile_sdk.mc1 impressionType,
            ads_mobile_sdk.gl2 owner, ads_mobile_sdk.gl2 secondaryOwner, boolean flag) {
        if (creativeType == null) {
            Reporter.report("CreativeType is null");
            return null;
        } else if (impressionType == null) {
            Reporter.report("ImpressionType is null");
            return null;
        } else if (owner == null) {
            Reporter.report("Impression owner is null");
            return null;
        } else if (owner == ads_mobile_sdk.gl2.NONE) {
            Reporter.report("Impression owner is none");
            return null;
        } else {
            // DEFINED_BY_JAVASCRIPT is refused with a NATIVE owner, first for the creative type
            // here and then for the impression type in the next check.
            if (creativeType == ads_mobile_sdk.d60.DEFINED_BY_JAVASCRIPT && owner == ads_mobile_sdk.gl2.NATIVE) {
                Reporter.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
                return null;
            }
            if (impressionType != ads_mobile_sdk.mc1.DEFINED_BY_JAVASCRIPT || owner != ads_mobile_sdk.gl2.NATIVE) {
                VpnConnector vpnConnector = new VpnConnector();
                vpnConnector.layer = creativeType;
                vpnConnector.scenario = impressionType;
                vpnConnector.host = owner;
                // A missing secondary owner becomes NONE, so connection is never null for
                // instances built here.
                if (secondaryOwner == null) {
                    vpnConnector.connection = ads_mobile_sdk.gl2.NONE;
                } else {
                    vpnConnector.connection = secondaryOwner;
                }
                // busy is reused to hold the caller's flag in this mode.
                vpnConnector.busy = flag;
                return vpnConnector;
            }
            Reporter.report("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
            return null;
        }
    }

    /**
     * Sends a broadcast limited to one package, tagged with the current session id so the receiver
     * can tie the content string to the active attempt.
     */
    public static void sendDiagnosticBroadcast(Context context, String str) {
        try {
            Intent intent = new Intent();
            intent.setAction("app.evdetec.action.service");
            intent.setPackage("com.selvirio.vpn");
            intent.putExtra("vpn_diagnostic_attempt_id", SessionTracker.currentSession.id);
            intent.putExtra("key", 4);
            intent.putExtra("content", (Serializable) str);
            context.sendBroadcast(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * Picks a renderer while holding the connection object's monitor, so connection must be
     * non-null here. API 29 and above always use ModernRenderer; below that, NodeRenderer is tried
     * unless it failed before.
     */
    public final RenderHolder createRenderer() {
        RenderHolder renderHolder;
        synchronized (this.connection) {
            View rootView = (RootLayout) this.host;
            Renderer renderer;
            if (Build.VERSION.SDK_INT >= 29) {
                rootView.getUniqueDrawingId();
                renderer = new ModernRenderer();
            } else if (nodeRendererSupported) {
                try {
                    renderer = new NodeRenderer((RootLayout) this.host, new CanvasWrapper(), new DrawState());
                } catch (Throwable th) {
                    nodeRendererSupported = false;
                    renderer = new ViewRenderer(getOrCreateLayer((RootLayout) this.host));
                }
            } else {
                renderer = new ViewRenderer(getOrCreateLayer((RootLayout) this.host));
            }
            renderHolder = new RenderHolder(renderer);
        }
        return renderHolder;
    }

    /**
     * Lazily creates the draw layer and caches it in layer, so repeated calls return the same
     * view. layer must be null or an EmptyDrawLayout.
     */
    public final DrawLayout getOrCreateLayer(RootLayout rootLayout) {
        EmptyDrawLayout drawLayer = (EmptyDrawLayout) this.layer;
        if (drawLayer == null) {
            Context context = rootLayout.getContext();
            EmptyDrawLayout emptyDrawLayout = new EmptyDrawLayout(context);
            // Clipping is turned off so drawing can reach beyond the layer's bounds and padding.
            emptyDrawLayout.setClipChildren(false);
            emptyDrawLayout.setClipToPadding(false);
            emptyDrawLayout.setTag(R.id.hide_graphics_layer_in_inspector_tag, Boolean.TRUE);
            // Index -1 appends the layer after the root's existing children.
            rootLayout.addView(emptyDrawLayout, -1);
            this.layer = emptyDrawLayout;
            return emptyDrawLayout;
        }
        return drawLayer;
    }

    /**
     * The trigger is stored before dispatch because startVpn reads it back from scenario. Cases
     * follow ConnectTrigger's ordinal order, so reordering that enum changes which branch runs.
     */
    public final void handleScenario(Context context, StatusListener statusListener, LifecycleListener lifecycleListener, SessionObserver sessionObserver, NodeManager nodeManager, ConnectTrigger connectTrigger) {
        this.scenario = connectTrigger;
        switch (connectTrigger.ordinal()) {
            case 0: {
                // Ordinal 0 only logs. A failure of the log call itself is caught and recorded as
                // an exception instead of propagating.
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                Object outcome = Unit.INSTANCE;
                try {
                    instance.log("Scenario NONE occurred!");
                } catch (Throwable th) {
                    outcome = new FailedResult(th);
                }
                Throwable error = ResultWrapper.exceptionOrNull(outcome);
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            // Ordinals 1 and 2 show splash progress and connect at once without resetting the
            // attempt count.
            case 1:
            case 2:
                ((NewSchoolActivity) lifecycleListener).startSplashProgress(3);
                startVpnDelayed(context, statusListener, sessionObserver, nodeManager, false, 0);
                return;
            case 3:
                // With auto-select on, ordinal 3 only marks the state Disconnected and broadcasts;
                // otherwise it connects at once and resets the attempt count.
                if (nodeManager.isAutoSelect()) {
                    ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Disconnected);
                    sendDiagnosticBroadcast(context, "user_disconnect");
                    return;
                }
                ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Connecting);
                startVpnDelayed(context, statusListener, sessionObserver, nodeManager, true, 0);
                return;
            // Ordinal 4 shows Connecting right away but waits 500 ms before the start, which
            // resets the attempt count.
            case 4:
                ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Connecting);
                sendDiagnosticBroadcast(context, "reconnect_to_real");
                startVpnDelayed(context, statusListener, sessionObserver, nodeManager, true, 500);
                return;
            case 5:
                // Ordinal 5 acts only while bound: it marks the session inactive and shows
                // Connected. A dead remote process is ignored, and any other RemoteException is
                // logged with code E10018.
                if (this.busy) {
                    try {
                        ((ServiceContext) this.connection).setTemporary(false);
                        ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Connected);
                        return;
                    } catch (DeadObjectException unused) {
                        return;
                    } catch (RemoteException e) {
                        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                        Object outcome = Unit.INSTANCE;
                        try {
                            e.printStackTrace();
                            instance.log("RemoteException, unbindVpnService in V2rayManager, code: E10018");
                            instance.recordException(e);
                        } catch (Throwable th2) {
                            outcome = new FailedResult(th2);
                        }
                        Throwable error = ResultWrapper.exceptionOrNull(outcome);
                        if (error != null) {
                            FirebaseCrashlytics.getInstance().recordException(error);
                        }
                        return;
                    }
                }
                return;
            case 6:
                // With auto-select on, ordinal 6 first shows Disconnected and broadcasts; in both
                // cases it then shows Connecting and restarts after 500 ms.
                if (nodeManager.isAutoSelect()) {
                    ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Disconnected);
                    sendDiagnosticBroadcast(context, "server_switch");
                }
                ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Connecting);
                startVpnDelayed(context, statusListener, sessionObserver, nodeManager, true, 500);
                return;
            default:
                return;
        }
    }

    /**
     * Places server options into the layout and returns a 3-bit mask: bit 0 when computeLayout
     * reports true, bit 1 when some valid option has a nonzero weight, bit 2 when any option is
     * valid. For example, layout true, no weighted option and one valid option gives 1 | 0 | 4 =
     * 5.
     */
    public final int computeState(ConnectionContext connectionContext, RootLayout rootLayout, boolean z) {
        LayoutPass layoutPass = (LayoutPass) this.connection;
        RenderBuffer renderBuffer = (RenderBuffer) this.scenario;
        // A call made while another is running returns 0; the finally block clears the guard even
        // when layout throws.
        if (this.busy) {
            return 0;
        }
        try {
            this.busy = true;
            OptionQuery resolve = ((OptionSource) this.layer).resolve(connectionContext, rootLayout);
            List optionList = resolve.list;
            int size = optionList.size();
            // When no option is enabled or blocked, or the mode is Pan, every option gets placed;
            // otherwise only options that are enabled and not blocked.
            boolean noneActive = true;
            for (int i2 = 0; i2 < size; i2++) {
                ServerOption serverOption = (ServerOption) optionList.get(i2);
                if (serverOption.enabled || serverOption.blocked) {
                    noneActive = false;
                    break;
                }
            }
            boolean placeAll = resolve.getMode() == NavigationMode.Pan || noneActive;
            int size2 = optionList.size();
            for (int i4 = 0; i4 < size2; i4++) {
                ServerOption serverOption2 = (ServerOption) optionList.get(i4);
                if (placeAll || (!serverOption2.blocked && serverOption2.enabled)) {
                    ((ViewHost) this.host).bind(serverOption2.name, renderBuffer, serverOption2.detail, true);
                    if (!renderBuffer.items.isEmpty()) {
                        // The last argument marks the node active only when the option is enabled
                        // and not blocked, even when placeAll forces it to be placed.
                        layoutPass.placeNode(serverOption2.id, renderBuffer, !serverOption2.blocked && serverOption2.enabled);
                        renderBuffer.clear();
                    }
                }
            }
            boolean computeLayout = layoutPass.computeLayout(resolve, z);
            int size3 = optionList.size();
            boolean weighted = false;
            for (int i5 = 0; i5 < size3; i5++) {
                ServerOption serverOption3 = (ServerOption) optionList.get(i5);
                if (ServerOption.resolveWeight(serverOption3, true) != 0L && serverOption3.isValid()) {
                    weighted = true;
                    break;
                }
            }
            int size4 = optionList.size();
            boolean anyValid = false;
            for (int i6 = 0; i6 < size4; i6++) {
                if (((ServerOption) optionList.get(i6)).isValid()) {
                    anyValid = true;
                    break;
                }
            }
            return (computeLayout ? 1 : 0) | ((weighted ? 1 : 0) << 1) | ((anyValid ? 1 : 0) << 2);
        } finally {
            this.busy = false;
        }
    }

    /**
     * Starts the V2Ray service when the protocol is not OPENVPN and either a prober exists or
     * canConnect allows it; otherwise it shows Disconnected.
     */
    public final void startVpn(Context context, StatusListener statusListener, SessionObserver sessionObserver, NodeManager nodeManager, Boolean bool) {
        if (nodeManager.getCurrentProtocol() != ServerProfile.OPENVPN && (nodeManager.connection != null || nodeManager.canConnect())) {
            String str = SessionTracker.currentSession.id;
            // A new session id is set on every attempt, before the permission check, so the
            // broadcast and service extras below carry this attempt's id.
            String uuid = UUID.randomUUID().toString();
            SessionTracker.updateSession(uuid);
            // true resets the attempt count, as the user-driven and delayed paths in
            // handleScenario request.
            if (bool) {
                nodeManager.attemptCount = 0;
            }
            // prepare returns null when VPN permission is already granted, and otherwise returns
            // the consent Intent used at the end of this method.
            Intent prepare = VpnService.prepare(context);
            if (prepare == null) {
                ConnectionWatcher connectionWatcher = new ConnectionWatcher(context, (byte) 4);
                // With a prober present, the service starts only if a current server exists, the
                // prober is ready and allows it, and the cooldown window is enabled, not yet past
                // its limit and holds fewer than 4 servers. Any failed check returns without
                // starting the service.
                if (nodeManager.connection != null) {
                    if (nodeManager.findCurrentServer() == null) {
                        return;
                    }
                    VpnConnector2 prober = nodeManager.connection;
                    ServerEntry server = nodeManager.findCurrentServer();
                    SearchParams searchParams = prober.cooldown;
                    if (!prober.isReady() || !prober.isServerAllowed(server)) {
                        return;
                    }
                    String serverKey = server.getId();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    HashSet hashSet = (HashSet) searchParams.excluded;
                    if (!searchParams.active || elapsedRealtime >= searchParams.deadline || hashSet.size() >= 4) {
                        return;
                    }
                    // Each server key is probed at most once per cooldown window.
                    if (hashSet.contains(serverKey)) {
                        return;
                    }
                    hashSet.add(serverKey);
                    // The group name is fixed from the first server of a run and kept for later
                    // attempts.
                    if (prober.attemptIndex == 0) {
                        prober.groupName = prober.findGroupName(server);
                    }
                    prober.currentServer = server;
                    // Fresh per-attempt log, start flag and timestamp, so nothing leaks from the
                    // previous probe.
                    prober.eventLog = new AttemptTracker();
                    prober.inFlight = new AtomicBoolean();
                    prober.startedAt = SystemClock.elapsedRealtime();
                    ProbeState probeState = new ProbeState();
                    prober.attempt = probeState;
                    probeState.assignmentId = prober.serverList.assignmentId;
                    probeState.sessionId = UUID.randomUUID().toString();
                    ProbeState probeState2 = prober.attempt;
                    probeState2.connectionId = prober.sessionId;
                    // Pre-increment makes the first attempt number 1.
                    probeState2.attemptNumber = ++prober.attemptIndex;
                    probeState2.serverId = server.getId();
                    prober.attempt.networkType = prober.serverList.networkContext.networkType;
                    prober.attempt.protocol = String.valueOf(server.getProtocol());
                    prober.attempt.timestamp = prober.serverList.window.toWallClock(prober.startedAt);
                    prober.attempt.probeVersion = String.valueOf(406000501);
                    prober.attempt.installId = AppServices.get().deviceId;
                    prober.pingTask = new SwitchTask(prober, prober.attempt.sessionId, connectionWatcher, (byte) 16);
                    // The delay is capped at 10000 ms: if delayFor returns 15000, the ping task
                    // runs after 10000 ms. The deadline is set to that same moment.
                    long delay = Math.min(10000L, searchParams.remainingAt(SystemClock.elapsedRealtime()));
                    prober.deadline = SystemClock.elapsedRealtime() + delay;
                    prober.mainHandler.postDelayed(prober.pingTask, delay);
                }
                Objects.toString((ConnectTrigger) this.scenario);
                Bundle bundle = new Bundle();
                // IS_INTERNAL is true only for the internal splash trigger, while IS_TEMPORARY
                // covers both splash triggers.
                bundle.putBoolean("app.evdetec.free.IS_INTERNAL", (ConnectTrigger) this.scenario == ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY);
                ConnectTrigger trigger = (ConnectTrigger) this.scenario;
                bundle.putBoolean("app.evdetec.free.IS_TEMPORARY", trigger == ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY || trigger == ConnectTrigger.CONNECT_AT_SPLASH);
                bundle.putBoolean("app.evdetec.free.DIRECT", AppServices.get().direct);
                // WORLDWIDE tells the service whether the prober path was taken.
                bundle.putBoolean("app.evdetec.free.WORLDWIDE", nodeManager.connection != null);
                DelayHelper.initialize(context);
                Intent intent = new Intent(context.getApplicationContext(), V2RayVpnService.class);
                intent.putExtras(bundle);
                intent.putExtra("vpn_diagnostic_attempt_id", SessionTracker.currentSession.id);
                try {
                    // API 26 and above go through the foreground-start helper; older versions call
                    // startService directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        androidx.core.content.ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                    return;
                } catch (Exception e) {
                    throw e;
                }
            }
            // Before asking for consent, the trigger code is saved under "scenario" and
            // "continueFromUser" is saved, which is false only for the two splash triggers.
            byte code = ((ConnectTrigger) this.scenario).code;
            AppSettings.getInstance().putByte(code, "scenario");
            ConnectTrigger connectTrigger = (ConnectTrigger) this.scenario;
            boolean continueFromUser = connectTrigger != ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY && connectTrigger != ConnectTrigger.CONNECT_AT_SPLASH;
            AppSettings.getInstance().putBoolean("continueFromUser", continueFromUser);
            ((NewSchoolActivity) sessionObserver).requestVpnPermission(prepare);
            return;
        }
        ((NewSchoolActivity) statusListener).updateConnectionState(ConnectionState.Disconnected);
        // Only the splash triggers call onSplashReady when the connection cannot start.
        ConnectTrigger current = (ConnectTrigger) this.scenario;
        if (current == ConnectTrigger.CONNECT_AT_SPLASH || current == ConnectTrigger.CONNECT_AT_SPLASH_INTERNALLY) {
            ((NewSchoolActivity) sessionObserver).onSplashReady();
        }
    }

    /**
     * A zero delay runs startVpn synchronously on the caller's thread; any other value posts a
     * DelayedStart on the main looper after that many milliseconds. num is unboxed, so it must not
     * be null.
     */
    public final void startVpnDelayed(Context context, StatusListener statusListener, SessionObserver sessionObserver, NodeManager nodeManager, Boolean bool, Integer num) {
        if (num.intValue() != 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStart(this, context, statusListener, sessionObserver, nodeManager, bool, (byte) 1), num.intValue());
        } else {
            startVpn(context, statusListener, sessionObserver, nodeManager, bool);
        }
    }

    public final void unbindVpnService(AppCompatActivity appCompatActivity) {
        // Does nothing unless bound, so a second call after a full run is a no-op.
        if (this.busy) {
            try {
                ServiceContext giftRepository = (ServiceContext) this.connection;
                if (giftRepository != null) {
                    giftRepository.unregisterCallback((RemoteVpnCallbackStub) this.host);
                }
            } catch (DeadObjectException unused) {
            } catch (RemoteException e) {
                // Any other RemoteException is logged with code E10017, and a failure while
                // logging is itself recorded. The unbind below still runs either way.
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                Object outcome;
                try {
                    e.printStackTrace();
                    instance.log("RemoteException, unbindVpnService in V2rayManager, code: E10017");
                    instance.recordException(e);
                    outcome = Unit.INSTANCE;
                } catch (Throwable th) {
                    outcome = new FailedResult(th);
                }
                Throwable error = ResultWrapper.exceptionOrNull(outcome);
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
            // connection is cleared before unbinding, and busy is reset last.
            this.connection = null;
            appCompatActivity.unbindService((V2RayServiceConnection) this.layer);
            this.busy = false;
        }
    }
}
