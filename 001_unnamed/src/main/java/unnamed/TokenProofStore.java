/*
 * Bundles many unrelated callbacks and helpers behind one object: the constructor that runs
 * decides what the single target field holds, and the methods that use it cast it to the one type
 * they need, so calling a method that expects a different type fails with ClassCastException. The
 * token-proof methods share one SharedPreferences file: saveTokenProofs writes every ProofRecord
 * as a JSON array under "pending", parseTokenProofs reads that array back using the same key
 * names, and removeTokenProof chains the two under the instance lock. Other groups cover WebView
 * messages, menu-popup scheduling on a Handler, nested scrolling, permission results, HTTP
 * requests, stream copying and Lottie parsing with an optional file cache.
 */
package unnamed;

import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.HandlerCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import android.view.ViewConfiguration;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;
import com.airbnb.lottie.utils.Logger;
import com.bumptech.glide.load.Options;

import retrofit2.Call;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenProofStore implements PermissionResultCallback, MenuCallback, ExceptionSuppressor, FutureResolver, PageChangeListener, TypeProvider, FileEncoder, FlingTarget, ValueSupplier, ProgressListener, MenuHoverListener, WebMessageListenerBoundaryInterface, WebViewStartUpConfigBoundaryInterface {
    /**
     * Set exactly once per instance; its runtime type decides which of the methods below can be
     * used on this object.
     */
    public final Object target;

    /**
     * Code 9 gives the ValueStateFlow used by currentState and offerState, 10 an asynchronous
     * Handler on the main looper, 22 the empty list that findEntry scans; any other code gives a
     * coroutine scope on the default dispatcher.
     */
    public TokenProofStore(byte b) {
        switch (b) {
            case 9:
                this.target = new ValueStateFlow(StateValue.INITIAL);
                return;
            case 10:
                this.target = HandlerCompat.createAsync(Looper.getMainLooper());
                return;
            case 22:
                this.target = new ArrayList();
                return;
            default:
                this.target = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                return;
        }
    }

    /**
     * Only the cache is kept; parseAnimation reads it and treats a null cache as no caching.
     */
    public TokenProofStore(AnimationCache networkCache, Object config) {
        this.target = networkCache;
    }

    /**
     * Sets the byte order to big-endian at once, so every multi-byte read through this buffer uses
     * that order; skipBytes moves its position.
     */
    public TokenProofStore(ByteBuffer byteBuffer) {
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public TokenProofStore(Object obj) {
        this.target = obj;
    }

    /**
     * On API 25 and later the platform InputContentInfo is used; earlier versions get the compat
     * class, so callers must handle either type.
     */
    public TokenProofStore(Uri uri, ClipDescription clipDescription, Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new android.view.inputmethod.InputContentInfo(uri, clipDescription, uri2);
        } else {
            this.target = new androidx.core.view.inputmethod.InputContentInfoCompat(uri, clipDescription, uri2);
        }
    }

    /**
     * Copies the headers into a new HashMap and wraps it read-only, so later changes to the
     * response's map do not show and callers cannot modify it.
     */
    public TokenProofStore(HttpResponse httpResponse) {
        this.target = Collections.unmodifiableMap(new HashMap(httpResponse.headers));
    }

    public TokenProofStore(Application application) {
        // Mode 0 is Context.MODE_PRIVATE; this file backs saveTokenProofs, parseTokenProofs and
        // removeTokenProof through its "pending" key.
        this.target = application.getSharedPreferences("bazarcheh_ads_token_proofs_v1", 0);
    }

    @Override
    public final void onPrepare(MenuBuilder menu) {
        Toolbar toolbar = (Toolbar) this.target;
        // An overflow menu that is already open is left as it is; only a closed one is
        // invalidated.
        if (toolbar.isOverflowMenuShowing()) {
            return;
        }
        // The menu providers prepare the menu again when it is invalidated.
        toolbar.invalidateMenu();
    }

    @Override
    public final boolean onMenuItemClick(MenuBuilder menu, MenuItem item) {
        // Returning false reports the click as not handled, so it can be handled elsewhere.
        return false;
    }

    @Override
    public final Type getType() {
        return (Type) this.target;
    }

    @Override
    public final Object enqueue(Call request) {
        // Returns right away, before any response arrives; the Retrofit call runs asynchronously
        // and its CompletableCallback is built around the returned result.
        CompletableResult completableResult = new CompletableResult(request);
        request.enqueue(new CompletableCallback(completableResult));
        return completableResult;
    }

    @Override
    public final Executor getBackgroundExecutor() {
        // This method, getProfileNamesToLoad and shouldRunUiThreadStartUpTasks only read fields of
        // the StartUpConfig in target.
        return ((StartUpConfig) this.target).backgroundExecutor;
    }

    @Override
    public final Set getProfileNamesToLoad() {
        return ((StartUpConfig) this.target).profileNames;
    }

    @Override
    public final String[] getSupportedFeatures() {
        // A fresh array on each call, naming the two features this listener reports to the WebView
        // boundary.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final Object createHolder() {
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.target;
        // Builds a new holder on every call from the payload and extra of the MultiTypeHolder.
        return new FooHolder(multiTypeHolder.payload, multiTypeHolder.extra);
    }

    @Override
    public final boolean onNestedFling(float velocity) {
        // A zero velocity is left unconsumed. Any other value stops the running fling first and
        // then flings at the velocity truncated toward zero, so 1234.7f becomes 1234.
        if (velocity == 0.0f) {
            return false;
        }
        stopScroll();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public final void scheduleNext(MenuBuilder menu, MenuItem payload) {
        AdCallbackHolder adCallbackHolder = (AdCallbackHolder) this.target;
        Handler handler = adCallbackHolder.handler;
        // A null token removes every pending callback and message on this handler, including those
        // posted for other menus.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = adCallbackHolder.entries;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Finds the first entry for this menu and posts, 200 ms ahead in uptime, an action
            // that carries the following entry, or null when this menu is the last one. The menu
            // is the token, so onDetached can cancel it; if no entry matches, nothing is posted.
            if (menu == ((PopupEntry) arrayList.get(i)).menu) {
                int i2 = i + 1;
                PopupEntry next = i2 < arrayList.size() ? (PopupEntry) arrayList.get(i2) : null;
                handler.postAtTime(new ScheduledAction(this, next, payload, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200L);
                return;
            }
        }
    }

    @Override
    public final float getScrollFactor() {
        NestedScrollView view = (NestedScrollView) this.target;
        // Reads the scaled vertical scroll factor from the view's context and returns it with its
        // sign flipped.
        return -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(view.getContext()), view.getContext());
    }

    @Override
    public void onProgress(int i, float f) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void stopScroll() {
        // A fling with no velocity replaces, and so ends, the running one.
        ((NestedScrollView) this.target).fling(0);
    }

    /**
     * Every record becomes one flat JSON object with its metrics fields inlined, and the whole
     * array replaces the "pending" value, so callers must pass the complete list: an empty list
     * stores an empty array. The key names must match those that parseTokenProofs reads.
     */
    public final void saveTokenProofs(List list) {
        try {
            JSONArray jsonArray = new JSONArray();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ProofRecord record = (ProofRecord) it.next();
                JSONObject jsonObject = new JSONObject();
                String proofId = record.proofId;
                ProofMetrics metrics = record.metrics;
                jsonObject.put("proofId", proofId);
                jsonObject.put("baseUrl", record.baseUrl);
                jsonObject.put("timeoutMillis", record.timeoutMillis);
                jsonObject.put("requestId", record.requestId);
                jsonObject.put("creativeId", record.creativeId);
                jsonObject.put("proofToken", record.proofToken);
                jsonObject.put("deviceNonce", record.deviceNonce);
                jsonObject.put("sessionNonce", record.sessionNonce);
                jsonObject.put("expiresAtEpochMillis", record.expiresAtEpochMillis);
                jsonObject.put("visibleAreaBasisPoints", metrics.visibleAreaBasisPoints);
                jsonObject.put("visibleDurationMillis", metrics.visibleDurationMillis);
                jsonObject.put("foregroundDurationMillis", metrics.foregroundDurationMillis);
                jsonObject.put("presentationStartedAtEpochMillis", metrics.presentationStartedAtEpochMillis);
                jsonObject.put("qualifiedAtEpochMillis", metrics.qualifiedAtEpochMillis);
                jsonArray.put(jsonObject);
            }
            ((SharedPreferences) this.target).edit().putString("pending", jsonArray.toString()).commit();
        } catch (Throwable e) {
            // Rethrows the original throwable unchanged, such as a JSONException or a
            // ClassCastException from a non-ProofRecord element, without declaring or wrapping it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onPermissionsResult(Object obj) {
        Map map = (Map) obj;
        FragmentManagerCore fragmentManager = (FragmentManagerCore) this.target;
        // Relies on keySet and values of the same map iterating in the same order, so
        // grantResults[i] matches requestedPermissions[i]; for example {CAMERA=true, MIC=false}
        // gives [0, -1], which are PERMISSION_GRANTED and PERMISSION_DENIED.
        String[] requestedPermissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] grantResults = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            grantResults[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Pending requests are answered oldest first, so each result is paired with the request at
        // the head of the queue; with none queued the result is only logged.
        PermissionRequest permissionRequest = (PermissionRequest) fragmentManager.pendingRequests.pollFirst();
        if (permissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = permissionRequest.who;
        // The fragment is looked up by its who identifier at delivery time; one that no longer
        // exists gets nothing and only a warning is logged.
        Fragment fragment = fragmentManager.fragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
        } else {
            fragment.onRequestPermissionsResult(permissionRequest.requestCode, requestedPermissions, grantResults);
        }
    }

    @Override
    public final void addSuppressedSafely(Closeable closeable, Throwable thrown, Throwable suppressed) {
        // A throwable cannot suppress itself: Throwable.addSuppressed throws
        // IllegalArgumentException for that case, so it is skipped here.
        if (thrown == suppressed) {
            return;
        }
        try {
            ((Method) this.target).invoke(thrown, suppressed);
        } catch (Throwable e) {
            java.util.logging.Logger.getLogger("Closer").log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, suppressed);
        }
    }

    @Override
    public final void onDetached(MenuBuilder menu, MenuItem payload) {
        ((AdCallbackHolder) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final boolean shouldRunUiThreadStartUpTasks() {
        return ((StartUpConfig) this.target).runUiThreadStartUpTasks;
    }

    @Override
    public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean z, InvocationHandler invocationHandler2) {
        // Each port handler gets its own holder, in the same order as the message's ports.
        WebMessageBoundaryInterface wmbi = (WebMessageBoundaryInterface) ProxyFactory.create(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = wmbi.getPorts();
        WebMessagePortHolder[] fks = new WebMessagePortHolder[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler handler = ports[i];
            WebMessagePortHolder fk = new WebMessagePortHolder();
            fk.port = (WebMessagePortBoundaryInterface) ProxyFactory.create(WebMessagePortBoundaryInterface.class, handler);
            fks[i] = fk;
        }
        DataAccessor qb;
        // Only WebViews with message payloads give one; older ones carry the text in getData.
        if (wmbi.getMessagePayload() != null) {
            WebMessagePayloadBoundaryInterface messagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) ProxyFactory.create(WebMessagePayloadBoundaryInterface.class, wmbi.getMessagePayload());
            int type = messagePayloadBoundaryInterface.getType();
            // Payload type 0 carries a string and type 1 an array buffer; any other type leaves
            // the accessor null, so the message is dropped without error.
            if (type == 0) {
                qb = new DataAccessor(messagePayloadBoundaryInterface.getAsString());
            } else if (type != 1) {
                qb = null;
            } else {
                qb = new DataAccessor(messagePayloadBoundaryInterface.getAsArrayBuffer());
            }
        } else {
            qb = new DataAccessor(wmbi.getData());
        }
        if (qb != null) {
            IsomorphicObjectBoundaryInterface replyProxy = (JsReplyProxyBoundaryInterface) ProxyFactory.create(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            OmidPeer orCreatePeer = (OmidPeer) replyProxy.getOrCreatePeer(new PeerCallback(replyProxy, (byte) 3));
            ads_mobile_sdk.od omidSession = (ads_mobile_sdk.od) this.target;
            boolean isArrayBuffer = qb.isArrayBuffer;
            // Only string data goes on to JSON parsing; an array-buffer message ends in
            // IllegalStateException.
            if (isArrayBuffer) {
                String message = new StringBuilder("Wrong data accessor type detected. ").append(isArrayBuffer ? !isArrayBuffer ? "Unknown" : "ArrayBuffer" : "String").append(" expected, but got String").toString();
                throw new IllegalStateException(message);
            }
            String data = qb.stringData;
            try {
                // The text must be a JSON object with a "method" string and a "data" object, for
                // example {"method":"start","data":{}}; bad text or missing keys is logged and the
                // message is dropped.
                JSONObject jsonObject = new JSONObject(data);
                String string = jsonObject.getString("method");
                JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                ((OmidBridge) omidSession.b).dispatch(string, jsonObject2);
            } catch (JSONException e) {
                Log.e("OMIDLIB", "Error parsing JS message", e);
            }
        }
    }

    public final HttpRequestTask createRequest(String url, String payload, HttpResponse response, RequestCallback callback) {
        HttpURLConnection connection;
        try {
            // openConnection only builds the connection object and does not connect; a URL whose
            // scheme gives no HttpURLConnection fails this cast with ClassCastException.
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            // A malformed URL counts as a caller error and is thrown, but any other I/O failure is
            // logged and gives null, which callers must handle.
            throw new IllegalArgumentException("Url is malformed.", e);
        } catch (IOException e) {
            Log.e("HttpRequest", "Http connection could not be created.", e);
            return null;
        }
        // The stored Executor goes into the task, which gets a new SharedHandler built with code
        // 11.
        return new HttpRequestTask(connection, payload, response, callback, new SharedHandler((byte) 11), (Executor) this.target);
    }

    @Override
    public final boolean writeStreamToFile(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool pool = (ArrayPool) this.target;
        // Borrows a 64 KiB buffer from the pool; the finally block returns it whether the copy
        // succeeds or fails.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // Copies in chunks until read returns -1; the input stream is left open, so the
                // caller still owns it.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            // Success is set only after close has succeeded, so a failed flush on close still
            // reports false.
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so a failed copy is logged only when that tag allows debug
            // output; either way the method returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    // Closes a second time for the paths where the write failed before reaching
                    // close; an error from this close is ignored.
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    public final void skipBytes(int i) {
        if (i >= 0) {
            // Throws IllegalArgumentException if the new position passes the buffer's limit.
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            ((Buffer) byteBuffer).position(byteBuffer.position() + i);
            return;
        }
        throw new IllegalArgumentException("Cannot skip negative amount: " + i);
    }

    public final LottieResult<LottieComposition> parseAnimation(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        FileExtension animationFormat;
        LottieResult<LottieComposition> result;
        AnimationCache networkCache = (AnimationCache) this.target;
        if (contentType == null) {
            // With no content type the body is treated as JSON, unless the URL path ends in
            // .lottie or .tgs.
            contentType = "application/json";
        }
        // Only the part of the URL before the first "?" is checked, so "a.tgs?v=2" is tested as
        // "a.tgs" and read as gzip.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger.debug("Handling " + url);
            animationFormat = FileExtension.ZIP;
            if (cacheKey != null && networkCache != null) {
                // With both a cache key and a cache, the stream is first written to a temp file
                // and parsed from that file using the URL as its key; otherwise it is parsed
                // straight from the stream with no key.
                File cacheSourceFile = networkCache.writeTempFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(cacheSourceFile)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            Logger.debug("Handling " + url);
            animationFormat = FileExtension.GZIP;
            if (cacheKey != null && networkCache != null) {
                File cacheSourceFile = networkCache.writeTempFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(new FileInputStream(cacheSourceFile)), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(inputStream), null);
            }
        } else {
            Logger.debug("Handling " + url);
            animationFormat = FileExtension.JSON;
            if (cacheKey != null && networkCache != null) {
                File cacheSourceFile = networkCache.writeTempFile(url, inputStream, animationFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(cacheSourceFile.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        }
        // Only a successful parse promotes the temp file: the name has every ".temp" in its
        // absolute path removed, and a failed rename is only logged, so the result is still
        // returned.
        if (cacheKey != null && result.getValue() != null && networkCache != null) {
            String fileName = AnimationCache.cacheFileName(url, animationFormat, true);
            File file = new File(networkCache.cacheDir(), fileName);
            String replace = file.getAbsolutePath().replace(".temp", "");
            File file2 = new File(replace);
            boolean renamed = file.renameTo(file2);
            file2.toString();
            Logger.debug("Handling " + url);
            if (!renamed) {
                Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + "" + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    public final EntryHandler findEntry(Class cls) {
        // Locks on this instance so the list scan cannot overlap other synchronized methods of
        // this instance.
        synchronized (this) {
            int size = ((ArrayList) this.target).size();
            for (int i = 0; i < size; i++) {
                ClassEntry entry = (ClassEntry) ((ArrayList) this.target).get(i);
                // Entries are tried in list order and the first whose type is cls or a supertype
                // of it wins, so an entry for Object placed before one for String would also catch
                // String; null means none matched.
                if (entry.type.isAssignableFrom(cls)) {
                    return entry.handler;
                }
            }
            return null;
        }
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A target of null, allowed by the Object constructor, makes this a no-op.
        if (view == null) {
            return;
        }
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void hideView(View view) {
        // Visibility 8 is View.GONE and is applied only to a view that still has a parent; the
        // target's scroll state is set to 0 in both cases.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((ScrollBarHost) this.target).setScrollState(0);
    }

    public static List parseTokenProofs(String json) {
        Object obj;
        List list;
        try {
            // A null string counts as an empty array and so gives an empty list.
            JSONArray jsonArray = new JSONArray(json == null ? "[]" : json);
            ArrayList<ProofRecord> builder = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String proofId = jsonObject.getString("proofId");
                Objects.requireNonNull(proofId);
                String baseUrl = jsonObject.getString("baseUrl");
                Objects.requireNonNull(baseUrl);
                long timeoutMillis = jsonObject.getLong("timeoutMillis");
                String requestId = jsonObject.getString("requestId");
                Objects.requireNonNull(requestId);
                String creativeId = jsonObject.getString("creativeId");
                Objects.requireNonNull(creativeId);
                String proofToken = jsonObject.getString("proofToken");
                Objects.requireNonNull(proofToken);
                String deviceNonce = jsonObject.getString("deviceNonce");
                Objects.requireNonNull(deviceNonce);
                String sessionNonce = jsonObject.getString("sessionNonce");
                Objects.requireNonNull(sessionNonce);
                // Every field is required; a missing key or wrong type in any element throws,
                // which is caught below.
                builder.add(new ProofRecord(proofId, baseUrl, timeoutMillis, requestId, creativeId, proofToken, deviceNonce, sessionNonce, jsonObject.getLong("expiresAtEpochMillis"), new ProofMetrics(jsonObject.getInt("visibleAreaBasisPoints"), jsonObject.getInt("visibleDurationMillis"), jsonObject.getInt("foregroundDurationMillis"), jsonObject.getLong("presentationStartedAtEpochMillis"), jsonObject.getLong("qualifiedAtEpochMillis"))));
            }
            obj = builder;
        } catch (Throwable th) {
            // Any failure throws away the whole list, even elements already parsed, so the result
            // is either complete or empty.
            obj = new FailureResult(th);
        }
        if (obj instanceof FailureResult) {
            list = Collections.emptyList();
        } else {
            list = (List) obj;
        }
        // A successful parse gives a mutable ArrayList, but a failed one gives the unmodifiable
        // empty list, so callers must not change the result.
        return list;
    }

    public final void removeTokenProof(String proofId) {
        synchronized (this) {
            // Reading, filtering and rewriting under one lock keeps two removals on this instance
            // from losing each other's changes; a stored value that fails to parse is read as
            // empty, so the rewrite then stores an empty array.
            Iterable iterable = (Iterable) parseTokenProofs(((SharedPreferences) this.target).getString("pending", null));
            ArrayList destination = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Every record with an equal id is dropped; an unknown id rewrites the same
                // records unchanged.
                if (!((ProofRecord) next).proofId.equals(proofId)) {
                    destination.add(next);
                }
            }
            saveTokenProofs(destination);
        }
    }

    public final StateValue currentState() {
        // Needs the ValueStateFlow from the byte constructor with code 9.
        return (StateValue) ((ValueStateFlow) this.target).getValue();
    }

    public final void offerState(StateValue state) {
        // getClass here makes a null state fail at once with NullPointerException.
        state.getClass();
        ValueStateFlow valueStateFlow = (ValueStateFlow) this.target;
        while (true) {
            Object value = valueStateFlow.getValue();
            StateValue current = (StateValue) value;
            Object right = current;
            // An empty or INITIAL current value is always replaced; a versioned one only by a
            // strictly newer version, so with version 3 stored an offer of 5 replaces it and an
            // offer of 3 keeps it; an Event stays as it is, and any other kind throws.
            if (!(right instanceof EmptyMarker) && !HeaderBuilder.areEqual(right, StateValue.INITIAL)) {
                if (right instanceof VersionedState) {
                    if (state.version > current.version) {
                        right = state;
                    }
                } else if (!(right instanceof Event)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                right = state;
            }
            Object nullValue = NoValue.NULL_VALUE;
            if (value == null) {
                // Null is mapped to the flow's NULL_VALUE marker so that compareAndSet compares
                // the values the flow actually stores.
                value = nullValue;
            }
            if (right == null) {
                right = nullValue;
            }
            // Fails if another thread changed the value after it was read, and the loop then
            // decides again from the new value.
            if (valueStateFlow.compareAndSet(value, right)) {
                return;
            }
        }
    }

    public static TokenProofStore obtain(boolean z, int i, int i2, int i3, int i4) {
        // The arguments go in as row index, row span, column index and column span, with heading
        // false and z as the selected flag.
        return new TokenProofStore(AccessibilityNodeInfo.CollectionItemInfo.obtain(i, i2, i3, i4, false, z));
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler accept any throwable as T; the declared
        // RuntimeException is never returned and only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
