/*
 * Static helpers with little in common. One part resolves whether this process runs under a
 * private compute UID. Another caches a service's manifest metadata per application context. The
 * rest cover lenient string formatting, RecyclerView scroll metrics from two boundary views,
 * gradient colour and stop arrays, image type and orientation detection through a list of parsers,
 * up-navigation intents, canvas reorder barriers and output-prefix enum mapping. Shared mutable
 * state sits in static fields: the private-compute flag, the cached context and Bundle guarded by
 * cacheLock, and Method handles resolved by reflection. For gradients, countZeroWidthStops
 * supplies the extra count that buildColorArray and buildStopArray must both receive, after
 * checkGradientArgs validates the inputs.
 */
package unnamed;

import android.app.privatecompute.PccSandboxManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.ranges.RangesKt;

public abstract class AppUtils {

    public static Method cachedMethod;
    public static boolean cachedMethodResolved;

    /**
     * Built once at class load; each pairs a key class or a type URL string with a ProtoKeyHandler
     * carrying its own byte tag.
     */
    public static final AesCmacKeyType aesCmacKeyType = new AesCmacKeyType(AesCmacKey.class,
            new ProtoKeyHandler((byte) 14));
    public static final AesCmacKeyTypeUrl aesCmacKeyTypeUrl = new AesCmacKeyTypeUrl(
            "type.googleapis.com/google.crypto.tink.AesCmacKey",
            new ProtoKeyHandler((byte) 15));
    public static final AesCmacUcKeyType aesCmacUcKeyType = new AesCmacUcKeyType(AesCmacUcKey.class,
            new ProtoKeyHandler((byte) 16));
    public static final AesCmacUcKeyTypeUrl aesCmacUcKeyTypeUrl = new AesCmacUcKeyTypeUrl(
            "type.googleapis.com/google.crypto.tink.AesCmacKey",
            new ProtoKeyHandler((byte) 17));


    public static final OutputPrefixType2 outputPrefixTypeRaw = new OutputPrefixType2(
            (byte) 3);
    public static final OutputPrefixType2 outputPrefixTypeTink = new OutputPrefixType2(
            (byte) 4);


    public static final Object fallbackLock = new Object();
    /**
     * Null until initPrivateComputeFlag runs on API 37 or later. After that it holds whether this
     * process UID is a private compute core UID or, failing that, a private compute services UID
     * as reported by the sandbox manager.
     */
    public static Boolean privateComputeUid;

    public static final KeyCreator keyCreator;
    public static final RegisterOption optRegister;
    public static final RegisterOption[] registerOptions;

    static {
        keyCreator = new KeyCreator((byte) 14);

        // registerOptions holds two options that differ only in their name string; optRegister is
        // also exposed on its own.
        optRegister = new RegisterOption(1L, "register", true, -1);
        RegisterOption optUnregister = new RegisterOption(1L, "unregister", true, -1);
        registerOptions = new RegisterOption[]{optRegister, optUnregister};
    }


