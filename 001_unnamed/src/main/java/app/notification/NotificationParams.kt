/*
 * Adapts one class to many unrelated callback and helper roles, from reading notification payload
 * bundles to routing analytics logs and loading animation compositions. Each constructor fixes an
 * integer kind and stores a target object, and each method casts target to the type its role
 * needs. The notification readers all go through getRawString, so the "gcm.n." to
 * "gcm.notification." key fallback applies to every typed getter. Session methods share the
 * analytics service's prefs: checkForeground and updateSession set needsNewSession, and
 * startSession clears it. A method called on an instance whose target has another type fails with
 * ClassCastException.
 */
package app.notification

import activityresult.ResultCallback
import analytics.AnalyticsService
import analytics.LogChannel
import analytics.LogForwarder
import analytics.ServiceComponent
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import animation.CompositionFactory
import animation.CompositionResult
import appset.AppSetIdClient
import appsetid.CombinedAppSetIdClient
import callbacks.ValueCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.iu1
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import components.Dependency
import components.DependentComponent
import contentinfo.PlatformContentInfo
import contextual.ContextHolder
import coordinator.CoordinatorParams
import coroutines.DispatcherProvider
import coroutines.ResumableContinuation
import coroutines.Scopes
import crash.AnalyticsConnectorImpl
import decoding.PooledParser
import delegate.PanelState
import delegate.WindowDelegate
import events.AnalyticsEventReceiver
import flow.StateHolder
import fragments.FragmentRegistry
import fragments.PendingRequest
import handlers.ResultHandler
import http.ApiCall
import http.ApiCallback
import http.ApiInvocation
import http.ApiResponse
import inject.InstanceFactory
import inject.InstanceProvider
import inputcontent.FrameworkContentInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.KotlinNullPointerException
import kotlin.NoWhenBranchMatchedException
import loaders.AssetFetcherFactory
import loaders.DefaultLoaderFactory
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.UriLoader
import logging.AnimationLogger
import menu.MenuCallback
import menu.OptionsMenu
import network.CacheProvider
import org.json.JSONArray
import org.json.JSONException
import retrofit2.HttpException
import scheduling.IoDispatcher
import state.InitialStatus
import state.LockedStatus
import state.ProgressStatus
import state.ReplaceableStatus
import state.Status
import symbols.NullMarker
import text.HtmlFormatter
import util.Utils
import viewcompat.CompatContentInfo
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsListener
import viewcompat.ViewCompatHelper
import viewcompat.WindowInsetsState
import app.response.HtmlResponse

/**
 * onFailure, onResponse and createResourceLoader branch on kind. The other methods assume target
 * already holds their type, so the caller must pair each method with the matching constructor.
 */
