/*
 * Routes many unrelated callback interfaces through one object: each method casts the untyped
 * target to the type it needs and acts on it. Where one interface method serves several roles, the
 * kind byte picks the branch. A wrapper must therefore only be given to callers whose interface
 * matches its target, because a mismatch fails with ClassCastException when the method runs. Any
 * shared state lives in the target objects (a request, an analytics session, an activity, a
 * version cache), not in the wrapper.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.appcompat.widget.SearchView;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;
import app.evdetec.free.ui.activities.SimpleWebActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.chromium.net.impl.zzej;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedWrapper implements WebSettingsAction, DeepLinkCallback, ResultListener2, SplitStrategy, FileLayoutSource, ObjectFactory, CheckedRunnable, ResetAction, ResponseCallback, OnCompleteListener, ObjectWrapper, IndexedLookup, SearchView.OnQueryTextListener {
    /**
     * Fixed at construction and read by get(), execute() and create() to pick a branch; the other
     * methods ignore it.
     */
    public final byte kind;
    /**
     * Its runtime type depends on the role this wrapper plays, and each interface method assumes
     * the type it casts to.
     */
    public Object target;

    public TaggedWrapper(byte kind) {
        this.kind = kind;
        // Only kinds 6 and 10 allocate their own target; any other kind leaves target null under
        // this constructor.
        switch (kind) {
            case 6:
                target = new ComponentStore();
                return;
            case 10:
                target = new SparseIntArray();
                return;
            default:
                return;
        }
    }

    public static TaggedWrapper parse(String code) {
        // Only a one-character code is mapped through ConsentCodes.fromChar; null, empty or longer
        // strings give UNINITIALIZED, so "ab" yields UNINITIALIZED.
        ConsentStatus status = !TextUtils.isEmpty(code) && code.length() <= 1 ? ConsentCodes.fromChar(code.charAt(0)) : ConsentStatus.UNINITIALIZED;
        return new TaggedWrapper(status, (byte) 15);
    }

    public void disableFavicons() {
        // The target must be a WebSettingsBoundaryInterface.
        WebSettingsBoundaryInterface webSettings = (WebSettingsBoundaryInterface) this.target;
        webSettings.setDownloadFaviconsEnabled(false);
    }

    @Override
    public final void onDeferredLinkResponse(int responseCode, IOException exception, byte[] responseBody) {
        AnalyticsSession analyticsSession = (AnalyticsSession) this.target;
        EventLogger eventLogger = analyticsSession.eventLogger;
        ConfigFlags config = analyticsSession.config;
        DiagnosticsLog logger = analyticsSession.logger;
        // Codes 200 and 204 go on to body handling, and 304 does too; every other code logs a
        // warning and returns before the retrieved flag is touched.
        if (responseCode != 200 && responseCode != 204) {
            if (responseCode != 304) {
                AnalyticsSession.requireInitialized(logger);
                logger.warning.logValues(responseCode, exception, "Network Request for Deferred Deep Link failed. response, exception");
                return;
            }
            responseCode = 304;
        }
        // A success code that arrives with a non-null exception skips to the warning at the end.
        if (exception == null) {
            LocalPrefs prefs = analyticsSession.prefs;
            AnalyticsSession.requireStarted(prefs);
            // The flag is set before the body is examined, so empty, unparsable or invalid
            // responses still leave it set.
            prefs.deepLinkRetrieved.set(true);
            if (responseBody != null && responseBody.length != 0) {
                String body = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(body);
                    String deepLink = json.optString("deeplink", "");
                    // A missing "deeplink" key yields "" through the optString default and is
                    // treated as empty.
                    if (TextUtils.isEmpty(deepLink)) {
                        AnalyticsSession.requireInitialized(logger);
                        logger.verbose.log("Deferred Deep Link is empty.");
                        return;
                    }
                    String gclid = json.optString("gclid", "");
                    String gbraid = json.optString("gbraid", "");
                    String gadSource = json.optString("gad_source", "");
                    // A missing timestamp becomes 0.0 and is passed as such to recordDeepLink.
                    double timestamp = json.optDouble("timestamp", 0.0);
                    Bundle params = new Bundle();
                    LinkUtils linkUtils = analyticsSession.linkUtils;
                    AnalyticsSession.requireStarted(linkUtils);
                    // An invalid link is never recorded. A _cmp event is logged only when the flag
                    // is enabled and the app is eligible, and on that path the bundle carries only
                    // campaign parameters from the link plus _cis, with no gclid or gbraid.
                    if (!linkUtils.isValidLink(deepLink)) {
                        AnalyticsSession.requireInitialized(logger);
                        logger.warning.log("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                        FlagGate.check();
                        if (config.isEnabled(null, FlagKeys.deferredLinkParams) && LinkUtils.isEligible(analyticsSession.identity().appId())) {
                            linkUtils.addCampaignParams(params, Uri.parse(deepLink), false);
                            params.putString("_cis", "ddp");
                            eventLogger.logEvent("auto", "_cmp", params);
                        }
                        return;
                    }
                    // gbraid and gad_source are added only when non-empty, while gclid is always
                    // put, even as "".
                    if (!TextUtils.isEmpty(gbraid)) {
                        params.putString("gbraid", gbraid);
                    }
                    if (!TextUtils.isEmpty(gadSource)) {
                        params.putString("gad_source", gadSource);
                    }
                    params.putString("gclid", gclid);
                    params.putString("_cis", "ddp");
                    FlagGate.check();
                    // On the valid path, campaign parameters from the link are merged only under
                    // the same flag and eligibility check, with true instead of false.
                    if (config.isEnabled(null, FlagKeys.deferredLinkParams) && LinkUtils.isEligible(analyticsSession.identity().appId())) {
                        linkUtils.addCampaignParams(params, Uri.parse(deepLink), true);
                    }
                    // The event is logged before the link is recorded.
                    eventLogger.logEvent("auto", "_cmp", params);
                    linkUtils.recordDeepLink(deepLink, timestamp);
                    return;
                } catch (JSONException jsonException) {
                    AnalyticsSession.requireInitialized(logger);
                    logger.error.log("Failed to parse the Deferred Deep Link response. exception", jsonException);
                    return;
                }
            }
            AnalyticsSession.requireInitialized(logger);
            logger.verbose.log("Deferred Deep Link response empty.");
            return;
        }
        AnalyticsSession.requireInitialized(logger);
        logger.warning.logValues(responseCode, exception, "Network Request for Deferred Deep Link failed. response, exception");
    }

    @Override
    public final File getCacheFile() {
        // The File getters all read fields straight from a FileLayout target.
        return ((FileLayout) this.target).cacheFile;
    }

    @Override
    public final File getFilesFile() {
        return ((FileLayout) this.target).filesFile;
    }

    @Override
    public final void deliverResponse(String urlKey, int rowId, IOException result, byte[] bytes, Map map) {
        ((ResponseDispatcher) this.target).handleResponse(urlKey, rowId, result, bytes, map);
    }

    @Override
    public final Iterator matchIterator(TextSplitter splitter, CharSequence input) {
        // Splitting is lazy: the iterator holds this strategy, the splitter and the input, and
        // does its work as it is advanced.
        return new SplitIterator(this, splitter, input);
    }

    @Override
    public final File getTempFile() {
        return ((FileLayout) this.target).tempFile;
    }

    @Override
    public final Object get() {
        // Kind 19 wraps the ArrayList target in a ListHolder. Every other kind gets a
        // SchedulerHolder from an ObjectWrapper target, schedules a TimeoutTask to run after 10000
        // ms (10 s) on its executor, and returns the task paired with its future.
        switch (this.kind) {
            case 19:
                return new ListHolder((ArrayList) this.target);
            default:
                {
                    SchedulerHolder holder = (SchedulerHolder) ((ObjectWrapper) this.target).get();
                    TimeoutTask timeoutTask = new TimeoutTask(TimeoutAction.INSTANCE);
                    ScheduledFuture future = holder.executor.schedule(timeoutTask, 10000L, TimeUnit.MILLISECONDS);
                    return new ScheduledHandle(timeoutTask, future);
                }
        }
    }

    @Override
    public final void execute() throws IOException {
        switch (this.kind) {
            case 13:
                {
                    JavaUrlRequest request = (JavaUrlRequest) this.target;
                    // A request whose state is 8 makes this call a no-op.
                    if (request.state.get() != 8) {
                        URL url = new URL(request.currentUrl);
                        HttpURLConnection previous = request.connection;
                        Network network = null;
                        // Any earlier connection is disconnected and cleared before a new one is
                        // opened for currentUrl.
                        if (previous != null) {
                            previous.disconnect();
                            request.connection = null;
                        }
                        long networkHandle = request.networkHandle;
                        HttpURLConnection connection;
                        // A handle of -1 means no network binding. Otherwise the active networks
                        // are searched for a matching handle, and if none matches, zzej is thrown
                        // instead of falling back to the default network.
                        if (networkHandle != -1L) {
                            for (Network candidate : ((ConnectivityManager) request.engine.context.getSystemService("connectivity"))
                                    .getAllNetworks()) {
                                if (candidate.getNetworkHandle() == networkHandle) {
                                    network = candidate;
                                    break;
                                }
                            }
                            if (network == null) {
                                throw new zzej();
                            }
                            connection = (HttpURLConnection) network.openConnection(url);
                            request.connection = connection;
                        } else {
                            connection = (HttpURLConnection) url.openConnection();
                            request.connection = connection;
                        }
                        // Automatic redirect following is off, so HttpURLConnection returns a
                        // redirect response to this request rather than following it itself.
                        connection.setInstanceFollowRedirects(false);
                        TreeMap headers = request.headers;
                        // The default User-Agent is added only when the caller has not set one;
                        // after that all headers are copied onto the connection.
                        if (!headers.containsKey("User-Agent")) {
                            headers.put("User-Agent", request.userAgent);
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                            request.connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                        }
                        request.connection.setRequestMethod(request.method);
                        UploadProvider uploadProvider = request.uploadProvider;
                        // With an upload provider, connecting is left to a posted UploadStream
                        // start task, which is told whether urlChain holds exactly one URL.
                        // Without one, the code connects synchronously, sets status 10 before the
                        // connect and 13 after it, and then posts fireGetHeaders.
                        if (uploadProvider != null) {
                            Executor executor = request.executor;
                            RequestExecutor requestExecutor = request.requestExecutor;
                            UploadStream uploadStream = new UploadStream(request, executor, requestExecutor, request.connection, uploadProvider);
                            request.uploadStream = uploadStream;
                            boolean singleUrl = request.urlChain.size() == 1;
                            uploadStream.post(new TaggedRunnable((byte) 11, uploadStream, singleUrl), "start");
                        } else {
                            request.status = 10;
                            request.connection.connect();
                            request.status = 13;
                            TaggedTask headersTask = new TaggedTask(request, (byte) 5);
                            request.post(new GuardedTask(request, headersTask, (byte) 0), "fireGetHeaders");
                        }
                    }
                    return;
                }
            default:
                {
                    ResponseStartTask startTask = (ResponseStartTask) this.target;
                    JavaUrlRequest request = startTask.request;
                    // The compare-and-set from 1 to 4 makes onResponseStarted fire at most once,
                    // and only from state 1.
                    if (request.state.compareAndSet(1, 4)) {
                        startTask.callback.onResponseStarted(request, request.responseInfo);
                    }
                    return;
                }
        }
    }

    @Override
    public final void onFailure(CallHandle call, Throwable error) {
        SimpleWebActivity webActivity = (SimpleWebActivity) this.target;
        // The error is shown only if the call was not canceled and the activity is neither
        // finishing nor destroyed.
        if (!call.isCanceled() && !webActivity.isFinishing() && !webActivity.isDestroyed()) {
            webActivity.showError();
        }
    }

    @Override
    public final FileHandle getHandle() {
        FileEntry rootEntry = ((FileLayout) this.target).root;
        // Returns null when the layout has no root entry; otherwise it returns the second element
        // cast to DefaultFileHandle.
        if (rootEntry != null) {
            return (DefaultFileHandle) rootEntry.second;
        }
        return null;
    }

    @Override
    public final void reset() {
        SyncState state = (SyncState) this.target;
        // Clears pending under the SyncState's own lock, so the write is ordered with other code
        // that holds that lock.
        synchronized (state.lock) {
            state.pending = false;
        }
    }

    /**
     * Results are cached in the SparseIntArray target keyed by the client's minimum APK version,
     * and -1 in a lookup means absent.
     */
    public final int resolveVersion(Context context, VersionedClient client) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(client);
        int minApkVersion = client.getMinApkVersion();
        SparseIntArray sparseIntArray = (SparseIntArray) this.target;
        int version;
        synchronized (sparseIntArray) {
            version = sparseIntArray.get(minApkVersion, -1);
        }
        if (version != -1) {
            return version;
        }
        SparseIntArray sparseIntArray2 = (SparseIntArray) this.target;
        // On a miss, if any cached key greater than minApkVersion maps to 0, the result is 0
        // without a query. Example: with the cache {20:0}, a minimum of 15 gives 0, while a
        // minimum of 25 calls AvailabilityChecker. Either way the result is stored under
        // minApkVersion.
        synchronized (sparseIntArray2) {
            int result = 0;
            int index = 0;
            while (true) {
                if (index >= sparseIntArray2.size()) {
                    result = -1;
                    break;
                }
                int key = sparseIntArray2.keyAt(index);
                if (key > minApkVersion && sparseIntArray2.get(key) == 0) {
                    break;
                }
                index++;
            }
            if (result == -1) {
                result = AvailabilityChecker.instance.getAvailability(context, minApkVersion);
            }
            sparseIntArray2.put(minApkVersion, result);
            return result;
        }
    }

    @Override
    public final void onComplete(Task task) {
        SettableFutureBase future = (TaskFuture) this.target;
        // Cancellation is checked first, then success, then the exception. A failed task that has
        // no exception goes to Failures.unexpectedState.
        if (task.isCanceled()) {
            future.cancel(false);
            return;
        }
        if (task.isSuccessful()) {
            future.set(task.getResult());
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            future.setException(exception);
            return;
        }
        Failures.unexpectedState();
    }

    @Override
    public final File getRootFile() {
        // Unlike getHandle, this reads root without a null check.
        return (File) ((FileLayout) this.target).root.first;
    }

    @Override
    public final void onSuccess(CallHandle call, DownloadResponse response) {
        SimpleWebActivity webActivity = (SimpleWebActivity) this.target;
        if (!call.isCanceled() && !webActivity.isFinishing() && !webActivity.isDestroyed()) {
            PageContent content = (PageContent) response.body;
            // A page loads only when the HTTP response succeeded, the body exists, getSuccess is
            // not explicitly false (null passes) and the value is not blank; anything else shows
            // the error.
            if (response.rawResponse.isSuccessful() && content != null && !Boolean.FALSE.equals(content.getSuccess()) && content.getValue() != null
                    && !content.getValue().trim().isEmpty()) {
                try {
                    String html = ContentDecoder.decode(content.getValue());
                    // A value that decodes to blank HTML is also treated as a failure.
                    if (html.trim().isEmpty()) {
                        webActivity.showError();
                        return;
                    }
                    webActivity.pageReady = true;
                    webActivity.loading = false;
                    // The flags are set before loading. The decoded HTML goes through
                    // injectPageTheme and is loaded with a null base URL as UTF-8 text/html.
                    webActivity.webView.loadDataWithBaseURL(null, webActivity.injectPageTheme(html), "text/html", "UTF-8", null);
                    return;
                } catch (IOException | RuntimeException e) {
                    webActivity.showError();
                    return;
                }
            }
            webActivity.showError();
        }
    }

    @Override
    public final File getLogFile() {
        return ((FileLayout) this.target).logFile;
    }

    @Override
    public final File getDataFile() {
        return ((FileLayout) this.target).dataFile;
    }

    @Override
    public final Object create() {
        // Kind 11 builds a kind-6 TaggedProvider from the provider's parent; every other kind
        // builds AppServices from the AppHolder's application.
        switch (this.kind) {
            case 11:
                {
                    LinkedProvider provider = (LinkedProvider) this.target;
                    return new TaggedProvider((LinkedProvider) provider.parent, (byte) 6);
                }
            default:
                {
                    Application appContext = (Application) ((AppHolder) this.target).application;
                    return new AppServices(appContext);
                }
        }
    }

    /** Kind 0: the search box of RestrictedAppsActivity filters the app list as the text changes. */
    @Override
    public boolean onQueryTextChange(String query) {
        RestrictedAppsActivity activity = (RestrictedAppsActivity) this.target;
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return true;
    }

    public TaggedWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The options argument is ignored, and the kind is always 9.
     */
    public TaggedWrapper(WrappedValue target, ValueOptions options) {
        this.kind = 9;
        this.target = target;
    }

    @Override
    public final Component get(int index) {
        // The index is ignored, and the ComponentStore target itself is returned.
        return (ComponentStore) this.target;
    }
}