    /**
     * Fills privateComputeUid once; later calls return early because the field is then non-null.
     * Below API 37 the method returns before doing anything, so the field stays null and readers
     * see no answer rather than false.
     */
    public static void initPrivateComputeFlag() {
        if (android.os.Build.VERSION.SDK_INT < 37) {
            return;
        }
        if (privateComputeUid != null) {
            return;
        }
        // The trace section is ended on both paths: the catch ends it, attaches any failure from
        // endSection as suppressed, and rethrows the original throwable.
        TraceHelper.beginSection("CronetPccAuditLogger#initialize");
        try {
            int myUid = android.os.Process.myUid();
            boolean isPccUid = android.os.Process.isPrivateComputeCoreUid(myUid);
            if (!isPccUid) {
                boolean isRdsUid = false;
                // Consulted only when the core-UID check is false; if no sandbox manager is
                // obtained, the flag ends up false.
                PccSandboxManager pccManager = PccSandboxHelper.toSandboxManager(
                        AppContextHolder2.appContext.getSystemService(PccSandboxHelper.sandboxService()));
                if (pccManager != null) {
                    isRdsUid = pccManager.isPrivateComputeServicesUid(myUid);
                }
                isPccUid = isRdsUid;
            }
            privateComputeUid = isPccUid;
        } catch (Throwable th) {
            try {
                Trace.endSection();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        Trace.endSection();
    }

    /**
     * Never lets a toString failure escape: on an Exception it logs a warning and returns a marker
     * built from the class name and identity hash, e.g. <com.x.Foo@1b6d3586 threw
     * java.lang.IllegalStateException>. Errors are not caught and still propagate.
     */
    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String name = obj.getClass().getName();
            String hashCode = Integer.toHexString(System.identityHashCode(obj));
            String objectToString = MiscUtils.appendThree(new StringBuilder(name.length() + 1 + String.valueOf(
                    hashCode).length()), name, "@", hashCode);
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING,
                    "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString), e);
            String name2 = e.getClass().getName();
            StringBuilder sb2 = new StringBuilder(objectToString.length() + 8 + name2.length() + 1);
            MiscUtils.appendFour(sb2, "<", objectToString, " threw ", name2);
            sb2.append(">");
            return sb2.toString();
        }
    }

    /**
     * Zero passes; a negative value hands the message to Logger3.invalidArgument.
     */
    public static void checkNonNegative(long value, String message) {
        if (value >= 0L) {
            return;
        }
        Logger3.invalidArgument(message);
    }

    /**
     * Application context whose metadata is held in cronetMetaData; both are written together
     * under cacheLock and read back as a pair.
     */
    public static Context appContext;

    public static Bundle cronetMetaData;
    public static final Object cacheLock = new Object();

    /**
     * Returns the metadata Bundle of the MetaDataHolder service component and caches it per
     * application context. The context is first reduced to its application context, so activities
     * and services of one app share one cache entry. A call with a different application context
     * replaces the cache. A missing component or missing metadata yields an empty Bundle, so the
     * result is never null. The same Bundle instance is returned to every caller.
     */
    public static Bundle getCronetMetaData(Context ctx) {
        Bundle bundle;
        ctx = ctx.getApplicationContext();
        ServiceInfo serviceInfo;

        synchronized (cacheLock) {
            if (ctx != AppUtils.appContext) {
                TraceHelper.beginSection("CronetManifest#getMetaData fetching info");
                try {
                    try {
                        PackageManager packageManager = ctx.getPackageManager();
                        ComponentName componentName = new ComponentName(ctx,
                                "android.net.http.MetaDataHolder");

                        int flags = 787072;

                        serviceInfo = packageManager.getServiceInfo(componentName,
                                                        flags);

                    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                        // A missing component and a NullPointerException from the package manager
                        // are both treated as absent metadata.
                        serviceInfo = null;
                    }

                    if (serviceInfo == null || (bundle = serviceInfo.metaData) == null) {
                        bundle = new Bundle();
                    }
                    // Both fields are set only once a Bundle exists. A throw before this point
                    // leaves the previous cache untouched, so the next call retries.
                    AppUtils.cronetMetaData = bundle;
                    AppUtils.appContext = ctx;
                } catch (Throwable th) {
                    try {
                        Trace.endSection();
                    } catch (Throwable ex) {
                        th.addSuppressed(ex);
                    }
                    throw th;
                }
                Trace.endSection();
            }
            return AppUtils.cronetMetaData;
        }
    }


    /**
     * Half-open test with the lower bound inclusive and the upper exclusive; e.g. d = 5.0 with
     * bounds 0 and 5 gives false. NaN always gives false.
     */
    public static boolean isInRange(double d, int i, int i2) {
        return d >= i && d < i2;
    }

    /**
     * Adds the seed to the members' hash and multiplies by 31, wrapping silently on int overflow;
     * e.g. a members hash of 2 and a seed of 1 gives 93.
     */
    public static int computeHash(AdSessionRequest jsonObjectWrapper, int i) {
        return (jsonObjectWrapper.members.hashCode() + i) * 31;
    }

