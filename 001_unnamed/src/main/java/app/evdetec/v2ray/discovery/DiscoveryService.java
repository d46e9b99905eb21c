/*
 * Bound service that probes proxy configs through the v2ray core on a chosen network. startProbe
 * checks the request, then under the lock refuses duplicates, an eleventh concurrent probe, a
 * second network and unsuitable networks. It records the probe in activeProbes and runs it as a
 * ProbeTask on a pool of ten threads. handleProbeResult maps the JSON outcome to a FailureMode,
 * and every stage is reported through notifyEvent to a native event writer. onCreate prepares the
 * core and binds to V2RayVpnService; onDestroy cancels probes, stops the pool and releases the
 * process network binding.
 */
package app.evdetec.v2ray.discovery;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.tencent.mmkv.MMKV;

import go.Seq;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import libv2ray.Libv2ray;

import unnamed.ApkSignatureUtils;
import unnamed.DelayHelper;
import unnamed.DiscoveryBinder;
import unnamed.DiscoveryListener;
import unnamed.ErrorCategory;
import unnamed.FailureMode;
import unnamed.FailureResult;
import unnamed.DiscoverySocketProtector;
import unnamed.HeaderBuilder;
import unnamed.NativeEventWriter;
import unnamed.NativeSession;
import unnamed.NativeStage;
import unnamed.ProbeTask;
import unnamed.ProcessType;
import unnamed.IDiscoveryCallback;
import unnamed.ServiceConnectionImpl;
import unnamed.SocketProtectionApi;
import unnamed.TerminationReason;

public final class DiscoveryService extends Service {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Sized to the same limit of ten that startProbe enforces on activeProbes.
     */
    public final ExecutorService probeExecutor = Executors.newFixedThreadPool(10);
    /**
     * Maps request id to its cancel flag; entries are added only in startProbe while the lock is
     * held, and cancelAllProbes sets every flag.
     */
    public final ConcurrentHashMap<String, AtomicBoolean> activeProbes = new ConcurrentHashMap<>();
    /**
     * Guards the check-and-insert in startProbe, so two calls cannot both pass the duplicate or
     * size checks.
     */
    public final Object lock = new Object();
    public ConnectivityManager connectivityManager;
    public final ServiceConnectionImpl vpnConnection = new ServiceConnectionImpl(this, (byte) 1);
    /**
     * Result of bindService in onCreate; onDestroy unbinds only when this is true.
     */
    public volatile boolean vpnBound;
    public final AtomicLong probeCounter = new AtomicLong();
    /**
     * Set by startProbe from the target network's transport and read by every notifyEvent call.
     */
    public volatile ErrorCategory networkType = ErrorCategory.UNKNOWN;
    public final DiscoveryBinder binder = new DiscoveryBinder(this);
    /**
     * Network of the last accepted probe; while any probe is active, a probe for another network
     * is refused.
     */
    public volatile Network network;
    /**
     * Strict flag of the last accepted probe, reported with every event.
     */
    public volatile boolean strictMode;
    /**
     * A strict request is refused while this is null.
     */
    public volatile SocketProtectionApi currentProbe;

    /**
     * A null callback is skipped and a RemoteException from a dead caller is dropped, so a failing
     * client cannot break the probe path.
     */
    public static void reportSafely(DiscoveryListener discoveryCallback, String str) {
        if (discoveryCallback != null) {
            try {
                discoveryCallback.onComplete(str);
            } catch (RemoteException unused) {
            }
        }
    }

    /**
     * SocketException must be tested before IOException because it is a subclass; in the other
     * order, socket errors would be classified as IO.
     */
    public static TerminationReason classifyError(Exception e) {
        if (e instanceof SecurityException) {
            return TerminationReason.SECURITY;
        }
        if (e instanceof SocketException) {
            return TerminationReason.SOCKET;
        }
        if (e instanceof IOException) {
            return TerminationReason.IO;
        }
        if (e instanceof RemoteException) {
            return TerminationReason.REMOTE;
        }
        if (e instanceof IllegalStateException) {
            return TerminationReason.STATE;
        }
        return TerminationReason.OTHER;
    }

