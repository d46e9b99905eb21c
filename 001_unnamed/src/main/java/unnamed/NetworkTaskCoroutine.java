/*
 * Runs one of ten small coroutine bodies, chosen by the kind byte: a consent status check, a
 * run-once dialog action, a snapshot version test, an HTTPS JSON POST, an interruptible blocking
 * call, a preferences callback, lifecycle observer registration, a missing-preference-key test, an
 * outbound delay test and a fragment attach. create copies kind and the captured objects into a
 * fresh instance tied to a new continuation, invoke builds such an instance and runs
 * invokeSuspend, and invokeSuspend switches on kind to run the body. The types of receiver and
 * argument depend on kind, so every branch casts them to match.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import app.evdetec.v2ray.ang.service.V2RayTestService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import libv2ray.Libv2ray;

import sun.misc.Unsafe;

public final class NetworkTaskCoroutine extends SuspendFunctionBase implements SuspendFunction2 {
    /**
     * Chooses the branch in create, invoke and invokeSuspend; values 0 to 8 have their own cases,
     * any other value takes the default branch, and create rebuilds that branch with kind 9.
     */
    public final byte kind;
    /**
     * Not final because kinds 2, 4, 5, 6 and 7 fill it in after construction with the scope or
     * value handed to the lambda.
     */
    public Object receiver;
    /**
     * The object captured at construction; for kinds 2, 4, 5, 6 and 7 it is the only captured
     * object.
     */
    public final Object argument;

    /**
     * Used by kinds that capture two objects, which are 0, 1, 3, 8 and 9.
     */
    public NetworkTaskCoroutine(Object object, Object object2, Continuation2 continuation2, byte b) {
        super(2, continuation2);
        this.kind = b;
        this.receiver = object;
        this.argument = object2;
    }

    /**
     * Leaves receiver null; the caller must set it before invokeSuspend runs, as create and invoke
     * do.
     */
    public NetworkTaskCoroutine(Object object, Continuation2 continuation2, byte b) {
        super(2, continuation2);
        this.kind = b;
        this.argument = object;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object object) {
        byte b = this.kind;
        Object arg = this.argument;
        Object obj = this.receiver;
        switch (b) {
            case 0:
                return new NetworkTaskCoroutine((StatusProbe) obj, (Activity) arg, continuation2, b);
            case 1: {
                DialogHandle dialog = (DialogHandle) arg;
                return new NetworkTaskCoroutine((PairHolder) obj, dialog, continuation2, (byte) 1);
            }
            case 2: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((VersionedRecord) arg, continuation2, b);
                task.receiver = object;
                return task;
            }
            case 3:
                return new NetworkTaskCoroutine((HttpRequest) obj, (HttpTransport) arg, continuation2, b);
            case 4: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((BlockingCall) arg, continuation2, b);
                task.receiver = object;
                return task;
            }
            case 5: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((SuspendFunction1) arg, continuation2, b);
                task.receiver = object;
                return task;
            }
            case 6: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((LifecycleScopeObserver) arg, continuation2, b);
                task.receiver = object;
                return task;
            }
            case 7: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((Set) arg, continuation2, b);
                task.receiver = object;
                return task;
            }
            case 8:
                return new NetworkTaskCoroutine((ColorStop) obj, (V2RayTestService) arg, continuation2, b);
            default: {
                HostFragment fragment = (HostFragment) obj;
                return new NetworkTaskCoroutine(fragment, (ActivityCallback) arg, continuation2, (byte) 9);
            }
        }
    }

    @Override 
    public final Object invoke(Object object, Object object2) {
        Object unit = Unit.INSTANCE;
        byte b = this.kind;
        switch (b) {
            case 0: {
                CoroutineScope2 scope = (CoroutineScope2) object;
                Continuation2 continuation = (Continuation2) object2;
                return new NetworkTaskCoroutine((StatusProbe) this.receiver, (Activity) this.argument, (continuation), (byte) 0).invokeSuspend(unit);
            }
            case 1: {
                CoroutineScope2 scope = (CoroutineScope2) object;
                Continuation2 continuation = (Continuation2) object2;
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((PairHolder) this.receiver, (DialogHandle) this.argument, (continuation), (byte) 1);
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((VersionedRecord) this.argument, (Continuation2) object2, b);
                task.receiver = (VersionedRecord) object;
                return task.invokeSuspend(Unit.INSTANCE);
            }
            case 3:
                // Goes through create, which for kind 3 copies the captured request and transport
                // and does not keep the scope.
                return ((NetworkTaskCoroutine) create((Continuation2) object2, (CoroutineScope2) object)).invokeSuspend(Unit.INSTANCE);
            case 4: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((BlockingCall) this.argument, (Continuation2) object2, b);
                task.receiver = (CoroutineScope2) object;
                task.invokeSuspend(Unit.INSTANCE);
                return unit;
            }
            case 5: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((SuspendFunction1) this.argument, (Continuation2) object2, b);
                task.receiver = (androidx.datastore.preferences.core.Preferences) object;
                task.invokeSuspend(Unit.INSTANCE);
                return unit;
            }
            case 6: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((LifecycleScopeObserver) this.argument, (Continuation2) object2, b);
                task.receiver = (CoroutineScope2) object;
                task.invokeSuspend(Unit.INSTANCE);
                return unit;
            }
            case 7: {
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((Set) this.argument, (Continuation2) object2, b);
                task.receiver = (androidx.datastore.preferences.core.Preferences) object;
                return task.invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                CoroutineScope2 scope = (CoroutineScope2) object;
                Continuation2 continuation = (Continuation2) object2;
                NetworkTaskCoroutine task = new NetworkTaskCoroutine((ColorStop) this.receiver, (V2RayTestService) this.argument, (continuation), (byte) 8);
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope2 scope = (CoroutineScope2) object;
                Continuation2 continuation = (Continuation2) object2;
                new NetworkTaskCoroutine((HostFragment) this.receiver, (ActivityCallback) this.argument, (continuation), (byte) 9).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Wrapping every branch lets checked exceptions, such as a malformed URI or an I/O
        // failure, leave through sneakyThrow without being declared.
        try {
            Snapshot snapshot = null;
            boolean z = false;
            switch (this.kind) {
                case 0: {
                    // Each branch starts this way so that a failed result passed in on resume is
                    // thrown before the body runs.
                    ResultKt.throwOnFailure(object);
                    StatusProbe probe = (StatusProbe) this.receiver;
                    Activity activity = (Activity) this.argument;
                    // These getClass calls act as null checks and throw NullPointerException when
                    // either captured object is null.
                    probe.getClass();
                    activity.getClass();
                    Context applicationContext = activity.getApplicationContext();
                    // 3 is ConsentInformation.ConsentStatus.OBTAINED.
                    return com.google.android.ump.UserMessagingPlatform.getConsentInformation(applicationContext).getConsentStatus() == 3 ? true : false;
                }
                case 1: {
                    ResultKt.throwOnFailure(object);
                    PairHolder btnState = (PairHolder) this.receiver;
                    DialogHandle dialog = (DialogHandle) this.argument;
                    AtomicBoolean end = (AtomicBoolean) btnState.called;
                    // Only the run that flips the shared flag from false to true calls the action,
                    // so with the same PairHolder the action runs at most once however many times
                    // this branch runs.
                    boolean isTrue = end.compareAndSet(false, true);
                    if (isTrue) {
                        SuspendFunction1 block = (SuspendFunction1) btnState.action;
                        block.invoke(dialog);
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultKt.throwOnFailure(object);
                    VersionedRecord record = (VersionedRecord) this.receiver;
                    // Only a Snapshot receiver can give true; any other record, or null, leaves z
                    // false. Example: snapshot version 3 against argument version 5 gives true,
                    // version 6 against 5 gives false.
                    if (record instanceof Snapshot) {
                        snapshot = (Snapshot) record;
                    }
                    if (snapshot != null) {
                        z = snapshot.version <= ((VersionedRecord) this.argument).version;
                    }

                    return z;
                }
                case 3: {
                    ResultKt.throwOnFailure(object);
                    HttpRequest request = (HttpRequest) this.receiver;
                    String url = request.url;
                    int timeout = request.timeoutMillis;
                    // The scheme is compared ignoring case, so "HTTPS" also passes; a URL without
                    // a scheme gives a null scheme, fails the test and ends at the error log
                    // below.
                    boolean isHttps = kotlin.text.StringsKt.equals(new URI(url).getScheme(), "https", true);
                    if (isHttps) {
                        URLConnection openConnection = new URL(request.url).openConnection();
                        openConnection.getClass();
                        // The cast depends on the https scheme checked above, for which
                        // openConnection returns an HttpsURLConnection.
                        HttpsURLConnection conn = (HttpsURLConnection) openConnection;
                        try {
                            conn.setRequestMethod("POST");
                            conn.setConnectTimeout(timeout);
                            conn.setReadTimeout(timeout);
                            conn.setDoOutput(true);
                            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                            conn.setRequestProperty("Accept", "application/json");
                            // The request's own headers are applied after the two default headers.
                            request.headers.forEach(new HeaderWriter(conn, (byte) 0));
                            OutputStream outputStream = conn.getOutputStream();
                            Charset charset;
                            try {
                                String body = request.body;
                                // The same charset is kept and reused to decode the response, so
                                // both request body and response are read as UTF-8.
                                charset = Charsets.UTF_8;
                                byte[] bytes = body.getBytes(charset);
                                bytes.getClass();
                                outputStream.write(bytes);
                            } catch (Throwable e) {
                                // close the stream but keep the original failure
                                CloseableKt.closeFinally(outputStream, e);
                                throw e;
                            }
                            // The output stream is closed before getResponseCode so that the whole
                            // body has been written before the response is read.
                            outputStream.close();
                            int code = conn.getResponseCode();
                            InputStream inputStream;
                            // A 2xx code reads the normal stream and any other code the error
                            // stream; the error stream can be null when the server sent no body,
                            // and text then stays null.
                            if (200 <= code && code < 300) {
                                inputStream = conn.getInputStream();
                            } else {
                                inputStream = conn.getErrorStream();
                            }
                            String text = null;
                            if (inputStream != null) {
                                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                                try {
                                    text = kotlin.io.TextStreamsKt.readText(bufferedReader);
                                    // The limit is checked only after the text has been read in
                                    // full; a longer response is rejected with
                                    // IllegalArgumentException once the reader has been closed.
                                    if (text.length() > 262144) {
                                        throw new IllegalArgumentException("Response is too large");
                                    }
                                } catch (Throwable e) {
                                    CloseableKt.closeFinally(bufferedReader, e);
                                    throw e;
                                }
                                bufferedReader.close();
                            }
                            // A missing body turns into an empty string, so HttpResponse never
                            // gets null text.
                            if (text == null) {
                                text = "";
                            }
                            if (text.length() > 0) {
                                "    body: ".concat(text);
                            }
                            // HttpURLConnection reports the status line under a null key, which
                            // the loop below drops so only named headers remain.
                            Map<String, List<String>> headerFields = conn.getHeaderFields();
                            headerFields.getClass();
                            Map namedHeaders = new LinkedHashMap();
                            for (Map.Entry element : headerFields.entrySet()) {
                                if ((String) element.getKey() != null) {
                                    namedHeaders.put(element.getKey(), element.getValue());
                                }
                            }
                            ArrayList pairs = new ArrayList();
                            for (Map.Entry element : (Set<Map.Entry>) namedHeaders.entrySet()) {
                                String key = (String) element.getKey();
                                List values = (List) element.getValue();
                                String first;
                                ColorStop pair;
                                // Only the first value of each header is kept, and a header with a
                                // null or empty value list is left out.
                                if (values != null && (first = (String) kotlin.collections.CollectionsKt.firstOrNull(values)) != null) {
                                    pair = new ColorStop(key == null ? "" : key, first);
                                } else {
                                    pair = null;
                                }
                                if (pair != null) {
                                    pairs.add(pair);
                                }
                            }
                            Map map = ColorStop.toMap(pairs);
                            // The finally block disconnects the connection on return and on every
                            // exception thrown inside the try.
                            return new HttpResponse(code, text, map);
                        } finally {
                            conn.disconnect();
                        }
                    }
                    // A non-HTTPS URL opens no connection and gives null instead of a response.
                    Logger3.error("HTTPS is required");
                    return null;
                }
                case 4: {
                    ResultKt.throwOnFailure(object);
                    CoroutineScope2 scope = (CoroutineScope2) this.receiver;
                    kotlin.coroutines.CoroutineContext context = scope.getCoroutineContext();
                    BlockingCall operation = (BlockingCall) this.argument;
                    try {
                        if (false) {
                            throw new InterruptedException();
                        }
                        InterruptBlocker blocker = new InterruptBlocker();
                        // invokeOnCompletion with onCancelling and invokeImmediately set lets the
                        // Job notify the blocker as soon as it starts cancelling, or at once if it
                        // already is.
                        blocker.handle = kotlinx.coroutines.JobKt.getJob(context).invokeOnCompletion(true, true, blocker);
                        // claim the blocker unless it is already in state 2 or 3
                        while (true) {
                            Unsafe unsafe = VolatileAccess.UNSAFE;
                            long offset = InterruptBlocker.STATE_OFFSET;
                            int state = unsafe.getIntVolatile(blocker, offset);
                            if (state != 0) {
                                if (state == 2 || state == 3) {
                                    break;
                                }
                                InterruptBlocker.invalidState(state);
                                throw null;
                            }
                            if (unsafe.compareAndSwapInt(blocker, offset, state, 0)) {
                                break;
                            }
                        }
                        // release runs whether the operation returns or throws.
                        try {
                            operation.invoke();
                            return Unit.INSTANCE;
                        } finally {
                            blocker.release();
                        }
                    } catch (InterruptedException interruptedException) {
                        CancellationException cancellationException = new CancellationException("Blocking call was interrupted due to parent cancellation");
                        throw cancellationException.initCause(interruptedException);
                    }
                }
                case 5: {
                    ResultKt.throwOnFailure(object);
                    androidx.datastore.preferences.core.Preferences status = (androidx.datastore.preferences.core.Preferences) this.receiver;
                    SuspendFunction1 block = (SuspendFunction1) this.argument;
                    // The block's return value is ignored and the branch returns Unit.
                    block.invoke(status);
                    return Unit.INSTANCE;
                }
                case 6: {
                    ResultKt.throwOnFailure(object);
                    CoroutineScope2 scope = (CoroutineScope2) this.receiver;
                    LifecycleScopeObserver observer = (LifecycleScopeObserver) this.argument;
                    androidx.lifecycle.Lifecycle lifecycle = observer.lifecycle;
                    // Every Lifecycle.State except DESTROYED compares at or above INITIALIZED, so
                    // the observer is added unless the lifecycle is destroyed, and then the
                    // scope's job is cancelled.
                    if (lifecycle.getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.INITIALIZED) >= 0) {
                        lifecycle.addObserver(observer);
                    } else {
                        kotlinx.coroutines.JobKt.cancel(scope.getCoroutineContext(), null);
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultKt.throwOnFailure(object);
                    androidx.datastore.preferences.core.Preferences delegate = (androidx.datastore.preferences.core.Preferences) this.receiver;
                    Map entries = delegate.asMap();
                    Set keys = entries.keySet();
                    // Collects the names of all keys now stored in the preferences.
                    ArrayList names = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keys, 10));
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        androidx.datastore.preferences.core.Preferences.Key prefKey = (androidx.datastore.preferences.core.Preferences.Key) keyIterator.next();
                        names.add(prefKey.getName());
                    }
                    Set requested = (Set) this.argument;
                    // The ALL set is matched by identity and gives true without looking at the
                    // stored names; an empty requested collection gives false.
                    if (requested == KeySets.ALL) {
                        return true;
                    }
                    if (requested instanceof Collection) {
                        Collection collection = (Collection) requested;
                        if (collection.isEmpty()) {
                            return false;
                        }
                    }

                    // true as soon as one requested key is not present
                    Iterator<Object> iterator = requested.iterator();
                    // Example: with stored names a and b, a request for a and c returns true when
                    // it reaches c, and a request for a alone returns false.
                    while (true) {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                        Object element = iterator.next();
                        String key = (String) element;
                        if (!names.contains(key)) {
                            return true;
                        }
                    }
                }
                case 8: {
                    ResultKt.throwOnFailure(object);
                    ApkSignatureUtils.setNativeStage("delay_test");
                    ColorStop pair = (ColorStop) this.receiver;
                    String config = (String) pair.second;
                    config.getClass();
                    // Holds the result sent out below, which is -1 unless measureOutboundDelay
                    // returns normally.
                    long delayTime = -1;
                    try {
                        String urlBackup = AppSettings.getStorage().getString("pref_delay_test_url");
                        // Uses the built-in test URL when the preference is unset.
                        String testUrl = urlBackup == null ? "https://www.google.com/generate_204" : urlBackup;
                        delayTime = Libv2ray.measureOutboundDelay(config, testUrl);
                    } catch (Exception e) {
                        // the delay stays -1 when the test fails
                    }
                    V2RayTestService service = (V2RayTestService) this.argument;
                    // Broadcasts the receiver pair's first element paired with the measured delay,
                    // so listeners can tell which configuration the value belongs to.
                    AccessibilityHelper.sendBroadcast(service, "app.evdetec.action.activity", 71, new ColorStop(pair.first, delayTime));
                    return Unit.INSTANCE;
                }
                default: {
                    ResultKt.throwOnFailure(object);
                    HostFragment fragment = (HostFragment) this.receiver;
                    ActivityCallback callback = (ActivityCallback) this.argument;
                    int flags = HostFragment.FLAGS;
                    Context context = fragment.getContext();
                    // A context that is not an Activity, including null, passes a null activity to
                    // attach.
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    fragment.attach(callback, activity);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw keeps the compiler satisfied that the
            // branch ends here.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
