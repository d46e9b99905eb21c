/*
 * Runs one of two background jobs chosen by kind: a discovery probe of a server config through the
 * native Libv2ray library, or a public IP lookup whose result is handed back to another thread.
 * Both constructors pack their arguments into the same untyped slots, and run() casts them back
 * according to kind. For a probe, the shared activeProbes map and probeCounter of the
 * DiscoveryService decide whether the native call happens at all and whether its result is kept or
 * replaced before it is reported.
 */
package unnamed;

import android.net.Network;
import android.os.RemoteException;
import android.os.SystemClock;

import app.evdetec.v2ray.discovery.DiscoveryService;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import libv2ray.Libv2ray;

public final class ProbeTask implements Runnable {
    /**
     * Selects the branch in run(): 0 is the discovery probe and any other value reaches the public
     * IP lookup; the Object slots below hold different types per kind, so each cast in run() must
     * match the constructor that set it.
     */
    public final byte kind;
    public final Object callback;
    public final Object listener;
    public final Object context;
    public final Object primary;

    public final String key;
    public final Object argument;
    public final long timeoutMs;
    public final long startTime;
    /** Kind 2 only: the probe's network, server entry, config, stop task and flags. */
    public Network network;
    public ServerEntry entry;
    public ProbeConfig config;
    public Runnable stop;
    public boolean registered;
    public boolean strict;

    /**
     * Discovery probe: key is the id used in activeProbes, context the ProcessType label,
     * startTime the server id, argument the config path, listener the exit listener (may be null),
     * timeoutMs the native timeout and callback the result callback.
     */
    public ProbeTask(DiscoveryService params, String str, ProcessType metadata, long serverDelay, String configPath, DiscoveryListener serviceRef, long callbackRef, IDiscoveryCallback result) {
        this.kind = 0;
        this.primary = params;
        this.key = str;
        this.context = metadata;
        this.startTime = serverDelay;
        this.argument = configPath;
        this.listener = serviceRef;
        this.timeoutMs = callbackRef;
        this.callback = result;
    }

    /**
     * Public IP lookup: startTime and the signal go to fetchPublicIp, while key and timeoutMs are
     * only carried through to the PublicIpResultTask posted afterwards.
     */
    public ProbeTask(PublicIpLookup pipLookup, long arg, CancellationSignal signal, String cacheKey, long pipTimeoutMs, LookupService service, ProbeState state, ProbeConfig cb) {
        this.kind = 1;
        this.primary = pipLookup;
        this.startTime = arg;
        this.argument = signal;
        this.key = cacheKey;
        this.timeoutMs = pipTimeoutMs;
        this.context = service;
        this.listener = state;
        this.callback = cb;
    }

