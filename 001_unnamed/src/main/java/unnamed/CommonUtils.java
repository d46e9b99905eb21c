/*
 * Static helpers that share little flow between them. Icon tint, clickability and tooltip helpers
 * adjust a CheckableImageButton, and the tint helpers merge its drawable state with the
 * TextInputLayout's. The 4x4 float matrix helpers are chained: translateMatrix rewrites its
 * source, and multiplyMatrices then combines it through multiplyRowByColumn. Network helpers
 * classify IP text and read DNS settings. claimContinuation takes or marks a continuation slot
 * with Unsafe compare-and-swap. The two static caches, cachedNetworkPermission and
 * sharedSessionRepo, are filled lazily on first use and reused after that.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chromium.net.DnsStatus;
import org.jetbrains.annotations.NotNull;

import sun.misc.Unsafe;

public abstract class CommonUtils {
    public static boolean sharedFlag;
    public static int sharedCount;
    /**
     * Holds the outcome of the first ACCESS_NETWORK_STATE check made by getDnsStatus. It is null
     * until that call, and the check is never repeated afterwards.
     */
    public static Boolean cachedNetworkPermission;
    /**
     * Filled lazily by refreshSharedSession from the app's SessionComponent and reused on every
     * later call.
     */
    public static SessionsForegroundHandler sharedSessionRepo;
    /**
     * Lowercase hex digits indexed by nibble value, so HEX_DIGITS[10] is 'a'.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final ClosedSignal REMOVED_TASK = new ClosedSignal("REMOVED_TASK", (byte) 4);
    public static final ClosedSignal CLOSED_EMPTY = new ClosedSignal("CLOSED_EMPTY", (byte) 4);
    public static final SharedState STATE = new SharedState();
    public static final SharedHandler HANDLER = new SharedHandler((byte) 12);
    public static final Object LOCK = new Object();

    /**
     * Reads the "name" and "info" members into an entry. On failure the error message is recorded
     * and null is returned.
     */
    @Nullable
    public static ads_mobile_sdk.ck3 readNamedEntry(AdSessionRequest metadata) {
        try {
            String name = ads_mobile_sdk.pv1.a(metadata, "name");
            ax1 members = metadata.getMember("info");
            // A missing "info" member is not an error: the entry is then built with null info.
            AdSessionRequest info = members != null ? members.asObject() : null;
            return new ads_mobile_sdk.ck3(info, name);
        } catch (Exception e) {
            ArrayList entries = MiscUtils.fromException(e).entries;
            String message = e.getMessage();
            // Falls back to the exception's class name when getMessage() is null, so a null
            // message is never recorded.
            entries.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    public static void checkSet(Class<?> atomicReferenceClass, @Nullable Object value) {
        // The message uses the class's canonical name, for example
        // "java.util.concurrent.atomic.AtomicReference must be set". For a class without a
        // canonical name, getCanonicalName returns null and the message starts with "null".
        if (value == null) {
            throw new IllegalStateException(
                    atomicReferenceClass.getCanonicalName() + " must be set");
        }
    }

    public static void applyIconTint(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton checkableImageButton, @Nullable ColorStateList iconTintList, @Nullable PorterDuff.Mode iconTintMode) {
        Drawable mutatedDrawable = checkableImageButton.getDrawable();
        if (mutatedDrawable != null) {
            // mutate() keeps the tint from reaching other drawables that share this one's constant
            // state.
            mutatedDrawable = mutatedDrawable.mutate();
            // A stateful list is resolved once, against the layout's state followed by the
            // button's, and then applied as a single color. For a focused layout and an enabled
            // button the lookup uses [focused, enabled], and the icon keeps that color until this
            // method runs again.
            if ((iconTintList != null) && iconTintList.isStateful()) {
                int[] textInputLayoutDrawableState = textInputLayout.getDrawableState();
                int[] checkableImageButtonDrawableState = checkableImageButton.getDrawableState();
                int stateLen = textInputLayoutDrawableState.length;
                int[] newState = Arrays.copyOf(textInputLayoutDrawableState, stateLen + checkableImageButtonDrawableState.length);
                System.arraycopy(checkableImageButtonDrawableState, 0, newState, stateLen, checkableImageButtonDrawableState.length);
                int color = iconTintList.getColorForState(newState, iconTintList.getDefaultColor());
                mutatedDrawable.setTintList(ColorStateList.valueOf(color));
            } else {
                // A null or stateless list is applied as is, so passing null clears the tint.
                mutatedDrawable.setTintList(iconTintList);
            }
            // A null mode leaves the drawable's current tint mode unchanged.
            if (iconTintMode != null) {
                mutatedDrawable.setTintMode(iconTintMode);
            }
        }
        // mutate() may return the same object, in which case the button already holds it and no
        // reset is needed. A null drawable also compares equal and is skipped.
        if (checkableImageButton.getDrawable() != mutatedDrawable) {
            checkableImageButton.setImageDrawable(mutatedDrawable);
        }
    }

    public static void checkReturnNonNull(@Nullable Object value) {
        // A null is reported through FipsLogger.throwNullPointer with a message about @Provides
        // methods; a non-null value has no effect.
        if (value == null) {
            FipsLogger.throwNullPointer("Cannot return null from a non- @Provides method");
        }
    }

    public static final void releasePooledViews(@NotNull View view) {
        // Each view in the sequence gets its holder through getPoolingContainerListener, which
        // attaches an empty holder to any view that had none.
        SequenceIterator pollRelay = jm0.sequenceOf(new ViewAncestorSequence(view, null));
        while (pollRelay.hasNext()) {
            ArrayList<PoolingListenerEntry> entries = getPoolingContainerListener((View) pollRelay.next()).listeners;
            // Listeners are released newest first, walking the list from its last index down to 0.
            for (int i = entries.size() - 1; -1 < i; i--) {
                entries.get(i).listener.release();
            }
        }
    }

    public static ImageView.ScaleType toScaleType(int i) {
        // 4 and every unlisted value, negatives included, map to CENTER. For example, 9 gives
        // CENTER and 5 gives CENTER_CROP.
        switch (i) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }

    public static final float multiplyRowByColumn(@NotNull float[] left, int row, @NotNull float[] right, int column) {
        // Both arrays are 4x4 matrices stored row by row, and the result is the dot product of row
        // `row` of left with column `column` of right. For row 2 the base is 8, so left[8..11]
        // pairs with right[column], right[4+column], right[8+column] and right[12+column].
        int base = row << 2;
        return (left[base] * right[column]) + (left[1 + base] * right[4 + column]) + (left[2 + base] * right[8 + column]) + (left[3 + base] * right[12 + column]);
    }

    /**
     * Claims a reusable continuation for the given one, or creates a new one when none can be reused.
     */
    public static final CancellableContinuation2 claimContinuation(Continuation2 continuation) {
        // Anything that is not a ReusableContinuation has no slot to claim, so a new
        // CancellableContinuation2 is created at once.
        if (!(continuation instanceof ReusableContinuation)) {
            return new CancellableContinuation2(1, continuation);
        }
        ReusableContinuation safe = (ReusableContinuation) continuation;
        // CLAIMED is the marker written into the slot at ReusableContinuation.stateOffset once it has
        // been taken.
        ClosedSignal closedSignal = CoroutineLauncher.CLAIMED;
        long offset = ReusableContinuation.stateOffset;
        Unsafe unsafe;
        CancellableContinuation2 claimed;
        CancellableContinuation2 cancellableContinuation;
        claim:
        while (true) {
            unsafe = VolatileAccess.unsafe;
            Object objectVolatile = unsafe.getObjectVolatile(safe, offset);
            claimed = null;
            // An empty slot is set to CLAIMED, and with nothing to reuse the method ends at the
            // final constructor call with 2.
            if (objectVolatile == null) {
                unsafe.putObjectVolatile(safe, offset, closedSignal);
                cancellableContinuation = null;
                break;
            }
            // The compare-and-swap replaces exactly this CancellableContinuation2 with CLAIMED, so
            // only one caller can take it. A failed swap retries while the slot still holds the
            // same object; otherwise the outer read starts over.
            if (objectVolatile instanceof CancellableContinuation2) {
                do {
                    unsafe = VolatileAccess.unsafe;
                    if (unsafe.compareAndSwapObject(safe, ReusableContinuation.stateOffset, objectVolatile, closedSignal)) {
                        cancellableContinuation = (CancellableContinuation2) objectVolatile;
                        break claim;
                    }
                } while (unsafe.getObjectVolatile(safe, offset) == objectVolatile);
                continue;
            }
            // When the slot already holds CLAIMED or a Throwable the loop reads it again. Any
            // other value is reported as inconsistent and yields null.
            if (objectVolatile != closedSignal && !(objectVolatile instanceof Throwable)) {
                Diagnostics.report("Inconsistent state ", objectVolatile);
                return null;
            }
        }
        if (cancellableContinuation != null) {
            long stateOffset = CancellableContinuation2.stateOffset;
            Object state = unsafe.getObjectVolatile(cancellableContinuation, stateOffset);
            // A taken continuation that already carries a non-null result is reset rather than
            // reused, so a new CancellableContinuation2 is created below.
            if (state instanceof ResultHolder && ((ResultHolder) state).result != null) {
                cancellableContinuation.reset();
            } else {
                // Otherwise it is prepared for reuse by writing the fixed flags value and the
                // pending marker, and then it is returned.
                unsafe.putIntVolatile(cancellableContinuation, CancellableContinuation2.flagsOffset, 536870911);
                unsafe.putObjectVolatile(cancellableContinuation, stateOffset, CoroutineMarkers.pending);
                claimed = cancellableContinuation;
            }
            if (claimed != null) {
                return claimed;
            }
        }
        // Reached when the slot was empty, or when the taken continuation already had a result.
        return new CancellableContinuation2(2, continuation);
    }

    public static final PoolingContainerListenerHolder getPoolingContainerListener(@NotNull View view) {
        // The holder lives in a view tag, so repeated calls for one view return the same instance;
        // the first call creates and stores it.
        PoolingContainerListenerHolder holder = (PoolingContainerListenerHolder) view.getTag(R.id.pooling_container_listener_holder_tag);
        if (holder == null) {
            PoolingContainerListenerHolder newHolder = new PoolingContainerListenerHolder();
            view.setTag(R.id.pooling_container_listener_holder_tag, newHolder);
            return newHolder;
        }
        return holder;
    }

    @Nullable
    public static final Bundle requireSavedStateBundle(@NotNull String key, @NotNull Bundle savedState) {
        // Bundle.getBundle returns null both for a missing key and for a value of another type,
        // and either case goes to the error below.
        Bundle savedStateBundle = savedState.getBundle(key);
        if (savedStateBundle != null) {
            return savedStateBundle;
        }
        Logger3.throwIllegalArgument(MiscUtils.concatThree("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    public static final int countNativeExits(@NotNull Context context) {
        Object result;
        try {
            // Returns 0 below API 31, or when Crashlytics collection is off, without touching any
            // files.
            if (Build.VERSION.SDK_INT < 31) {
                return 0;
            }
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            if (!instance.isCrashlyticsCollectionEnabled()) {
                return 0;
            }
            Context applicationContext = context.getApplicationContext();
            // Both report directories sit in the no-backup files directory of the application
            // context.
            NativeReportImporter nativeReportImporter = new NativeReportImporter(new File(applicationContext.getNoBackupFilesDir(), "native-exit-reports"), new File(applicationContext.getNoBackupFilesDir(), "go-native-crashes"));
            result = nativeReportImporter.importNativeReports(NativeExitRecord.readAll(applicationContext), new NativeCrashHost(instance));
        } catch (Throwable throwable) {
            // Any Throwable, including one from FirebaseCrashlytics.getInstance(), becomes a
            // FailureResult and therefore a count of 0.
            result = new FailureResult(throwable);
        }
        // A successful import yields a Number, and its int value is returned as the count.
        return ((Number) (result instanceof FailureResult ? 0 : result)).intValue();
    }

    public static final void cancelScope(@NotNull CoroutineOwner coroutineOwner) {
        CoroutineOwnerUtils.getScope(coroutineOwner).cancel();
    }

    public static final void refreshSharedSession() {
        try {
            // The repository is looked up from SessionComponent only when the static cache is
            // still empty.
            SessionsForegroundHandler sharedSessionProgressReader = sharedSessionRepo;
            if (sharedSessionProgressReader == null) {
                SessionHolder sessionHolder = (SessionHolder) AppContextHolder.instance().get(SessionComponent.class);
                SimpleMultiKey simpleMultiKey = sessionHolder.sharedState;
                sharedSessionProgressReader = (SessionsForegroundHandler) simpleMultiKey.get();
                sharedSessionRepo = sharedSessionProgressReader;
            }
            // A missing repository reaches throw null, which raises a NullPointerException that
            // the catch below swallows, so the call then does nothing.
            if (sharedSessionProgressReader == null) {
                HeaderBuilder.missing("sharedSessionRepository");
                throw null;
            } else if (sharedSessionProgressReader.ready) {
                if (sharedSessionProgressReader == null) {
                    HeaderBuilder.missing("sharedSessionRepository");
                    throw null;
                } else {
                    sharedSessionProgressReader.refresh();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static final void multiplyMatrices(@NotNull float[] matrix, @NotNull float[] src) {
        // All sixteen entries are computed before any write, because matrix is both an operand and
        // the output; writing matrix[0] early would corrupt the terms of later entries. The result
        // is src times matrix, stored row by row into matrix.
        float m00 = multiplyRowByColumn(src, 0, matrix, 0);
        float m01 = multiplyRowByColumn(src, 0, matrix, 1);
        float m02 = multiplyRowByColumn(src, 0, matrix, 2);
        float m03 = multiplyRowByColumn(src, 0, matrix, 3);
        float m10 = multiplyRowByColumn(src, 1, matrix, 0);
        float m11 = multiplyRowByColumn(src, 1, matrix, 1);
        float m12 = multiplyRowByColumn(src, 1, matrix, 2);
        float m13 = multiplyRowByColumn(src, 1, matrix, 3);
        float m20 = multiplyRowByColumn(src, 2, matrix, 0);
        float m21 = multiplyRowByColumn(src, 2, matrix, 1);
        float m22 = multiplyRowByColumn(src, 2, matrix, 2);
        float m23 = multiplyRowByColumn(src, 2, matrix, 3);
        float m30 = multiplyRowByColumn(src, 3, matrix, 0);
        float m31 = multiplyRowByColumn(src, 3, matrix, 1);
        float m32 = multiplyRowByColumn(src, 3, matrix, 2);
        float m33 = multiplyRowByColumn(src, 3, matrix, 3);
        matrix[0] = m00;
        matrix[1] = m01;
        matrix[2] = m02;
        matrix[3] = m03;
        matrix[4] = m10;
        matrix[5] = m11;
        matrix[6] = m12;
        matrix[7] = m13;
        matrix[8] = m20;
        matrix[9] = m21;
        matrix[10] = m22;
        matrix[11] = m23;
        matrix[12] = m30;
        matrix[13] = m31;
        matrix[14] = m32;
        matrix[15] = m33;
    }

    public static final void translateMatrix(@NotNull float[] matrix, float x, float y, @NotNull float[] src) {
        MatrixValidator.validate(src);
        // Rewrites the last four entries of src as x times the first row, plus y times the second,
        // plus the fourth row, which applies a translation by (x, y, 0). For an identity src with
        // x=2 and y=3, entries 12 to 15 become 2, 3, 0 and 1.
        if (src.length >= 16) {
            float x0 = src[0] * x;
            float y0 = src[4] * y;
            float z0 = src[8] * 0.0f;
            float w0 = src[12];
            float x1 = src[1] * x;
            float y1 = src[5] * y;
            float z1 = src[9] * 0.0f;
            float w1 = src[13];
            float x2 = src[2] * x;
            float y2 = src[6] * y;
            float z2 = src[10] * 0.0f;
            float w2 = src[14];
            float x3 = src[3] * x;
            float y3 = src[7] * y;
            float z3 = src[11] * 0.0f;
            float w3 = src[15];
            src[12] = z0 + (y0 + x0) + w0;
            src[13] = z1 + (y1 + x1) + w1;
            src[14] = z2 + (y2 + x2) + w2;
            src[15] = z3 + (y3 + x3) + w3;
        }
        // src stays modified in place and is then multiplied into matrix.
        multiplyMatrices(matrix, src);
    }

    public static void applyIconTintIfStateful(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton checkableImageButton, @Nullable ColorStateList iconTintList) {
        Drawable drawable = checkableImageButton.getDrawable();
        // Unlike applyIconTint, nothing changes unless a drawable exists and the tint list is
        // stateful. The color is resolved from the layout's state followed by the button's.
        if ((checkableImageButton.getDrawable() != null) && (iconTintList != null) && iconTintList.isStateful()) {
            int[] textInputLayoutDrawableState = textInputLayout.getDrawableState();
            int[] checkableImageButtonDrawableState = checkableImageButton.getDrawableState();
            int stateLen = textInputLayoutDrawableState.length;
            int[] newState = Arrays.copyOf(textInputLayoutDrawableState, stateLen + checkableImageButtonDrawableState.length);
            System.arraycopy(checkableImageButtonDrawableState, 0, newState, stateLen, checkableImageButtonDrawableState.length);
            int color = iconTintList.getColorForState(newState, iconTintList.getDefaultColor());
            Drawable mutate = drawable.mutate();
            mutate.setTintList(ColorStateList.valueOf(color));
            // The mutated drawable is always set back, even when mutate() returned the same
            // object.
            checkableImageButton.setImageDrawable(mutate);
        }
    }

    public static void updateClickability(@NonNull CheckableImageButton checkableImageButton, @Nullable View.OnLongClickListener onLongClickListener) {
        boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        boolean shouldFocus = false;
        boolean atLeastLP = (onLongClickListener != null);
        // The button is focusable when it has click listeners or a long-click listener, but it is
        // clickable and pressable only with click listeners.
        if (hasOnClickListeners || atLeastLP) {
            shouldFocus = true;
        }

        checkableImageButton.setFocusable(shouldFocus);
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.setPressable(hasOnClickListeners);
        // Long-clickability is left untouched only below API 26, and only when the button is
        // focusable through click listeners alone. In every other case it is set to whether a
        // long-click listener was given.
        if (Build.VERSION.SDK_INT >= 26 || !shouldFocus || atLeastLP) {
            checkableImageButton.setLongClickable(atLeastLP);
        }
        // 2 and 1 are View.IMPORTANT_FOR_ACCESSIBILITY_NO and _YES, so a button without any
        // listener is hidden from accessibility services.
        checkableImageButton.setImportantForAccessibility(!shouldFocus ? 2 : 1);
    }

    public static String getDigestName(HashType hashType) throws GeneralSecurityException {
        // The choice goes by the enum's ordinal position: ordinals 0 to 4 map to SHA-1 through
        // SHA-512, and any later constant throws.
        switch (hashType.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                throw new GeneralSecurityException("Unsupported hash " + hashType);
        }
    }

    /**
     * Converts an unsigned 64-bit value to a double.
     */
    public static final double toUnitDouble(long value) {
        // The low 11 bits and the upper 53 bits are each exact as doubles, and the unsigned shift
        // treats the top bit as magnitude. For example, -1 yields 2047 + (2^53 - 1) * 2048, about
        // 1.8447E19, rather than -1.0.
        return (value & 2047) * 1.0d + ((value >>> 11) * 2048.0d);
    }

    public static void setTooltipCompat(@NonNull CheckableImageButton checkableImageButton, @Nullable View.OnLongClickListener onLongClickListener, @Nullable CharSequence tooltipText) {
        // A tooltip is kept only on a focusable button; otherwise it is cleared with null.
        CharSequence safeTooltipText = checkableImageButton.isFocusable() ? tooltipText : null;
        if (Build.VERSION.SDK_INT >= 26) {
            checkableImageButton.setTooltipText(safeTooltipText);
        } else {
            // Below API 26 the tooltip is applied through AccessibilityHelper only when no
            // long-click listener was passed; otherwise the button is left as it is.
            if (onLongClickListener == null) {
                AccessibilityHelper.setTooltip(checkableImageButton, safeTooltipText);
            }
        }
    }

    public static boolean isPublicIpAddress(String ip) {
        // Only text of at most 45 characters made of hex digits, colons and dots gets past this
        // check. Null and host names are rejected before any parsing.
        if (ip != null && ip.length() <= 45 && ip.matches("[0-9a-fA-F:.]+")) {
            try {
                InetAddress address;
                // A colon marks IPv6 text, which goes to InetAddress.getByName; dotted text is
                // parsed by hand below.
                if (ip.contains(":")) {
                    address = InetAddress.getByName(ip);
                } else {
                    // The -1 limit keeps trailing empty parts. So "1.2.3." yields four parts whose
                    // last one fails the digit check, and "1.2.3.4.5" fails the count.
                    String[] parts = ip.split("\\.", -1);
                    if (parts.length != 4) {
                        return false;
                    }
                    byte[] bytes = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        if (!parts[i].matches("[0-9]{1,3}")) {
                            return false;
                        }
                        // Each part is read as decimal, so "010" is 10, while values over 255 such
                        // as "256" are rejected.
                        int octet = Integer.parseInt(parts[i]);
                        if (octet > 255) {
                            return false;
                        }
                        bytes[i] = (byte) octet;
                    }
                    address = InetAddress.getByAddress(bytes);
                }
                byte[] raw = address.getAddress();
                // Masking the first byte with 0xFE matches both 0xFC and 0xFD.
                if (raw.length == 16 && (raw[0] & 0xFE) == 0xFC) {
                    return false; // IPv6 ULA fc00::/7
                }
                if (raw.length == 4) {
                    int b0 = raw[0] & 0xFF;
                    int b1 = raw[1] & 0xFF;
                    if (b0 == 0 || b0 >= 224) {
                        return false; // reserved 0.0.0.0/8, class D/E
                    }
                    if (b0 == 100 && (b1 & 0xC0) == 64) {
                        return false; // carrier-grade NAT 100.64.0.0/10
                    }
                }
                // The library checks then reject the wildcard address, loopback, link-local,
                // multicast and site-local addresses, which include 10/8, 172.16/12 and
                // 192.168/16.
                return !address.isAnyLocalAddress()
                        && !address.isLoopbackAddress()
                        && !address.isLinkLocalAddress()
                        && !address.isSiteLocalAddress()
                        && !address.isMulticastAddress();
            } catch (UnknownHostException | NumberFormatException ignored) {
                // Malformed text makes the method return false instead of throwing.
                return false;
            }
        }
        return false;
    }

    public static DnsStatus getDnsStatus(Network network) {
        Boolean canReadState = cachedNetworkPermission;
        // The permission is checked once and the outcome is cached in cachedNetworkPermission. A
        // RuntimeException from the check counts as not granted.
        if (canReadState == null) {
            Context appContext = AppContextHolder2.appContext;
            int pid = Process.myPid();
            int uid = Process.myUid();
            boolean granted;
            try {
                granted = appContext.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, pid, uid)
                        == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
                granted = false;
            }
            cachedNetworkPermission = canReadState = granted;
        }
        if (canReadState) {
            ConnectivityManager cm = (ConnectivityManager)
                    AppContextHolder2.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                LinkProperties prop;
                try {
                    // Missing link properties for the network, or an exception while fetching
                    // them, gives null.
                    if ((prop = cm.getLinkProperties(network)) == null) return null;
                } catch (RuntimeException e) {
                    return null;
                }
                List<InetAddress> servers = prop.getDnsServers();
                String domains = prop.getDomains();
                // Private DNS details exist from API 28 (P); earlier versions report private DNS
                // as inactive and give an empty server name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return new DnsStatus(servers, prop.isPrivateDnsActive(),
                            prop.getPrivateDnsServerName(), domains);
                } else {
                    return new DnsStatus(servers, false, "", domains);
                }
            }
        }
        // Also reached when the permission is missing or no ConnectivityManager is available.
        return null;
    }

    public static void checkElementsNonNull(int size, Object[] array) {
        // Only the first size slots are checked. The first null found is reported with a message
        // built from its index, and the scan stops there.
        for (int i = 0; i < size; i++) {
            Object elem = array[i];
            if (elem == null) {
                FipsLogger.throwNullPointer(FipsMode.appendIndexMessage(i, "at index ", new StringBuilder(String.valueOf(i).length() + 9)));
                break;
            }
        }
    }

    public static void checkReturnNonNullNullable(@Nullable Object value) {
        // Same check as checkReturnNonNull, with a message about non-@Nullable @Provides methods.
        if (value == null) {
            FipsLogger.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