    /**
     * Reads only the first element of a JSON array, and only if it is an object. A non-array, an
     * empty array or a non-object first element yields null. rb_type and rb_amount are read
     * through pv1.a with "" and 1 passed as the fallback values.
     */
    public static final ads_mobile_sdk.ob3 parseRewardItem(JsonElement jsonElement0) {
        ads_mobile_sdk.ob3 rewardItem0;
        if (jsonElement0 instanceof JsonArrayWrapper) {
            JsonArrayWrapper asJsonArrayWrapper = jsonElement0.getAsJsonArray();
            if (!asJsonArrayWrapper.elements.isEmpty()) {
                JsonElement jsonElement = asJsonArrayWrapper.get(0);
                // Throws NullPointerException when the first array element is null.
                jsonElement.getClass();
                if (jsonElement instanceof AdSessionRequest) {
                    AdSessionRequest jsonObject = jsonElement.getAsJsonObject();
                    String s = ads_mobile_sdk.pv1.a(jsonObject, "rb_type", "");
                    int i = ads_mobile_sdk.pv1.a(jsonObject, "rb_amount", 1);
                    rewardItem0 = new ads_mobile_sdk.ob3(i, s);
                } else {
                    rewardItem0 = null;
                }
            } else {
                rewardItem0 = null;
            }
        } else {
            rewardItem0 = null;
        }
        return rewardItem0;
    }