    /**
     * Dispatch of one proxy probe from NetworkProbeManager to the discovery service: probe carries
     * the request id and entry label, result and exit receive the outcome, startedAt is the
     * report time; a probe holding the public-IP slot (registered) also gets the exit listener.
     */
    public ProbeTask(NetworkProbeManager manager, RemoteResult probe, boolean registered, RemoteCallback prober, Network network, ServerEntry entry,
                     boolean strict, IDiscoveryCallback result, DiscoveryListener exit, ProbeConfig config, long startedAt, Runnable stop) {
        this.kind = 2;
        this.primary = manager;
        this.argument = probe;
        this.registered = registered;
        this.context = prober;
        this.network = network;
        this.entry = entry;
        this.strict = strict;
        this.callback = result;
        this.listener = exit;
        this.config = config;
        this.startTime = startedAt;
        this.stop = stop;
        this.key = probe.id;
        this.timeoutMs = Math.max(1L, Math.min(8000L, config.probeMs));
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DiscoveryService service = (DiscoveryService) primary;
                String str = key;
                ProcessType label = (ProcessType) context;
                long serverId = startTime;
                String configPath = (String) argument;
                DiscoveryListener serviceRef = (DiscoveryListener) listener;
                IDiscoveryCallback result = (IDiscoveryCallback) callback;
                int flags = DiscoveryService.DEFAULT_FLAGS;

                ApkSignatureUtils.setNativeStage("discovery_probe");

                ConcurrentHashMap activeProbes = service.activeProbes;
                AtomicLong probeCounter = service.probeCounter;
                AtomicBoolean cancelFlag = (AtomicBoolean) activeProbes.get(str);
                // No entry for this key means no live registration, so the task only reports the
                // exit and never calls the native probe or the result callback.
                if (cancelFlag == null) {
                    DiscoveryService.reportSafely(serviceRef, str);
                    break;
                }
                // Also handed to ExitProbeCallback; the compareAndSet below delivers the result
                // from this thread only if the flag is still false at that point.
                AtomicBoolean sent = new AtomicBoolean(false);
                // Generation snapshot: if probeCounter moves while the native call runs, say from
                // 5 to 6, the finished result is replaced with local_error below.
                long preProbeCounter = probeCounter.get();
                long now = SystemClock.elapsedRealtime();
                String resultJson;
                try {
                    if (cancelFlag.get()) {
                        resultJson = "{\"outcome\":\"cancelled\",\"failureStage\":\"cancelled\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
                    } else {
                        DiscoveryService.notifyEvent(service, NativeStage.CONFIG_BUILD, label, serverId, 0L, null, null, 56);
                        String configJson = ConfigImporter.importConfig(configPath);

                        if (configJson == null) {
                            resultJson = "{\"outcome\":\"local_error\",\"failureStage\":\"import\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
                        } else {
                            long timeout = timeoutMs;

                            // With an exit listener the native call also gets an
                            // ExitProbeCallback; without one the plain probe is used and only this
                            // thread can report.
                            if (serviceRef != null) {
                                DiscoveryService.notifyEvent(service, NativeStage.NATIVE_PROBE, label, serverId, 0L, null, null, 56);
                                resultJson = Libv2ray.probeDiscoveryWithExit(str, configJson, timeout, new ExitProbeCallback(sent, cancelFlag, service, preProbeCounter, label, serverId, now, result, str, serviceRef));
                            } else {
                                DiscoveryService.notifyEvent(service, NativeStage.NATIVE_PROBE, label, serverId, 0L, null, null, 56);
                                resultJson = Libv2ray.probeDiscovery(str, configJson, timeout);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from import or the native call is classified for the stage
                    // notice and turned into a local_error result, so the reporting steps below
                    // still run.
                    TerminationReason reason = DiscoveryService.classifyError(e);
                    DiscoveryService.notifyEvent(service, NativeStage.PROBE_EXCEPTION, label, serverId, 0L, null, reason, 24);
                    resultJson = "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
                }

                // The key is removed before any result is reported, whatever the outcome.
                service.activeProbes.remove(str);

                // Report once; a cancel or a newer probe generation overrides the native result.
                if (sent.compareAndSet(false, true)) {
                    // Cancellation is checked again because the flag may have been set while the
                    // native call ran; a cancel takes precedence over the generation check.
                    if (cancelFlag.get()) {
                        resultJson = "{\"outcome\":\"cancelled\",\"failureStage\":\"cancelled\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
                    } else if (probeCounter.get() != preProbeCounter) {
                        resultJson = "{\"outcome\":\"local_error\",\"failureStage\":\"local\",\"probeVersion\":\"strict204-v1\",\"coldDurationMs\":0}";
                    }
                    Objects.requireNonNull(resultJson);
                    service.handleProbeResult(resultJson, label, serverId, now);

                    // A RemoteException from the result callback is ignored so the exit report
                    // below is still reached.
                    try {
                        result.onDiscovered(str, resultJson);
                    } catch (RemoteException e) {
                    }
                }

                // Reached whether or not this thread delivered the result, so the exit listener
                // hears about every probe that got past the activeProbes lookup.
                DiscoveryService.reportSafely(serviceRef, str);
                break;
            }
            case 2: {
                NetworkProbeManager manager = (NetworkProbeManager) primary;
                RemoteResult probe = (RemoteResult) argument;
                RemoteCallback prober = (RemoteCallback) context;
                try {
                    if (registered) {
                        prober.startDiscoveryWithListener(network, probe.id, entry.getConfig(), timeoutMs, strict,
                                (IDiscoveryCallback) callback, (DiscoveryListener) listener);
                    } else {
                        prober.startDiscovery(network, probe.id, entry.getConfig(), timeoutMs, strict, (IDiscoveryCallback) callback);
                    }
                } catch (RemoteException | RuntimeException failed) {
                    // The service could not take the probe: it ends as a local error on the main thread.
                    ProbeConfig cfg = config;
                    long startedAt = startTime;
                    manager.mainHandler.post(() -> {
                        manager.metadataStore.cancelProbe(probe.id);
                        manager.onProbeResult(probe, cfg, startedAt, "{\"outcome\":\"local_error\",\"failureStage\":\"local\"}");
                    });
                }
                break;
            }
            default: {
                PublicIpLookup pipLookup = (PublicIpLookup) primary;
                long serverId = startTime;
                CancellationSignal signal = (CancellationSignal) argument;
                LookupService service = (LookupService) context;
                ProbeState state = (ProbeState) listener;
                ProbeConfig cb = (ProbeConfig) callback;

                // getClass() acts as a null check: a null primary throws NullPointerException here
                // before any lookup starts.
                pipLookup.getClass();
                PublicIpResult result;
                try {
                    result = pipLookup.fetchPublicIp(serverId, signal);
                } catch (InterruptedException e) {
                    // Restores the interrupt status that the InterruptedException cleared; the
                    // result is then null, as it is after any RuntimeException.
                    Thread.currentThread().interrupt();
                    result = null;
                } catch (RuntimeException e) {
                    result = null;
                }

                // The result, possibly null, goes to pipLookup.mainHandler, so PublicIpResultTask
                // runs on that handler's thread rather than this one.
                pipLookup.mainHandler.post(new PublicIpResultTask(pipLookup, this.key, signal, this.timeoutMs, service, result, state, cb));
                break;
            }
        }
    }
}