class NotificationParams : ApiCallback, LoaderFactory, AssetFetcherFactory, AnalyticsEventReceiver, InsetsListener,
    MenuCallback, InstanceFactory, ResultCallback, ResultHandler, ContentInfoBuilder, ValueCallback,
    Continuation<Any?, Any?> {
    /**
     * Kind 2 drops failures silently. Every other kind resumes the continuation in target with t
     * wrapped by ResultFactory.failure.
     */
    override fun onFailure(call: ApiCall, t: Throwable) {
        when (kind) {
            2 -> {
            }

            else -> {
                (target as ResumableContinuation).resumeWith(ResultFactory.failure(t))
            }
        }
    }

    private fun handleFailure(call: ApiCall, t: Throwable) {}

    /**
     * For kind 2, a non-null body is cast to HtmlResponse, formatted and loaded into the WebView
     * as UTF-8 HTML, and a null body leaves the page unchanged. Other kinds resume the
     * continuation exactly once, with the body, a KotlinNullPointerException or an HttpException.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (kind) {
            2 -> {
                val body = response.body
                if (body != null) {
                    (target as WebView).loadData(HtmlFormatter.format((body as HtmlResponse).getHtml()), "text/html", "UTF-8")
                }
            }
            else -> {
                val continuation = target as ResumableContinuation
                // isSuccessful is the OkHttp check for a 2xx status, so any other status takes the
                // HttpException branch below, even when a body exists.
                if (response.rawResponse.isSuccessful) {
                    val body = response.body
                    if (body == null) {
                        // The request must carry an ApiInvocation tag, or the !! throws before the
                        // continuation is resumed. The service class and method name only feed the
                        // error message.
                        val invocation = call.request().tag(ApiInvocation::class.java)!!
                        val service: Class<*> = invocation.service
                        val method: Method = invocation.method
                        val exception = KotlinNullPointerException("Response from " + service.name + '.' + method.name + " was null but response body type was declared as non-null")
                        continuation.resumeWith(ResultFactory.failure(exception))
                    } else {
                        // A success is passed as the bare body, while failures are wrapped by
                        // ResultFactory.failure, so the continuation tells them apart by the
                        // wrapper.
                        continuation.resumeWith(body)
                    }
                } else {
                    val exception = HttpException(response)
                    continuation.resumeWith(ResultFactory.failure(exception))
                }
            }
        }
    }

    // object this instance works on; its type depends on kind
    @JvmField
    var target:Any? = null
    // selects which of the roles below this instance plays
    @JvmField
    val kind:Int
    /**
     * Used where the caller already has the target, as obtainCollectionItem does with kind 24.
     */
    constructor(i:Int,any:Any?){
        kind = i
        target=any
    }
    /**
     * Sets only kind; z is not read, and target stays null until someone assigns the public field.
     */
    constructor(i:Int,z:Boolean){
        kind = i
    }
    /**
     * Builds a fresh container as target: kind 17 gets the pool that recycle fills, 20 a list, 22
     * a concurrent map and 27 a coroutine scope on IoDispatcher.
     */
    constructor(i:Int){
        kind = i
        when(kind){
            17 -> {
                // static read, value unused
                Utils.characters
                // Starts empty; recycle() offers cleared PooledParser objects into this deque.
                target = ArrayDeque<Any>(0)
            }

            20 -> {
                target = ArrayList<Any?>()
            }

            22 -> {
                target = ConcurrentHashMap<Any, Any>(16)
            }
            27 -> {
                // static read, value unused
                DispatcherProvider.defaultDispatcher
                target = Scopes.create(IoDispatcher.instance)
            }
            else ->{
                // Any other kind gets a StateHolder seeded with InitialStatus, which updateState
                // and getCurrentState read.
                target = StateHolder(InitialStatus.INSTANCE)
            }
        }
    }
    /**
     * Kind 3 wraps the context in a ContextHolder.
     */
    constructor(context:Context){
        kind = 3
        target = ContextHolder(context)
    }
    /**
     * Kind 0 keeps the NetworkCache that loadComposition writes temp files into and renames them
     * in; provider is not stored.
     */
    constructor(parent: NetworkCache, provider: CacheProvider){
        kind = 0
        target = parent
    }
    /**
     * Kind 11 reads its notification fields from a copy, so later changes to the caller's bundle
     * are not seen. A null bundle throws NullPointerException("data").
     */
    constructor(d: Bundle?){
        kind = 11
        if (d == null) {
            throw NullPointerException("data")
        } else {
            target = Bundle(d)
        }
    }
    /**
     * On API 25 and above the framework-backed FrameworkContentInfo is used; below it,
     * CompatContentInfo is built with false as its last argument.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?){
        kind = 25
        target = if (Build.VERSION.SDK_INT >= 25) {
            FrameworkContentInfo(contentUri, description, linkUri)
        } else {
            CompatContentInfo(contentUri, description, linkUri, false)
        }
    }

    /**
     * target is whatever iu1.q returns. setUri, setContentFlags, setExtras and build all cast
     * target to ContentInfo.Builder.
     */
    constructor(clipData: ClipData?,flags:Int){
        kind = 23
        target = iu1.q(clipData, flags)
    }
    companion object {

        /**
         * Only the short "gcm.n." prefix (6 characters) is removed: "gcm.n.title" becomes "title",
         * while "gcm.notification.title" is returned unchanged. The typed getters use it to
         * shorten keys in their warnings.
         */
        @JvmStatic
        fun stripPrefix(paramString: String): String {
            if (paramString.startsWith(prefix = "gcm.n.")) {
                return paramString.substring(startIndex = 6)
            }

            return paramString
        }

        @JvmStatic
        fun isNotificationFlagSet(paramBundle: Bundle): Boolean {
            // Checks "gcm.n.e" first, then its long form "gcm.notification.e". It is true only
            // when one of them holds exactly the string "1", so "true" or a missing key gives
            // false.
            return if ("1" == paramBundle.getString("gcm.n.e")) true else "1" == paramBundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun obtainCollectionItem(paramBoolean: Boolean, paramInt1: Int, paramInt2: Int, paramInt3: Int, paramInt4: Int)
                : NotificationParams {

            // The framework signature is obtain(rowIndex, rowSpan, columnIndex, columnSpan,
            // heading, selected). The four ints pass through in that order, heading is always
            // false and paramBoolean sets selected.
            return NotificationParams(24,AccessibilityNodeInfo.CollectionItemInfo.obtain(paramInt1,paramInt2,paramInt3,paramInt4,false,paramBoolean))
        }

    }

    /**
     * Keeps only "from" and keys that start with "google.c.a.": {from, google.c.a.e, gcm.n.title}
     * becomes {from, google.c.a.e}. The loop walks the original bundle's keys and removes from the
     * copy, so the key set being iterated is never changed.
     */
    fun copyFilteredExtras(): Bundle {
        val bundle = target as Bundle
        val copy = Bundle(bundle)
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                copy.remove(key)
            }
        }
        return copy

    }

    /**
     * ArrayDeque is not thread-safe, so pooling is synchronized on this instance. data and result
     * are cleared first so that pooled parsers hold no references to earlier input.
     */
    @Synchronized
    fun recycle(m: PooledParser) {
        m.data = null
        m.result = null
        (target as ArrayDeque<Any>).offer(m)
    }

    /**
     * Runs a compare-and-set loop. ReplaceableStatus and InitialStatus are always replaced by
     * newState. A ProgressStatus is replaced only by a higher level: level 2 stays against level 1
     * and gives way to level 3. A LockedStatus is kept. Any other value, including null, throws
     * NoWhenBranchMatchedException. If another thread changes the holder between read and write,
     * the loop rereads and decides again.
     */
    fun updateState(newState: Status) {
        val stateHolder = target as StateHolder
        var expect: Any?
        var update: Any?
        do {
            // The holder stores NullMarker.value for null, so the raw read is mapped back to null
            // before the status checks.
            expect = StateHolder.STATE_UPDATER.get(stateHolder)
            update = NullMarker.value
            if (expect === update) {
                expect = null
            }
            var state = expect as Status?
            if (if (state is ReplaceableStatus) false else state != InitialStatus.INSTANCE) {
                if (state !is ProgressStatus) {
                    if (state !is LockedStatus) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (newState.level > state.level) {
                    state = newState
                }
            } else {
                state = newState
            }
            // compareAndSet compares by identity with the stored field, so a null expectation must
            // be turned back into the marker object the field actually holds.
            if (expect == null) {
                expect = update
            }
            if (state != null) {
                update = state
            }
        } while (!stateHolder.compareAndSet(expect, update))
    }

    /**
     * Reverses the marker mapping: a holder holding NullMarker.value reads as null.
     */
    fun getCurrentState(): Status? {
        val stateHolder = target as StateHolder
        val current = StateHolder.STATE_UPDATER.get(stateHolder)
        return (if (current === NullMarker.value) null else current) as Status?
    }

    /**
     * Must run on the worker thread. When the stored session has expired, needsNewSession is set,
     * and a session starts at once only if the process importance is 100, the case the log line
     * calls foreground. Otherwise the flag stays set, and the next updateSession starts the
     * session.
     */
    fun checkForeground() {
        val tracker = target as ServiceComponent
        tracker.checkOnWorkerThread()
        val service = tracker.owner as AnalyticsService
        val e = service.prefs
        AnalyticsService.requirePrefs(e)
        if (e.isSessionExpired(System.currentTimeMillis())) {
            val e2 = service.prefs
            AnalyticsService.requirePrefs(e2)
            e2.needsNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val q = service.logger
                AnalyticsService.requireLogger(q)
                q.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Returns without touching prefs when the service is disabled. The session id is the start
     * time in whole seconds (123_456 ms gives 123). It is written as the "_sid" user property,
     * stored in prefs and logged as an "_s" event. If a referrer is stored, an "_ssr" event
     * carrying it as "_ffr" follows.
     */
    fun startSession(newTimeMillis: Long) {
        val tracker = target as ServiceComponent
        tracker.checkOnWorkerThread()
        val p1 = tracker.owner as AnalyticsService
        if (!p1.isEnabled()) {
            return
        }
        val e = p1.prefs
        AnalyticsService.requirePrefs(e)
        e.lastActiveTime.set(newTimeMillis)
        // elapsedRealtime only feeds the log line; the timestamps and the id come from
        // newTimeMillis.
        val l = SystemClock.elapsedRealtime()
        val q = p1.logger
        AnalyticsService.requireLogger(q)
        q.verbose.logWithArg(l, "Session started, time")
        val s: Long = newTimeMillis / 1000L
        val m = p1.eventLogger
        AnalyticsService.requireEventLogger(m)
        m.setUserProperty(newTimeMillis, s, "auto", "_sid")
        AnalyticsService.requirePrefs(e)
        e.sessionId.set(s)
        // Clearing the flag here is what stops the next updateSession from starting a second
        // session.
        e.needsNewSession.set(false)
        val data = Bundle()
        data.putLong("_sid",s)
        AnalyticsService.requireEventLogger(m)
        m.logEvent(newTimeMillis, data, "auto", "_s")
        val q2 = e.referrer.get()
        if(!TextUtils.isEmpty(q2)){
            val data2 = Bundle()
            data2.putString("_ffr",q2)
            AnalyticsService.requireEventLogger(m)
            m.logEvent(newTimeMillis, data2, "auto", "_ssr")
        }
    }
    /**
     * The expiry check runs before lastActiveTime is overwritten, so it sees the value the
     * previous call stored. A new session starts whenever needsNewSession is set, whether by this
     * call's expiry or earlier by checkForeground.
     */
    fun updateSession(newTimeMillis: Long) {
        val tracker = target as ServiceComponent
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        val service = tracker.owner as AnalyticsService
        val e = service.prefs
        AnalyticsService.requirePrefs(e)
        if (e.isSessionExpired(newTimeMillis)) {
            AnalyticsService.requirePrefs(e)
            e.needsNewSession.set(true)
            service.sessionData().reset()
        }
        AnalyticsService.requirePrefs(e)
        e.lastActiveTime.set(newTimeMillis)
        if(e.needsNewSession.get()){
            startSession(newTimeMillis)
        }

    }
    /**
     * paramInt 1 maps to info and paramInt 4 to verbose. paramInt 2 maps to serviceError, error or
     * clientError, and paramInt 5 to serviceWarning, warning or clientWarning. In both, isSecond
     * wins, then !isStart picks the plain channel. Anything else, including 3, goes to debug. For
     * example, 5 with isSecond false and isStart true gives clientWarning.
     */
    fun logEvent(paramInt: Int, paramString: String?, paramList: List<Any?>, isSecond: Boolean, isStart: Boolean) {
        val forwarder = target as LogForwarder
        val q2: LogChannel
        when(paramInt - 1){
            0->{
                val q = (forwarder.owner as AnalyticsService).logger
                AnalyticsService.requireLogger(q)
                q2 = q.info
            }
            1->{
                if(isSecond){
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.serviceError
                }else if(!isStart){
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.error
                }else{
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.clientError
                }
            }
            3->{
                val q = (forwarder.owner as AnalyticsService).logger
                AnalyticsService.requireLogger(q)
                q2 = q.verbose
            }
            4->{
                if(isSecond){
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.serviceWarning
                }else if(!isStart){
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.warning
                }else{
                    val q = (forwarder.owner as AnalyticsService).logger
                    AnalyticsService.requireLogger(q)
                    q2 = q.clientWarning
                }

            }
            else->{
                val q = (forwarder.owner as AnalyticsService).logger
                AnalyticsService.requireLogger(q)
                q2 = q.debug
            }


        }

        // One to three arguments are forwarded to the matching channel call; the three-argument
        // form takes the message first. An empty list, or one with more than three entries, logs
        // only the message and drops the arguments.
        val size = paramList.size
        when (size) {
            1-> {
                q2.logWithArg(paramList.get(index = 0), paramString)
            }
            2 -> {
                q2.logWithTwoArgs(paramList.get(index = 0), paramList.get(index = 1), paramString)
            }
            3 -> {
                val j1 = paramList.get(index = 0)
                val j2 = paramList.get(index = 1)
                val c = paramList.get(index = 2)
                q2.logWithThreeArgs(paramString, j1, j2, c)
            }
            else -> {
                q2.log(paramString)
            }
        }

    }
    /**
     * Returns null for a missing or empty value, and for one that fails to parse, which also logs
     * a warning with the shortened key. For example, "7" gives 7 and "seven" gives null.
     */
    fun getInteger(paramString: String): Int? {
        val text = getRawString(paramString)
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(paramString) + "(" + text + ") into an int")
                return null
            }
        }

        return null
    }

    /**
     * "1" counts as true. Any other value goes through Boolean.parseBoolean, which accepts only
     * case-insensitive "true", so "TRUE" gives true and "0" or a missing key gives false.
     */
    fun getBoolean(paramString: String): Boolean {
        val str = getRawString(paramString)
        return if ("1" == str) true else java.lang.Boolean.parseBoolean(str)
    }

    /**
     * Parses "gcm.n.event_time" as a long and follows the same null-on-missing-or-bad rule as
     * getInteger.
     */
    fun getEventTime(): Long? {
        val text = getRawString("gcm.n.event_time")
        if (!TextUtils.isEmpty(text)) {
            try {
                return java.lang.Long.parseLong(text)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix("gcm.n.event_time") + "(" + text + ") into a long")
                return null
            }
        }
        return null
    }

    /**
     * Appends the suffix to the full key, so "gcm.n.title" looks up "gcm.n.title_loc_key", with
     * the long-prefix fallback of getRawString.
     */
    fun getLocalizedKey(param: String): String? {
        var `val` = "_loc_key"
        `val` = param.plus(other = `val`)
        return getRawString(`val`)
    }
    /**
     * A literal value for param always wins. Only without one is the "_loc_key" string resource
     * resolved and formatted with the "_loc_args" values. A missing key, an unknown resource or a
     * format error each return null, so the caller falls back to its default.
     */
    fun getLocalizedString(resources: Resources, packageName: String, param: String): String? {
        val rawString = getRawString(param)
        if (!TextUtils.isEmpty(rawString)) {
            return rawString
        }
        val string = getLocalizedKey(param)
        if (TextUtils.isEmpty(string)) {
            return null
        }
        val identifier = resources.getIdentifier(string, "string", packageName)
        // getIdentifier returns 0 when no string resource with that name exists in packageName.
        if (identifier == 0) {
            val j = "_loc_key"
            var str: String = param.plus(j)
            str = stripPrefix(paramString = str)
            Log.w("NotificationParams", "" + str + " resource not found: " + param + " Default value will be used.")
            return null
        }
        val localizedArgs = getLocalizedArgs(param)
        // Without "_loc_args" the resource is returned unformatted, with any format specifiers
        // left as they are.
        if (localizedArgs ==null) {
            val string = resources.getString(identifier)
            return string
        }
        try {
            val string = resources.getString(identifier, *localizedArgs)
            return string
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(paramString = param) + ": " + Arrays.toString(localizedArgs) + " Default value will be used.", e)
            return null
        }
    }
    /**
     * Returns null for a missing, empty or malformed value; only the malformed case logs a
     * warning.
     */
    fun getJsonArray(param: String): JSONArray? {
        val rawString = getRawString(param) ?: return null
        return if (!TextUtils.isEmpty(rawString)) {
            try {
                JSONArray(rawString)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(paramString = param) + ": " + rawString + ", falling back to default")
                null
            }
        } else null
    }
    /**
     * Expects exactly three entries, a color string and two numbers: ["#FF0000", 100, 200] gives
     * {parsed color, 100, 200}. optInt turns a non-numeric entry into 0. A wrong length, an
     * unparseable color or a color equal to -16777216 is logged and gives null.
     */
    fun getLightSettings(): IntArray? {
        val jsonArray = getJsonArray("gcm.n.light_settings")
        return if (jsonArray == null) {
            null
        } else {
            val iArr = IntArray(3)
            try {
                if (jsonArray.length() != 3) {
                    throw JSONException("lightSettings don't have all three fields")
                }
                val parseColor = Color.parseColor(jsonArray.optString(0))
                if (parseColor == -16777216) {
                    throw IllegalArgumentException("Transparent color is invalid")
                }
                iArr[0] = parseColor
                iArr[1] = jsonArray.optInt(1)
                iArr[2] = jsonArray.optInt(2)
                iArr
            } catch (e: JSONException) {
                Log.w("NotificationParams", "LightSettings is invalid: $jsonArray. Skipping setting LightSettings")
                null
            } catch (e2: IllegalArgumentException) {
                val message = e2.message
                Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + message + ". Skipping setting LightSettings")
                null
            }
        }
    }
    /**
     * Needs at least two entries; [0, 200, 100] gives a LongArray of those three values. optLong
     * turns non-numeric entries into 0 instead of failing.
     */
    fun getVibrationPattern(): LongArray? {
        val jsonArray = getJsonArray("gcm.n.vibrate_timings")
        if (jsonArray == null) {
            return null
        }
        return try {
            if (jsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = jsonArray.length()
            val jArr = LongArray(length)
            for (i in 0 until length) {
                jArr[i] = jsonArray.optLong(i)
            }
            jArr
        } catch (e: JSONException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings.")
            null
        } catch (e2: NumberFormatException) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings.")
            null
        }
    }

    /**
     * The ContentInfoBuilder methods cast target to ContentInfo.Builder and pass it to iu1
     * helpers.
     */
    override fun setUri(uri: Uri?) {
        iu1.x(target as ContentInfo.Builder, uri)
    }

    /**
     * build wraps the built platform ContentInfo in PlatformContentInfo inside a
     * ContentInfoWrapper.
     */
    override fun build(): ContentInfoWrapper {

        val contentInfo = (target as ContentInfo.Builder).build()

        return ContentInfoWrapper(PlatformContentInfo(contentInfo))
    }

    override fun setContentFlags(flags: Int) {
        iu1.w(target as ContentInfo.Builder,flags)
    }


    @Throws(
        IOException::class
    )
    /**
     * Picks the format from the MIME type or the URL path without its query. Zip types or
     * ".lottie" mean ZIP, gzip types or ".tgs" mean GZIP, and anything else is JSON, with a null
     * type treated as "application/json". For example, "a/b.tgs?v=2" is checked as "a/b.tgs" and
     * read as GZIP. A non-null cacheKey makes the stream go to a temp cache file first and be
     * parsed from that file.
     */
    fun loadComposition(
        context: Context?,
        url: String,
        inputStream: InputStream,
        extension: String?,
        cacheKey: String?
    ): CompositionResult {
        val cache = target as NetworkCache
        val extension_ = extension?: "application/json"
        val fileExtension: FileExtension
        val cacheFile: File
        val result: CompositionResult
        val str: String
        val split = Pattern.compile("\\?").split(url)
        if (!extension_.contains("application/zip") && !extension_.contains("application/x-zip") && !extension_.contains("application/x-zip-compressed") && !(split[0]).endsWith(".lottie")) {
            if (!extension_.contains("application/gzip") && !extension_.contains("application/x-gzip") && !(split[0]).endsWith(".tgs")) {
                AnimationLogger.debug()
                fileExtension = FileExtension.JSON

                if (cacheKey != null) {
                    cacheFile = cache.writeTempCacheFile(url, inputStream, fileExtension)
                    result = CompositionFactory.fromJsonStream(FileInputStream(cacheFile.absolutePath), url)
                } else {
                    result = CompositionFactory.fromJsonStream(inputStream, null)
                }
            } else {
                AnimationLogger.debug()
                fileExtension = FileExtension.GZIP

                if (cacheKey != null) {
                    cacheFile = cache.writeTempCacheFile(url, inputStream, fileExtension)
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(cacheFile)), url)
                } else {
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(inputStream), null)
                }
            }
        } else {
            AnimationLogger.debug()
            fileExtension = FileExtension.ZIP
            if (cacheKey != null) {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(cache.writeTempCacheFile(url, inputStream, fileExtension))), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        }
        // Only a successful parse promotes the temp file by renaming it without ".temp". A failed
        // parse leaves the temp file as it is.
        if (cacheKey != null) {
            if (result.value != null) {
                str = NetworkCache.filenameForCache(url, fileExtension, true)
                val file = File(cache.cacheDir(), str)
                val absolutePath = file.absolutePath
                val dest = absolutePath.replace(".temp", "")
                val renamedFile = File(dest)
                val result3 = file.renameTo(renamedFile)
                renamedFile.toString()
                AnimationLogger.debug()
                // A failed rename is only logged; the parsed result is still returned.
                if (!result3) {
                    AnimationLogger.warning("Unable to rename cache file " + file.absolutePath + " to " + renamedFile.absolutePath + ".")
                }
            }
        }
        return result
    }

    override fun setExtras(extras: Bundle?) {
        iu1.y(target as ContentInfo.Builder,extras)
    }

    /**
     * Passes successful or canceled tasks through unchanged. An ApiException with status 43001,
     * 43002, 43003 or 17 falls back to the secondary client's task. Status 43000 or 15 becomes a
     * failed task with a readable message. Every other failure is returned as is.
     */
    override fun then(param1: Task<Any?>): Any? {
        val client = target as CombinedAppSetIdClient
        var statusTask: Task<*> = param1
        if (!param1.isSuccessful && !param1.isCanceled) {
            val exception = param1.exception
            if (exception is ApiException) {
                // The status code is read through the exception's nested fields.
                val statusCode = exception.a.a
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return Tasks.forException<Any>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (statusCode == 15) {
                        return Tasks.forException<Any>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    statusTask = (client.secondaryClient as AppSetIdClient).getAppSetIdInfo()
                }
            }
        }
        return statusTask
    }
    /**
     * Reads "<param>_loc_args" as a JSON array and converts every entry with optString, so ["x",
     * 3] gives ["x", "3"]. A missing or malformed array gives null.
     */
    fun getLocalizedArgs(param: String): Array<String>? {
        var `val` = "_loc_args"
        `val` = param.plus(`val`)
        val jsonArray = getJsonArray(param = `val`)
        if (jsonArray == null) {
            return null
        }
        val length = jsonArray.length()
        val array = arrayOfNulls<String>(length)

        for (i in 0 until length) {
            array[i] = jsonArray.optString(i)
        }
        return array as Array<String>
    }
    /**
     * Passes the bundle to the connector's logEvent together with the fixed strings "clx" and
     * "_ae".
     */
    override fun logAnalyticsEvent(name: Bundle?) {
        val m = target as AnalyticsConnectorImpl
        m.logEvent("clx", name, "_ae")
    }


    /**
     * Tries the exact key first. Only if that is absent and the key has the short "gcm.n." prefix
     * is the "gcm.notification." form tried: "gcm.n.title" can be answered by
     * "gcm.notification.title". With neither present, getString on the original key returns null.
     */
    fun getRawString(param: String): String? {
        val bundle: BaseBundle = target as Bundle
        var key = param
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternate: String
            if (!key.startsWith("gcm.n.")) {
                alternate = key
            } else {
                alternate = key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternate)) {
                key = alternate
            }
        }
        return bundle.getString(key)
    }

    /**
     * Kind 6 builds the loader from an AssetManager target and passes this instance as its fetcher
     * factory. Every other kind casts target to Resources.
     */
    override fun createResourceLoader(registry: LoaderRegistry): Loader {
        return when (kind) {
            6 -> UriLoader(target as AssetManager, 0,this)
            else ->  UriLoader(target as Resources, DefaultLoaderFactory.INSTANCE)
        }

    }

    /**
     * Does not use target; the fetcher is built only from the asset manager and path.
     */
    override fun buildFetcher(assetManager: AssetManager, assetPath: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j_2(assetManager, assetPath, 1)
    }

    /**
     * Asks the provider for a fresh dependency on every call and wraps it in a new
     * DependentComponent.
     */
    override fun get(): Any? {
        val dependency = (target as InstanceProvider).get() as Dependency
        return DependentComponent(dependency)
    }

    /**
     * Does nothing when the insets equal the stored ones and returns them unchanged. Otherwise it
     * stores them and flags a top system inset above 0. Drawing is skipped only when that inset is
     * absent and the layout has no background. Unconsumed insets go to each child that fits system
     * windows and has a behavior, and the layout is relaid out.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        var result = insets
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.n, insets)) {
            layout.n = insets
            val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
            layout.o = drawStatusBarBackground
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    // static read, value unused
                    ViewCompatHelper.viewMap
                    val behavior = (child.layoutParams as CoordinatorParams).behavior
                    if (child.fitsSystemWindows && behavior != null) {
                        // Each behavior gets the insets that the one before it left.
                        result = behavior.onApplyWindowInsets(layout, child, result)
                        // Once a behavior consumes the insets, the remaining children get none,
                        // and the consumed result is returned.
                        if (result.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return result
    }

    /**
     * Keys and values come from the same map, so names and results stay aligned by index. Each
     * Boolean becomes 0 when granted and -1 when not. The oldest pending request receives the
     * result. With no request pending, only a warning is logged.
     */
    override fun onPermissionsResult(permissionsResult: Any?){
        val grants = permissionsResult as Map<*,*>
        val registry = target as FragmentRegistry
        val permissions = grants.keys.map{it as String}.toTypedArray()
        val list = ArrayList(grants.values)

        val grantResults = IntArray(list.size)
        for (idx in list.indices) {
            grantResults[idx] = if ((list[idx] as Boolean)) 0 else -1
        }

        val request = registry.pendingRequests.pollFirst() as PendingRequest?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }

        val who = request.fragmentWho
        val fragment = registry.store.findActiveFragment(who)
        // If the requesting fragment is no longer active, the result is dropped after a warning.
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
        } else {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
        }
    }

    /**
     * A submenu is resolved to its root, and the panel whose menu is that root is searched for.
     * For a submenu the panel-closed callback fires and the panel closes with true. For a root
     * menu it closes with allMenusAreClosing. With no matching panel nothing happens.
     */
    override fun updateMenuItem(menu: OptionsMenu, allMenusAreClosing: Boolean) {
        val delegate = target as WindowDelegate
        var closedMenu = menu
        val rootMenu = closedMenu.getRootMenu()
        var index = 0
        val isSubMenu = rootMenu !== closedMenu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val panels = delegate.panels
        val count = if (panels != null) panels.size else 0
        var panel: PanelState?
        while(true){
            if (index >= count) {
                panel = null
                break
            }
            panel = panels!![index]
            if (panel != null && panel.menu === closedMenu) {
                break
            }
            index++
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
                return
            }
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    /**
     * Only a root menu opened while the delegate has an action bar notifies the window callback,
     * and only if that callback exists and the delegate is not destroyed. The method returns true
     * in every case.
     */
    override fun onOpenSubMenu(subMenu: OptionsMenu): Boolean {
        val delegate = target as WindowDelegate
        if (subMenu === subMenu.getRootMenu() && delegate.hasActionBar) {
            val callback: Window.Callback? = delegate.window.callback
            if (callback != null && !delegate.isDestroyed) {
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

}