    /**
     * Returns 0 when layoutManager.v() is 0, the state has no items, or either boundary view is
     * null. Without z the result is the absolute difference of the two views' G values plus one,
     * e.g. 3 and 7 give 5. With z it is the pixel distance from view's decorated start to view2's
     * decorated end, capped at the helper's total space.
     */
    public static int computeHorizontalScrollRange(RecyclerViewState state,
            OrientationHelper orientationHelper, View view, View view2,
            androidx.recyclerview.widget.j layoutManager, boolean z) {
        if (layoutManager.v() != 0 && state.getItemCount() != 0 && view != null && view2 != null) {
            if (!z) {
                return Math.abs(androidx.recyclerview.widget.j.G(view) - androidx.recyclerview.widget.j.G(view2)) + 1;
            }
            int e = orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view);
            return Math.min(orientationHelper.getTotalSpace(), e);
        }
        return 0;
    }

    /**
     * Same guard as above, returning 0. The base count is itemCount minus the larger G value minus
     * one when z2 is set, otherwise the smaller G value, floored at 0 either way. With z that
     * count is scaled by the average pixel size per item between the two views, and the gap
     * between the padded start and view's decorated start is added before rounding. E.g. with 20
     * items, G values 4 and 8, z2 false and a 250 px span, the base count is 4 and each of the 5
     * items is 50 px, so the result is 200 plus that offset.
     */
    public static int computeVerticalScrollExtent(RecyclerViewState state,
            OrientationHelper orientationHelper, View view, View view2,
            androidx.recyclerview.widget.j layoutManager, boolean z, boolean z2) {
        int itemsBefore;
        if (!(layoutManager.v() == 0 || state.getItemCount() == 0 || view == null || view2 == null)) {
            int minPosition = Math.min(androidx.recyclerview.widget.j.G(view), androidx.recyclerview.widget.j.G(view2));
            int maxPosition = Math.max(androidx.recyclerview.widget.j.G(view),
                    androidx.recyclerview.widget.j.G(view2));
            if (z2) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }
            return !z ? itemsBefore : Math.round(itemsBefore * ((float) Math.abs(orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / (Math.abs(androidx.recyclerview.widget.j.G(view) - androidx.recyclerview.widget.j.G(view2)) + 1)) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(view)));
        }
        return 0;
    }

    /**
     * Without z, returns the item count unchanged. With z, it extrapolates a total pixel length:
     * the two views' pixel span divided by the number of G positions they cover, times itemCount,
     * truncated toward zero. E.g. 250 px over 5 positions with 20 items gives 1000.
     */
    public static int computeItemCount(RecyclerViewState state,
            OrientationHelper orientationHelper, View view, View view2,
            androidx.recyclerview.widget.j layoutManager, boolean z) {
        if (layoutManager.v() != 0 && state.getItemCount() != 0 && view != null && view2 != null) {
            if (!z) {
                return state.getItemCount();
            }
            return (int) ((orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / ((float) (Math.abs(androidx.recyclerview.widget.j.G(view) - androidx.recyclerview.widget.j.G(view2)) + 1)) * state.getItemCount());
        }
        return 0;
    }

    /**
     * Counts fully transparent colours strictly between the first and last entries; on API 26 or
     * later it returns 0. This is the extra slot count buildColorArray and buildStopArray expect,
     * because each such inner colour becomes two entries there. Lists with fewer than three
     * colours give 0.
     */
    public static final int countZeroWidthStops(List colors) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            return 0;
        }
        int count = 0;
        for (int i = 1, size = colors.size() - 1; i < size; i++) {
            if (ColorValue.alpha(((ColorValue) colors.get(i)).value) == 0.0f) {
                count++;
            }
        }
        return count;
    }

    public static ByteBufferSlice wrapBytes(byte[] bArr, int i, int i2) {
        // i2 is a length, not an end index. The slice starts at index 0 over bArr[i, i + i2),
        // shares the array and has its own position and limit.
        return new ByteBufferSlice(ByteBuffer.wrap(bArr, i, i2).slice(), (byte) 4);
    }

    /**
     * Throws NullPointerException for a null file and may throw IOException while resolving the
     * canonical path. Resolving the canonical path first means relative paths and '..' segments
     * yield the real parent. The result of mkdirs is not used; isDirectory afterwards also covers
     * a directory that already existed. A file with no parent does nothing.
     */
    public static void ensureParentDirectory(File file) throws IOException {
        file.getClass();
        File parentFile = file.getCanonicalFile().getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
            if (!parentFile.isDirectory()) {
                Logger2.reportError("Unable to create parent directories of ", file);
                return;
            }
        }
    }

    /**
     * Resolved by setReorderBarrier on its first call below API 29. Either handle stays null if
     * lookup fails, and barrierMethodsResolved stops later attempts.
     */
    public static Method insertReorderBarrierMethod;
    public static Method insertInorderBarrierMethod;
    public static boolean barrierMethodsResolved;



    /**
     * API 29 and later use the public enableZ and disableZ. Older levels call Canvas's hidden
     * insertReorderBarrier when z is true or insertInorderBarrier when it is false, through
     * reflection with the lookup cached. Failures at lookup or invocation are swallowed, so the
     * call then does nothing.
     */
    public static void setReorderBarrier(Canvas canvas, boolean z) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            if (z) {
                canvas.enableZ();
                return;
            } else {
                canvas.disableZ();
                return;
            }
        }

        if (!AppUtils.barrierMethodsResolved) {
            try {
                Method m;
                if (android.os.Build.VERSION.SDK_INT == 28) {
                    // Looked up through reflection on Class to get past hidden API restrictions.
                    Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod",
                            new Class[]{String.class, new Class[0].getClass()});
                    AppUtils.insertReorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertReorderBarrier", new Class[0]});
                    AppUtils.insertInorderBarrierMethod = (Method) getDeclaredMethod.invoke(Canvas.class, new Object[]{"insertInorderBarrier", new Class[0]});
                } else {
                    AppUtils.insertReorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                    AppUtils.insertInorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                }
                m = AppUtils.insertReorderBarrierMethod;
                if (m != null) {
                    m.setAccessible(true);
                }
                m = AppUtils.insertInorderBarrierMethod;
                if (m != null) {
                    m.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
            }

            // Set even when lookup failed, so a failing lookup is not retried on every draw.
            AppUtils.barrierMethodsResolved = true;
        }

        try {
            if (z) {
                final Method m = AppUtils.insertReorderBarrierMethod;
                if (m != null) {
                    m.invoke(canvas);
                }
            }
            if (!z) {
                final Method m = AppUtils.insertInorderBarrierMethod;
                if (m != null) {
                    m.invoke(canvas);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
        }
    }

    /**
     * The order of checks matters: every specific error class wins over z, and z only turns what
     * would be sdk_error into show_error. A null adError matches no instanceof test and gives
     * sdk_error, or show_error when z is true.
     */
    public static String getErrorName(AdError adError, boolean z) {
        if (adError instanceof NoFillError) {
            return "no_fill";
        }
        if (adError instanceof NetworkError) {
            return "network_error";
        }
        if (adError instanceof TimeoutError) {
            return "timeout";
        }
        if (adError instanceof ConsentBlockedError) {
            return "consent_blocked";
        }
        if (!(adError instanceof ConfigError) && !(adError instanceof ConfigError2)) {
            if (adError instanceof CancelledError) {
                return "cancelled";
            }
            return (adError instanceof ShowError || (adError instanceof ShowError2) || z) ? "show_error" : "sdk_error";
        }
        return "config_error";
    }

    public static final long coerceSize(long constraints, boolean z, int i, float f) {
        // The width ceiling is the constraints' max width only when z is true or i is 2, 4 or 5,
        // and the width is also bounded; otherwise it is Integer.MAX_VALUE.
        int maxWidth = (z || i == 2 || i == 4 || i == 5) && SizeUtils.hasBoundedWidth(constraints) ? SizeUtils.maxWidth(constraints) : Integer.MAX_VALUE;
        // f is rounded up and clamped into [minWidth, ceiling], e.g. f = 10.2 with min 0 and
        // ceiling 8 gives 8. When minWidth equals the ceiling, that value is used directly. The
        // call passes 0, this width, 0 and the incoming max height to createConstraints.
        return SizeCalculator.createConstraints(0, (SizeUtils.minWidth(constraints) != maxWidth ? RangesKt.coerceIn(MathUtils.ceilToInt(f), SizeUtils.minWidth(constraints), maxWidth) : maxWidth), 0, SizeUtils.maxHeight(constraints));
    }

    /**
     * Every parser starts from the same point: the stream is marked once and reset in finally
     * after each attempt, including a successful one, so the caller gets it back at the mark.
     * Parsers may read up to 5242880 bytes before the mark is lost. A stream without mark support
     * is wrapped in ParserInputStream. Returns the first value other than -1, or -1 for a null
     * stream or when no parser knows the format. Checked exceptions leave undeclared through
     * sneakyThrow.
     */
    public static int getOrientation(ArrayList arrayList, InputStream inputStream, ArrayPool arrayPool) {
        try {
            if (inputStream == null) {
                return -1;
            }
            if (!inputStream.markSupported()) {
                inputStream = new ParserInputStream(inputStream, arrayPool);
            }
            inputStream.mark(5242880);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageParser imageParser = (ImageParser) arrayList.get(i);
                try {
                    int orientation = imageParser.getOrientation(inputStream, arrayPool);
                    if (orientation != -1) {
                        return orientation;
                    }
                } finally {
                    inputStream.reset();
                }
            }
            return -1;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Buffer counterpart of getOrientation. Instead of mark and reset, the position is set back to
     * 0 after every parser, so each parser sees the buffer from index 0 whatever its incoming
     * position was. On return the buffer is left at position 0.
     */
    public static int getOrientationFromBuffer(ArrayList arrayList, ByteBuffer byteBuffer, ArrayPool arrayPool) {
        if (byteBuffer == null) {
            return -1;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageParser imageParser = (ImageParser) arrayList.get(i);
            try {
                int orientation = imageParser.getOrientation(byteBuffer, arrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                AtomicReference bufferRef = ByteBufferHelper.bufferRef;
                byteBuffer.position(0);
            }
        }
        return -1;
    }

    /**
     * Prefers the activity's own getParentActivityIntent, and otherwise reads the parent name from
     * the manifest. If that parent declares no parent of its own, a main-activity intent from
     * Intent.makeMainActivity is built; otherwise an explicit component intent. Missing info for
     * the current activity becomes IllegalArgumentException, while an unresolvable parent is
     * logged and yields null.
     */
    public static Intent getNavigateUpIntent(AppCompatActivity appCompatActivity) {
        Intent parentActivityIntent = appCompatActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }

        String parentName;
        try {
            parentName = AppUtils.getParentActivityName(appCompatActivity, appCompatActivity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        ComponentName parentComponentName = new ComponentName(appCompatActivity, parentName);
        try {
            if (AppUtils.getParentActivityName(appCompatActivity, parentComponentName) == null) {
                return Intent.makeMainActivity(parentComponentName);
            }
            return new Intent().setComponent(parentComponentName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }

    /**
     * Same resolution for any component, but the parent component takes that component's package
     * name, and NameNotFoundException propagates instead of being logged.
     */
    public static Intent getNavigateUpIntentFor(AppCompatActivity appCompatActivity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(appCompatActivity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        return getParentActivityName(appCompatActivity, componentName2) == null ? Intent.makeMainActivity(componentName2) : new Intent().setComponent(componentName2);
    }

    /**
     * The parentActivityName attribute wins; otherwise the android.support.PARENT_ACTIVITY
     * metadata entry is used, and no metadata or no entry gives null. A value starting with '.' is
     * relative and gets the calling context's package name prefixed, e.g. ".ui.Home" in
     * com.example becomes com.example.ui.Home.
     */
    public static String getParentActivityName(Context context,
                                        ComponentName componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager()
                .getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072); //flags
        String activityInfo_parentActivityName = activityInfo.parentActivityName;
        if (activityInfo_parentActivityName != null) {
            return activityInfo_parentActivityName;
        }
        Bundle bundle2 = activityInfo.metaData;
        if (bundle2 == null) {
            return null;
        }
        String string = bundle2.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }

    /**
     * Same mark, try and reset scheme as getOrientation, but it stops at the first type other than
     * UNKNOWN. Parsers here take only the stream, so arrayPool serves only to wrap a stream that
     * cannot mark.
     */
    public static ImageHeaderParser.ImageType getImageType(ArrayList arrayList, InputStream inputStream, ArrayPool arrayPool) {
        try {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            if (!inputStream.markSupported()) {
                inputStream = new ParserInputStream(inputStream, arrayPool);
            }
            inputStream.mark(5242880);
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageParser imageParser = (ImageParser) arrayList.get(i);
                try {
                    ImageHeaderParser.ImageType type = imageParser.getType(inputStream);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    inputStream.reset();
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rewinds the position to 0 after each parser, and returns UNKNOWN for a null buffer or when
     * every parser answers UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(ArrayList arrayList, ByteBuffer byteBuffer) {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageParser imageParser = (ImageParser) arrayList.get(i);
            try {
                ImageHeaderParser.ImageType type = imageParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                AtomicReference bufferRef = ByteBufferHelper.bufferRef;
                byteBuffer.position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * On API 26 or later each colour maps one-to-one to ARGB and iExtra is ignored. Below that, a
     * fully transparent colour is replaced by transparent copies of its neighbours, so
     * interpolation toward it keeps the neighbour's RGB. The first entry copies the next colour,
     * the last copies the previous one, and inner entries emit two values, previous then next.
     * iExtra must equal the inner transparent count, or the array is too short or ends in zeros.
     * E.g. [red, transparent, blue] with iExtra 1 gives [red, red@0, blue@0, blue].
     */
    public static final int[] buildColorArray(int iExtra, List list) {
        int[] iArr;
        Collection collection;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            iArr = new int[list.size()];
            collection = (Collection) list;
            for (int i = 0, size = collection.size(); i < size; i++) {
                iArr[i] = ColorUtils.toArgb(((ColorValue) list.get(i)).value);
            }
        } else {
            iArr = new int[list.size() + iExtra];
            // Index of the last colour; a transparent last colour emits one entry that borrows the
            // previous colour.
            int size = list.size() - 1;
            collection = (Collection) list;
            for (int i = 0, i2 = 0, size2 = collection.size(); i < size2; i++) {
                long color = ((ColorValue) list.get(i)).value;
                if (ColorValue.alpha(color) == 0.0f) {
                    if (i == 0) {
                        int i3 = i2 + 1;
                        long nextColor = ((ColorValue) list.get(1)).value;
                        iArr[i2] = ColorUtils.toArgb(ColorValue.withAlpha(nextColor, 0.0f));
                        i2 = i3;
                    } else if (i == size) {
                        iArr[i2] = ColorUtils.toArgb(ColorValue.withAlpha(((ColorValue) list.get(i - 1)).value, 0.0f));
                        i2++;
                    } else {
                        long previousColor = ((ColorValue) list.get(i - 1)).value;
                        iArr[i2] = ColorUtils.toArgb(ColorValue.withAlpha(previousColor, 0.0f));
                        iArr[i2 + 1] = ColorUtils.toArgb(ColorValue.withAlpha(((ColorValue) list.get(i + 1)).value, 0.0f));
                        i2 += 2;
                    }
                } else {
                    iArr[i2] = ColorUtils.toArgb(color);
                    i2++;
                }
            }
        }
        return iArr;
    }

    /**
     * With extra 0, returns null when no positions are given, otherwise s0 of the position list.
     * Otherwise it builds colorsList.size() + extra stops. The first and last come from positions
     * or default to 0 and 1, and inner stops default to evenly spaced i / (n - 1). Each inner
     * transparent colour's stop is written twice to match the doubled colour from buildColorArray.
     * E.g. three colours with the middle one transparent and no positions give [0, 0.5, 0.5, 1].
     */
    public static final float[] buildStopArray(ArrayList positionList, List colorsList, int extra) {
        if (extra == 0) {
            if (positionList == null) {
                return null;
            }
            return kotlin.collections.a.s0(positionList);
        }

        float[] stops = new float[colorsList.size() + extra];

        Collection collection = colorsList;
        float f = 0.0f;
        stops[0] = positionList != null ? ((Number) positionList.get(0)).floatValue() : 0.0f;

        int i2 = 1;
        for (int i = 1, i3 = collection.size() - 1; i < i3; i++) {
            long color = ((ColorValue) colorsList.get(i)).value;
            float position = (positionList != null ? ((Number) positionList.get(i)).floatValue() : (float) i / (collection.size() - 1));
            int i4 = i2 + 1;
            stops[i2] = position;
            if (ColorValue.alpha(color) == 0.0f) {
                stops[i4] = position;
                i2 += 2;
            } else {
                i2 = i4;
            }
        }

        int lastIndex = collection.size() - 1;
        if (positionList != null)
            f = ((Number) positionList.get(lastIndex)).floatValue();
        else
            f = 1.0f;

        stops[i2] = f;

        return stops;
    }

    /**
     * ValueWrapper and SerializableWrapper pass through unchanged, so repeated calls return the
     * same object. A Serializable object is wrapped in SerializableWrapper; anything else becomes
     * the delegate of a new ValueWrapper. A null argument matches no test and throws
     * NullPointerException at getClass.
     */
    public static ObjectWrapper toSerializableWrapper(ObjectWrapper obj) {
        if (obj instanceof ValueWrapper) {
            return obj;
        }
        if (obj instanceof SerializableWrapper) {
            return obj;
        }
        if (obj instanceof Serializable) {
            return new SerializableWrapper(obj);
        }
        ValueWrapper valueWrapper = new ValueWrapper();
        obj.getClass();
        valueWrapper.delegate = obj;
        return valueWrapper;
    }

    /**
     * NO_PREFIX maps to RAW and the other three map to the type of the same name. Any other
     * variant throws GeneralSecurityException, and null throws NullPointerException at the first
     * equals call.
     */
    public static OutputPrefixType toOutputPrefixType(OutputPrefixVariant outputPrefixVariant) throws GeneralSecurityException {
        if (outputPrefixVariant.equals(OutputPrefixVariant.TINK)) {
            return OutputPrefixType.TINK;
        }
        if (outputPrefixVariant == OutputPrefixVariant.CRUNCHY) {
            return OutputPrefixType.CRUNCHY;
        }
        if (outputPrefixVariant == OutputPrefixVariant.NO_PREFIX) {
            return OutputPrefixType.RAW;
        }
        if (outputPrefixVariant == OutputPrefixVariant.LEGACY) {
            return OutputPrefixType.LEGACY;
        }
        throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(outputPrefixVariant)));
    }

    /**
     * Reverse of toOutputPrefixType. Only == is used, so null and any value outside the four reach
     * the GeneralSecurityException.
     */
    public static OutputPrefixVariant fromOutputPrefixType(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        if (outputPrefixType == OutputPrefixType.TINK) {
            return OutputPrefixVariant.TINK;
        }
        if (outputPrefixType == OutputPrefixType.CRUNCHY) {
            return OutputPrefixVariant.CRUNCHY;
        }
        if (outputPrefixType == OutputPrefixType.LEGACY) {
            return OutputPrefixVariant.LEGACY;
        }
        if (outputPrefixType == OutputPrefixType.RAW) {
            return OutputPrefixVariant.NO_PREFIX;
        }
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(outputPrefixType)));
    }

    /**
     * Without stops, at least two colours are required; with stops, the two lists must be the same
     * length. Failures go to Logger3.invalidArgument.
     */
    public static final void checkGradientArgs(List list, ArrayList arrayList) {
        if (arrayList == null) {
            if (list.size() < 2) {
                Logger3.invalidArgument("colors must have length of at least 2 if colorStops is omitted.");
                return;
            }
        } else if (list.size() != arrayList.size()) {
            Logger3.invalidArgument("colors and colorStops arguments must have equal length.");
            return;
        }
    }


    /**
     * Writes the whole array and flushes. It appends only when APPEND is in the mode set, which is
     * always empty here, so the file is truncated. On failure the throwable is recorded on the
     * closer before it is closed in finally. The original is then rethrown: IOException and Error
     * as they are, a RuntimeException unchanged, and any other checked throwable wrapped in
     * RuntimeException. sneakyThrow passes the IOException up undeclared.
     */
    public static void writeBytes(File file, byte[] b) {
        try {
            FileWriteMode[] writeModes = new FileWriteMode[0];
            file.getClass();
            FileOptionSet fileOptionSet = FileOptions.copyOf(writeModes);

            Closer closer = new Closer(Closer.DEFAULT_SUPPRESSOR);
            try {
                OutputStream outStream = new FileOutputStream(file, fileOptionSet.contains(FileWriteMode.APPEND));
                closer.stack.addFirst(outStream);
                outStream.write(b);
                outStream.flush();
            } catch (Throwable e) {
                try {
                    closer.thrown = e;

                    Object obj = ThrowableHolder.instance;
                    if (IOException.class.isInstance(e)) {
                        throw (Throwable) IOException.class.cast(e);
                    }
                    if (!(e instanceof RuntimeException)) {
                        if (e instanceof Error) {
                            throw (Error) e;
                        }
                        throw new RuntimeException(e);
                    }
                    throw (RuntimeException) e;
                } finally {
                    closer.close();
                }
            }
            closer.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Replaces each %s in order with lenientToString of the next argument, and copies any other
     * text literally. Extra arguments are appended in square brackets, and unused %s markers stay
     * as they are. E.g. format("a %s b %s", 1) gives "a 1 b %s", and format("x %s", 1, 2, 3) gives
     * "x 1 [2, 3]". The builder's capacity allows 16 extra characters per argument.
     */
    public static String format(String template, Object... objArr) {
        int length = template.length();
        String separator;
        int i;
        int i2;
        StringBuilder sb = new StringBuilder(length + (objArr.length << 4));
        int i3 = 0;
        for (i = 0; i < objArr.length && (i2 = template.indexOf("%s", i3)) != -1; i++) {
            sb.append(template, i3, i2);
            sb.append(AppUtils.lenientToString(objArr[i]));
            i3 = i2 + 2;
        }
        sb.append(template, i3, template.length());
        if (i < objArr.length) {
            separator = " [";
            while (i < objArr.length) {
                sb.append(separator);
                sb.append(AppUtils.lenientToString(objArr[i]));
                i++;
                separator = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

}