    // Each set bit in flags replaces the matching argument with its default value
    public static void notifyEvent(DiscoveryService discoveryService, NativeStage ev, ProcessType fp, long a0, long a1, FailureMode fm, TerminationReason tr, int flags) {
        // Flags 62 (2+4+8+16+32) reset everything but the stage; 56 (8+16+32) keep process and a0
        // but reset a1, failure mode and reason; 32 resets only the termination reason; bit 1 is
        // not checked.
        ProcessType f = (flags & 2) != 0 ? ProcessType.NONE : fp;
        long a0Val = (flags & 4) != 0 ? 0L : a0;
        long a1Val = (flags & 8) != 0 ? 0L : a1;
        FailureMode fmVal = (flags & 16) != 0 ? FailureMode.NONE : fm;
        TerminationReason trVal = (flags & 32) != 0 ? TerminationReason.NONE : tr;
        // Network type, active probe count and strict flag are read from the service at call time
        // rather than passed in.
        ErrorCategory type = discoveryService.networkType;
        int activeCount = discoveryService.activeProbes.size();
        boolean strict = discoveryService.strictMode;

        // A missing session or writer, or a writer that throws, is ignored, so telemetry never
        // fails the caller.
        try {
            NativeSession s = ApkSignatureUtils.activeSession;
            if (s != null) {
                NativeEventWriter writer = s.contextWriter;
                if (writer != null) {
                    writer.record(ev, f, type, activeCount, strict, a0Val, a1Val, fmVal, trVal);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Each probe's flag is set and the core is asked to cancel it by id, but entries are not
     * removed here; iteration over the ConcurrentHashMap is weakly consistent, so a probe added
     * during the loop may be missed.
     */
    public final void cancelAllProbes() {
        ConcurrentHashMap<String, AtomicBoolean> activeProbes = this.activeProbes;
        notifyEvent(this, NativeStage.CANCEL_ALL, ProcessType.NONE, 0L, 0L, FailureMode.NONE, TerminationReason.NONE, 62);
        for (Map.Entry<String, AtomicBoolean> entry : activeProbes.entrySet()) {
            String id = (String) entry.getKey();
            AtomicBoolean cancel = (AtomicBoolean) entry.getValue();
            cancel.set(true);
            Libv2ray.cancelDiscoveryProbe(id);
        }
    }

    /**
     * Timeouts must lie in 1 to 8000 ms and configs may be up to 16384 chars; for example 0 ms,
     * 9000 ms or a 16385-char config gets the fixed local_error reply and then onComplete without
     * touching any state.
     */
    public final void startProbe(Network targetNetwork, String requestId, String config, long timeoutMs, boolean strictMode, IDiscoveryCallback responseCallback, DiscoveryListener discoveryCallback) {
        if (timeoutMs <= 0L || timeoutMs > 8000L) {
            try {
                responseCallback.onDiscovered(requestId, "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}");
            } catch (RemoteException ignored) {
            }
            reportSafely(discoveryCallback, requestId);
        } else if (config.length() > 16384) {
            try {
                responseCallback.onDiscovered(requestId, "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}");
            } catch (RemoteException ignored) {
            }
            reportSafely(discoveryCallback, requestId);
        } else {
            String prefix = StringsKt.substringBefore(config, "://", config);

            ProcessType process;
            switch (prefix) {
                case "vmess":
                    process = ProcessType.VMESS;
                    break;
                case "vless":
                    process = ProcessType.VLESS;
                    break;
                case "trojan":
                    process = ProcessType.TROJAN;
                    break;
                case "ss":
                    process = ProcessType.SHADOWSOCKS;
                    break;
                case "socks":
                    process = ProcessType.SOCKS;
                    break;
                default:
                    process = ProcessType.OTHER;
                    break;
            }
            // Events carry this hash of the request id rather than the id itself.
            long requestIdHash = ApkSignatureUtils.sha256Prefix(requestId);
            // The connectivity calls below run with this service's identity instead of the binder
            // caller's; the finally block restores it on every path.
            long token = Binder.clearCallingIdentity();

            Object lock = this.lock;

            // A request that is already running is only reported as done, without an error result
            boolean duplicate = false;
            boolean refuse = false;

            try {
                boolean skipQueue = true;

                synchronized (lock) {
                    if (this.activeProbes.containsKey(requestId)) {
                        duplicate = true;
                    } else if (this.activeProbes.size() >= 10) {
                        refuse = true;
                    } else if (!HeaderBuilder.areEqual(this.network, targetNetwork) && !this.activeProbes.isEmpty()) {
                        refuse = true;
                    } else {
                        ConnectivityManager cm = this.connectivityManager;

                        NetworkCapabilities caps = cm.getNetworkCapabilities(targetNetwork);
                        // Capability 15 is NET_CAPABILITY_NOT_VPN, so probes never run over a VPN
                        // network.
                        if (caps == null || !caps.hasCapability(15)) {
                            refuse = true;
                        } else {
                            ConnectivityManager cm2 = this.connectivityManager;
                            // bindProcessToNetwork routes the whole process, which is why all
                            // concurrent probes must share one network.
                            if (!cm2.bindProcessToNetwork(targetNetwork)) {
                                refuse = true;
                            } else if (strictMode && this.currentProbe == null) {
                                refuse = true;
                            } else {
                                // False here means the network changed, which later triggers the
                                // NETWORK_SWITCH event.
                                skipQueue = HeaderBuilder.areEqual(this.network, targetNetwork);
                                this.network = targetNetwork;
                                // Transports 1, 0 and 3 are WIFI, CELLULAR and ETHERNET; any other
                                // transport maps to OTHER.
                                this.networkType =
                                        caps.hasTransport(1) ? ErrorCategory.WIFI :
                                                caps.hasTransport(0) ? ErrorCategory.CELLULAR :
                                                        caps.hasTransport(3) ? ErrorCategory.ETHERNET :
                                                                ErrorCategory.OTHER;
                                this.strictMode = strictMode;
                                // The new cancel flag starts false; its presence makes later calls
                                // with the same id count as duplicates.
                                this.activeProbes.put(requestId, new AtomicBoolean(false));
                            }
                        }
                    }
                }

                // Events are sent after the lock is released, so the writer is never called while
                // the lock is held.
                if (!duplicate && !refuse) {
                    if (!skipQueue) {
                        notifyEvent(this, NativeStage.NETWORK_SWITCH,
                                ProcessType.NONE, 0L, 0L,
                                FailureMode.NONE, TerminationReason.NONE, 62);
                    }

                    notifyEvent(this, NativeStage.PROBE_QUEUED,
                            process, requestIdHash,
                            0L,
                            FailureMode.NONE, TerminationReason.NONE, 56);
                }

            } catch (RuntimeException e) {
                refuse = true;

            } finally {
                Binder.restoreCallingIdentity(token);
            }

            if (duplicate) {
                reportSafely(discoveryCallback, requestId);
                return;
            }

            // A refused request gets the fixed local_error JSON reply, and then onComplete.
            if (refuse) {
                try {
                    responseCallback.onDiscovered(requestId,
                            "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}");
                } catch (RemoteException ignored) {
                }
                reportSafely(discoveryCallback, requestId);
                return;
            }

            // Only accepted requests reach the pool, and their entry in activeProbes stays visible
            // to duplicate checks and cancelAllProbes while they run.
            this.probeExecutor.execute(
                    new ProbeTask(
                            this,
                            requestId,
                            process,
                            requestIdHash,
                            config,
                            discoveryCallback,
                            timeoutMs,
                            responseCallback
                    )
            );
        }
    }

    /**
     * Maps the probe's JSON outcome to a FailureMode: "failure" with stage "deadline" gives
     * DEADLINE, "local_error" with stage "import" gives IMPORT, a missing or unknown outcome gives
     * OTHER, and unparsable JSON is caught and also reported as OTHER.
     */
    public final void handleProbeResult(String response, ProcessType fp, long progress, long startTime) {
        boolean success = false;
        Object resultObj;
        try {
            JsonObject obj = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(response));
            JsonElement outcomeEl = (JsonElement) obj.get("outcome");
            String outcome = outcomeEl != null ? JsonElementKt.getJsonPrimitive(outcomeEl).getContent() : null;
            if (outcome != null) {
                switch (outcome) {
                    case "success":
                        resultObj = FailureMode.SUCCESS;
                        break;
                    case "local_error":
                        JsonElement stageEl = (JsonElement) obj.get("failureStage");
                        success = HeaderBuilder.areEqual(stageEl != null ? JsonElementKt.getJsonPrimitive(stageEl).getContent() : null, "import");
                        resultObj = success ? FailureMode.IMPORT : FailureMode.LOCAL_ERROR;
                        break;
                    case "cancelled":
                        resultObj = FailureMode.CANCELLED;
                        break;
                    case "failure":
                        JsonElement stageEl2 = (JsonElement) obj.get("failureStage");
                        success = HeaderBuilder.areEqual(stageEl2 != null ? JsonElementKt.getJsonPrimitive(stageEl2).getContent() : null, "deadline");
                        resultObj = success ? FailureMode.DEADLINE : FailureMode.FAILURE;
                        break;
                    default:
                        resultObj = FailureMode.OTHER;
                        break;
                }
            } else {
                resultObj = FailureMode.OTHER;
            }
        } catch (Throwable e) {
            resultObj = new FailureResult(e);
        }
        FailureMode resultMapped = resultObj instanceof FailureResult ? FailureMode.OTHER : (FailureMode) resultObj;
        // startTime must come from SystemClock.elapsedRealtime for this difference to be a
        // duration.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // Flag 32 replaces the null termination reason with NONE.
        notifyEvent(this, NativeStage.PROBE_RESULT, fp, progress, elapsed, resultMapped, null, 32);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DelayHelper.init(this);
        // Stored before any probe can arrive, since startProbe uses it without a null check and
        // would otherwise refuse through the runtime catch.
        Object systemService = getApplicationContext().getSystemService(ConnectivityManager.class);
        this.connectivityManager = (ConnectivityManager) systemService;
        MMKV.initialize(this);
        // The Go context is set before the Libv2ray calls that follow.
        Seq.setContext(this);
        File externalFilesDir = getExternalFilesDir("assets");
        String filesDir = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : getDir("assets", 0).getAbsolutePath();
        Charset charset = Charset.forName("UTF-8");
        byte[] bytes = "android_id".getBytes(charset);
        // Uses the same assets fallback and padded "android_id" key as V2RayTestService.
        Libv2ray.initCoreEnv(filesDir, Base64.encodeToString(Arrays.copyOf(bytes, 32), 9));
        Libv2ray.setSocketProtector(new DiscoverySocketProtector(this));
        // Flag 0 omits BIND_AUTO_CREATE, so the connection goes through only once V2RayVpnService
        // is running for some other reason.
        this.vpnBound = bindService(
                new Intent(this, V2RayVpnService.class).setAction("app.evdetec.DISCOVERY_SOCKET_PROTECTION"),
                this.vpnConnection, 0
        );
        notifyEvent(this, NativeStage.DISCOVERY_READY, ProcessType.NONE, 0L, 0L, FailureMode.NONE, TerminationReason.NONE, 62);
    }

    @Override
    public final void onDestroy() {
        // Probes are cancelled before the pool shuts down, so core probes get the cancel request
        // and their threads are also interrupted.
        notifyEvent(this, NativeStage.DISCOVERY_DESTROY, ProcessType.NONE, 0L, 0L, FailureMode.NONE, TerminationReason.NONE, 62);
        this.cancelAllProbes();
        this.probeExecutor.shutdownNow();
        if (this.vpnBound) {
            unbindService(this.vpnConnection);
        }
        try {
            ConnectivityManager cm = this.connectivityManager;
            // Clearing the process binding stops later traffic from staying pinned to the last
            // probe network; failures here are ignored so the service can still finish destroying.
            cm.bindProcessToNetwork(null);
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }
}
