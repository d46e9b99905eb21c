/*
 * Runs one of two suspend bodies, chosen by kind. Kind 0 hands the VPN tun file descriptor to a
 * process listening on a filesystem Unix socket, retries with growing delays, and closes the
 * service's tun interface if every attempt fails. Kind 1 writes a Long under a key into g1.b
 * preferences. invoke builds a fresh instance through create, runs invokeSuspend on it at once
 * with k_2.a, and returns k_2.a.
 */
package app.evdetec.ipc;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import bc.v_2;

import com.google.android.gms.internal.ads.oj0;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eb.k_2;

import i9.t1_2;

import ib.c_2;

import java.io.FileDescriptor;

import rb.p_2;

public final class SocketFdSender extends kb.j_2 implements p_2 {

    /**
     * Fixed by the constructor as 0 or 1; it picks the branch in create, invoke and invokeSuspend.
     */
    public final int kind;
    /**
     * Holds the service for kind 0; for kind 1 it stays unset until create stores the receiver
     * here.
     */
    public Object target;
    /**
     * Holds the socket path for kind 0 and the preference key for kind 1; second holds the tun
     * descriptor or the Long value.
     */
    public final Object first;
    public final Object second;

    public SocketFdSender(V2RayVpnService aService, String aSocketPath, FileDescriptor aTunFd, c_2 continuation) {
        super(2, continuation);
        this.kind = 0;
        target = aService;
        first = aSocketPath;
        this.second = aTunFd;
    }

    public SocketFdSender(g1.e_2 key, Long aFdId, c_2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.first = key;
        this.second = aFdId;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        switch (kind) {
            case 0 -> {
                // Kind 0 ignores value and reuses the service captured at construction.
                SocketFdSender sender = new SocketFdSender((V2RayVpnService) target, (String) first, (FileDescriptor) second, continuation);
                return sender;
            }
            default -> {
                g1.e_2 key = (g1.e_2) first;
                Long fdId = (Long) second;
                SocketFdSender sender = new SocketFdSender(key, fdId, continuation);
                sender.target = value;
                return sender;
            }
        }
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch (kind) {
            case 0 -> {
                v_2 coroutineScope = (v_2) receiver;
                c_2 continuation = (c_2) completion;
                SocketFdSender sender = (SocketFdSender) create(coroutineScope, continuation);
                k_2 unit = k_2.a;
                sender.invokeSuspend(unit);
                return unit;
            }
            default -> {
                g1.b preferences = (g1.b) receiver;
                c_2 continuation = (c_2) completion;
                SocketFdSender sender = (SocketFdSender) create(preferences, continuation);
                k_2 unit = k_2.a;
                sender.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj2) {
        k_2 unit = k_2.a;
        switch (this.kind) {
            case 0 -> {
                V2RayVpnService aService = (V2RayVpnService) target;
                t1_2.E(obj2);
                int attempt = 0;
                Exception lastError;
                while (true) {
                    // The delay is 50 << attempt milliseconds, so the first try waits 50 ms and
                    // later tries wait 100, 200, 400, 800, 1600 and 3200 ms. An interrupted sleep
                    // is caught like any other failed try.
                    try {
                        // Waits longer before each new connection attempt
                        Thread.sleep(50L << attempt);
                        LocalSocket socket = new LocalSocket();
                        String socketPath = (String) first;
                        FileDescriptor tunFd = (FileDescriptor) second;
                        try {
                            socket.connect(new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace.FILESYSTEM));
                            // An invalid descriptor skips sending, yet the try still counts as a
                            // success, so no retry happens.
                            if (tunFd.valid()) {
                                // The descriptor goes as ancillary data with the next write, so
                                // one byte, 42, is written to carry it.
                                socket.setFileDescriptorsForSend(new FileDescriptor[]{tunFd});
                                socket.getOutputStream().write(42);
                            }
                        } catch (Throwable th2) {
                            // Hands the socket and the failure to a helper, then rethrows so the
                            // outer catch counts this try as failed.
                            com.bumptech.glide.e_2.e(socket, th2);
                            throw th2;
                        }
                        socket.close();
                        return unit;
                    } catch (Exception e) {
                        lastError = e;
                    }
                    // attempt runs from 0 to 6, which gives seven tries and 6350 ms of sleeping
                    // before giving up.
                    if (attempt > 5) {
                        break;
                    }
                    attempt++;
                }
                // This is reached only after all seven tries failed.
                try {
                    ParcelFileDescriptor parcelFileDescriptor = aService.tunInterface;
                    if (parcelFileDescriptor != null) {
                        parcelFileDescriptor.close();
                    }
                    aService.tunInterface = null;
                } catch (Exception closeError) {
                    // Reporting happens only if closing throws. It logs the close message and
                    // records the close exception.
                    String message = oj0.j("Exception: ", closeError.getMessage());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    Object outcome;
                    try {
                        if (message != null) {
                            crashlytics.log(message);
                        }
                        crashlytics.recordException(closeError);
                        outcome = unit;
                    } catch (Throwable th4) {
                        outcome = t1_2.f(th4);
                    }
                    // If Crashlytics itself throws, that throwable becomes the outcome; a non-null
                    // result from eb.g_2.a is recorded again with a fresh instance.
                    Throwable th = eb.g_2.a(outcome);
                    if (th != null) {
                        FirebaseCrashlytics.getInstance().recordException(th);
                    }
                }
                return unit;
            }
            default -> {
                t1_2.E(obj2);
                g1.b preferences = (g1.b) target;
                g1.e_2 key = (g1.e_2) first;
                Long aFdId = (Long) second;
                // Kind 1 stores the id under the key with preferences.d.
                preferences.d(key, aFdId);
                return unit;
            }
        }
    }
}
