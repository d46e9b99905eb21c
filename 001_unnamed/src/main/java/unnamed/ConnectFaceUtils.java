/*
 * Static helpers for several separate jobs: parsing a JSON ad configuration, normalizing a bearer
 * token, and drawing the animated connect button with Compose. Others walk and extend a lock-free
 * linked list of queue segments, unlink a key from a persistent insertion-ordered map held in a
 * state flow, and wrap futures and results. The rest convert colors, set the status bar icon style
 * for each API level, and attach Compose diagnostics to a throwable. The methods share no mutable
 * state. The only shared value they touch is closedSentinel, which findSegment returns to signal a
 * closed list.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.tooling.DiagnosticComposeException;
import androidx.core.view.WindowCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvirio.vpn.R;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.chromium.net.ApiVersion;

import sun.misc.Unsafe;

public abstract class ConnectFaceUtils {
    public static volatile boolean initialized;
    /**
     * findSegment compares each node's next link against this instance by identity and returns it
     * when they match, so callers must check for it before treating the result as a QueueSegment.
     */
    public static final ClosedSignal closedSentinel = new ClosedSignal("CLOSED", (byte) 4);
    public static final Object lock = new Object();
    public static final MarkerHolder defaultMarker = new MarkerHolder((byte) 3);

    /**
     * Delegates with 31 as the multiplier, so the result depends on both the seed and the order of
     * the list's elements.
     */
    public static int hashList(int seed, List list) {
        return HashUtil.hashOf(seed, 31, list);
    }

    /**
     * Looks the value up in h2.c. A missing entry, or any failure during the lookup such as a bad
     * cast, ends up in the catch and is rethrown unchanged through sneakyThrow, so callers get a
     * checked Exception that this method never declares.
     */
    public static ads_mobile_sdk.h2 responseTypeFromValue(int value) {
        try {
            ads_mobile_sdk.h2 type = (ads_mobile_sdk.h2) ads_mobile_sdk.h2.c.get(value);
            if (type == null) {
                throw new Exception("Invalid value for enum " + ConnectFaceUtils.class.getName() + ": " + value);
            }
            return type;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every scalar field is read with its own default. The nested extra_query_params string
     * defaults to "{}" and is parsed into a second ConfigJson whose members are copied into a
     * LinkedHashMap in their original order. Any parse failure is recorded and replaced by an
     * empty map, so the result always carries a map.
     */
    public static ads_mobile_sdk.ys2 parseConfig(JsonObject configJson) {
        String queryValue = ads_mobile_sdk.pv1.a(configJson, "extra_query_params", "{}");
        Map parsed;
        try {
            Object obj = new Gson().fromJson(queryValue, JsonObject.class);
            JsonObject json = (JsonObject) obj;
            parsed = new LinkedHashMap<>();
            Iterator iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();
                String key = (String) pair.getKey();
                JsonElement value = (JsonElement) pair.getValue();
                // Each member's value is stored as the string returned by t(), so the resulting
                // map always holds String values under String keys.
                String uri = value.getAsString();
                parsed.put(key, uri);
            }
        } catch (Exception e) {
            ArrayList arrayList = ErrorRecords.of(e).messages;
            String message = e.getMessage();
            // Falls back to the class name so that an exception without a message still adds a
            // non-null entry to the records.
            arrayList.add(message == null ? e.getClass().getName() : message);
            parsed = null;
        }
        // A parse failure yields the shared empty map rather than null, so consumers of the
        // query params never need a null check.
        Map queryParams = parsed == null ? kotlin.collections.MapsKt.emptyMap() : parsed;
        return new ads_mobile_sdk.ys2(ads_mobile_sdk.pv1.a(configJson, "enable_prewarming", false),
                ads_mobile_sdk.pv1.a(configJson, "prefetch_url", ""),
                ads_mobile_sdk.pv1.a(configJson, "skip_offline_notification_flow", false),
                ads_mobile_sdk.pv1.a(configJson, "enable_hsdp_service", false),
                ads_mobile_sdk.pv1.a(configJson, "target_package", ""),
                ads_mobile_sdk.pv1.a(configJson, "hsdp_invocation_callback_bitmask", 0),
                ads_mobile_sdk.pv1.a(configJson, "referrer", ""), queryParams);
    }

    /**
     * Example: "  bearer   abc " is trimmed to "bearer   abc". Its first six characters match
     * "Bearer" ignoring case and character 6 is a space, so it becomes "abc" and the method
     * returns "Bearer abc". Null, blank, or a bare "Bearer" returns null.
     */
    public static String normalizeBearerToken(String token) {
        if (token == null) {
            return null;
        }
        String clean = token.trim();
        if (clean.equalsIgnoreCase("Bearer")) {
            return null;
        }
        // The whitespace check at index 6 keeps a token such as "BearerXYZ" intact, so it becomes
        // "Bearer BearerXYZ" instead of losing its first six characters.
        if (clean.length() > 6 && clean.regionMatches(true, 0, "Bearer", 0, 6) && Character.isWhitespace(clean.charAt(6))) {
            clean = clean.substring(6).trim();
        }
        if (clean.isEmpty()) {
            return null;
        }
        return "Bearer ".concat(clean);
    }

    /**
     * Validates the non-null parameters, builds a dirty bit set from the changed flags, and either
     * skips the body or rebuilds everything it needs. Each remembered value is read with
     * rememberedValue and, only when it equals SlotHolder.empty or its keys changed, created and
     * stored with updateRememberedValue.
     * Animated floats, colors, brushes and the shared phase and frame holders are then handed to
     * ConnectFaceContent inside a full-size box. A restart block holding the original arguments is
     * installed at the end.
     */
    public static final void drawConnectFace(ConnectionState state, boolean lockedActive, boolean enabled, float holdProgress,
            boolean pressed, String endpointCode, boolean hidden, SupplierFn onTap, ComposerImpl composer, int changed) {
        if (state == null) {
            throw new NullPointerException("parameter state");
        }
        if (endpointCode == null) {
            throw new NullPointerException("parameter endpointCode");
        }
        if (onTap == null) {
            throw new NullPointerException("parameter onTap");
        }
        composer.startRestartGroup(1358591023);
        // Changed-flags of every parameter, packed into one int
        int dirty = changed | (composer.changed(state.ordinal()) ? 4 : 2) | (composer.changed(lockedActive) ? 32 : 16)
                | (composer.changed(enabled) ? 256 : 128) | (composer.changed(holdProgress) ? 2048 : 1024)
                | (composer.changed(pressed) ? 16384 : 8192) | (composer.changed(endpointCode) ? 131072 : 65536)
                | (composer.changed(hidden) ? 1048576 : 524288) | (composer.changedInstance(onTap) ? 8388608 : 4194304);
        // When shouldExecute returns false the whole body is skipped and skipToGroupEnd is called in
        // the else branch, so no slot is read or written on that pass.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Object revealSlot = composer.rememberedValue();
            SlotMarker empty = SlotHolder.empty;
            if (revealSlot == empty) {
                // Starts as the inverse of hidden, so a face that is first composed visible begins
                // with its entrance target at 1.
                revealSlot = CheckUtils.createState(!hidden);
                composer.updateRememberedValue(revealSlot);
            }
            BooleanState revealState = (BooleanState) revealSlot;
            Boolean hiddenKey = hidden;
            int hiddenBits = dirty & 0x380000;
            // The mask 0x380000 covers both of hidden's bits plus the next higher bit from
            // changed. The result equals 1048576 only when changed(hidden) returned true, which forces
            // the reveal effect to be rebuilt with the new value.
            int hiddenChanged = hiddenBits == 1048576 ? 1 : 0;
            Object revealEffectSlot = composer.rememberedValue();
            if (hiddenChanged != 0 || revealEffectSlot == empty) {
                revealEffectSlot = new RevealEffect(hidden, revealState, null);
                composer.updateRememberedValue(revealEffectSlot);
            }
            Load.launchEffect((Function2<Object, Object, Object>) revealEffectSlot, composer, hiddenKey);
            AnimatedState entrance = Animations.animateFloat(((Boolean) revealState.getValue()).booleanValue() ? 1.0F : 0.0F,
                    AnimSpecs.tween(250), "splash wave entrance", composer);
            AnimatedState controlReveal = Animations.animateFloat(hidden ? 0.0F : 1.0F, AnimSpecs.tween(450), "control reveal",
                    composer);
            // When holdProgress is exactly zero, the alpha jumps straight to 0 or 1 from hidden
            // and skips the 450 ms reveal tween. Any other progress value follows the animation.
            float controlAlpha = holdProgress == 0.0F ? hidden ? 0.0F : 1.0F
                    : ((Number) controlReveal.getValue()).floatValue();
            ExecutorContext ar = (ExecutorContext) composer.consume(UiLocals.density);
            // Divides the dimension resource, which is in pixels, by the density. For example, 240
            // px at density 2 gives 120.
            float dimension = ((Resources) composer.consume(AndroidLocals.resources)).getDimension(R.dimen.nv_connect_face_size)
                    / ar.getDensity();
            Object interactionSlot = composer.rememberedValue();
            if (interactionSlot == empty) {
                interactionSlot = new InteractionTracker();
                composer.updateRememberedValue(interactionSlot);
            }
            InteractionTracker wi = (InteractionTracker) interactionSlot;
            Object pressedSlot = composer.rememberedValue();
            if (pressedSlot == empty) {
                pressedSlot = CheckUtils.createState(Boolean.FALSE);
                composer.updateRememberedValue(pressedSlot);
            }
            ValueState pressedState = (BooleanState) pressedSlot;
            Object pressEffectSlot = composer.rememberedValue();
            if (pressEffectSlot == empty) {
                // The press effect captures the interaction tracker and the pressed state, and is
                // keyed on the tracker, which is created once and never replaced.
                pressEffectSlot = new PressEffect(wi, pressedState, null);
                composer.updateRememberedValue(pressEffectSlot);
            }
            Load.launchEffect((Function2<Object, Object, Object>) pressEffectSlot, composer, wi);
            long pressedColor = ColorResources.colorResource(R.color.nv_primary_pressed, composer);
            AnimatedState pressAnimation = Animations.animateFloat(((Boolean) pressedState.getValue()).booleanValue() ? 1.0F : 0.0F,
                    AnimSpecs.tween(120), "press", composer);
            long surface = ColorResources.colorResource(R.color.nv_surface, composer);
            long surfaceRaised = ColorResources.colorResource(R.color.nv_surface_raised, composer);
            long primary = ColorResources.colorResource(R.color.nv_primary, composer);
            long outlineActive = ColorResources.colorResource(R.color.nv_outline_active, composer);
            long outlineSubtle = ColorResources.colorResource(R.color.nv_outline_subtle, composer);
            long textPrimary = ColorResources.colorResource(R.color.nv_text_primary, composer);
            long textSecondary = ColorResources.colorResource(R.color.nv_text_secondary, composer);
            long onPrimary = ColorResources.colorResource(R.color.nv_on_primary, composer);
            boolean connected = state == ConnectionState.Connected;
            boolean connecting = state == ConnectionState.Connecting;
            boolean active = state != ConnectionState.Disconnected;
            AnimatedState face = Animations.animateFloat(connected ? 1.0F : 0.0F, AnimSpecs.tween(450), "face", composer);
            AnimatedState faceTint = Animations.animateFloat(active ? 1.0F : 0.0F, AnimSpecs.tween(450), "face tint", composer);
            int ordinal = state.ordinal();
            // Ordinal 1 targets 1.0, ordinal 2 targets 0.75, and every other ordinal targets 0.3.
            AnimatedState waveIntensity = Animations.animateFloat(ordinal != 1 ? ordinal != 2 ? 0.3F : 0.75F : 1.0F,
                    AnimSpecs.tween(450), "wave intensity", composer);
            AnimatedState waveSpeed = Animations.animateFloat(connecting ? 1.4F : 0.7F, AnimSpecs.tween(450), "wave speed",
                    composer);
            Object busySlot = composer.rememberedValue();
            if (busySlot == empty) {
                busySlot = CheckUtils.createState(Boolean.FALSE);
                composer.updateRememberedValue(busySlot);
            }
            BooleanState busyState = (BooleanState) busySlot;
            Object hiddenSlot = composer.rememberedValue();
            if (hiddenSlot == empty) {
                hiddenSlot = CheckUtils.createState(hidden);
                composer.updateRememberedValue(hiddenSlot);
            }
            BooleanState hiddenState = (BooleanState) hiddenSlot;
            Boolean hiddenValueKey = hidden;
            Float progressKey = holdProgress;
            int progressBits = dirty & 0x1c00;
            // The mask 0x1c00 covers holdProgress's bits 1024 and 2048, so the visibility effect
            // is rebuilt when either hidden or holdProgress reported a change on this pass.
            int visibilityChanged = (hiddenBits == 1048576 ? 1 : 0) | (progressBits == 2048 ? 1 : 0);
            Object visibilityEffectSlot = composer.rememberedValue();
            if (visibilityChanged != 0 || visibilityEffectSlot == empty) {
                visibilityEffectSlot = new ControlsVisibilityEffect(hidden, holdProgress, hiddenState, null);
                composer.updateRememberedValue(visibilityEffectSlot);
            }
            Function2<Object, Object, Object> visibilityEffect = (Function2<Object, Object, Object>) visibilityEffectSlot;
            CoroutineContext effectContext = composer.applyCoroutineContext;
            // Both keys are checked with changed on every pass, not only when the effect was rebuilt.
            // Either one reporting a change replaces the EffectsLock with a new one wrapping the
            // current visibility effect.
            boolean keysChanged = composer.changed(hiddenValueKey) | composer.changed(progressKey);
            Object launcherSlot = composer.rememberedValue();
            if (keysChanged || launcherSlot == empty) {
                launcherSlot = new EffectsLock(effectContext, visibilityEffect);
                composer.updateRememberedValue(launcherSlot);
            }
            EffectsLock effectsLock = (EffectsLock) launcherSlot;
            Object frameSlot = composer.rememberedValue();
            if (frameSlot == empty) {
                // The single-element array is a mutable box created once. The same instance is
                // handed to both WaveAnimationEffect and ConnectFaceContent, so a value written by
                // one is seen by the other without any recomposition.
                frameSlot = new long[]{0L};
                composer.updateRememberedValue(frameSlot);
            }
            long[] lastFrame = (long[]) frameSlot;
            boolean compact;
            // The face is compact whenever it is pressed, busy, or in the hidden state. Only when
            // all three are false does it use the larger wave resolution.
            if (!pressed && !(Boolean) busyState.getValue() && !(Boolean) hiddenState.getValue()) {
                compact = false;
            } else {
                compact = true;
            }
            boolean compactChanged = composer.changed(compact);
            Object resolutionSlot = composer.rememberedValue();
            if (compactChanged || resolutionSlot == empty) {
                int first;
                int second;
                // The compact pair (72, 8) is smaller than the default pair (112, 12). The object
                // is rebuilt only when changed reports that compact changed.
                if (compact) {
                    first = 72;
                    second = 8;
                } else {
                    first = 112;
                    second = 12;
                }
                resolutionSlot = new WaveResolution(first, second);
                composer.updateRememberedValue(resolutionSlot);
            }
            WaveResolution resolution = (WaveResolution) resolutionSlot;
            Object paintSlot = composer.rememberedValue();
            if (paintSlot == empty) {
                Paint[] paintArr = new Paint[8];
                paintSlot = paintArr;
                for (int index = 0; index < 8; index++) {
                    Paint paint = new Paint();
                    // The eight paints are created once with butt caps and reused on every frame.
                    // ConnectFaceContent receives the same array each time.
                    paint.setStrokeCap(Paint.Cap.BUTT);
                    paintArr[index] = paint;
                }
                composer.updateRememberedValue(paintSlot);
            }
            Paint[] paints = (Paint[]) paintSlot;
            Object phaseSlot = composer.rememberedValue();
            if (phaseSlot == empty) {
                phaseSlot = new MutableDouble(0.0);
                composer.updateRememberedValue(phaseSlot);
            }
            MutableDouble dv = (MutableDouble) phaseSlot;
            Object secondPhaseSlot = composer.rememberedValue();
            if (secondPhaseSlot == empty) {
                secondPhaseSlot = new MutableDouble(0.0);
                composer.updateRememberedValue(secondPhaseSlot);
            }
            MutableDouble dv2 = (MutableDouble) secondPhaseSlot;
            Object speedSlot = composer.rememberedValue();
            if (speedSlot == empty) {
                speedSlot = CheckUtils.createState(waveSpeed);
                composer.updateRememberedValue(speedSlot);
            }
            BooleanState speedState = (BooleanState) speedSlot;
            // The slot keeps a single state object, but its value is reassigned to the current
            // waveSpeed animation on every pass, so the running wave effect reads the latest speed
            // without being relaunched.
            speedState.setValue(waveSpeed);
            Object[] keys = new Object[6];
            keys[0] = enabled;
            keys[1] = holdProgress;
            keys[2] = compact;
            keys[3] = (Boolean) hiddenState.getValue();
            keys[4] = state;
            keys[5] = (Boolean) revealState.getValue();
            // The mask 0x380 covers enabled's bits 128 and 256, so the first term is true only
            // when changed(enabled) returned true. The effect is also rebuilt when holdProgress,
            // compact, connected, connecting, the speed holder or the frame box reports a change.
            boolean waveChanged = (dirty & 0x380) == 256 | (progressBits == 2048) | composer.changed(compact)
                    | composer.changed(connected) | composer.changed(connecting) | composer.changed(speedState) | composer.changedInstance(lastFrame);
            Object waveSlot = composer.rememberedValue();
            if (waveChanged || waveSlot == empty) {
                waveSlot = new WaveAnimationEffect(enabled, holdProgress, compact, connected, connecting, dv, dv2, lastFrame,
                        revealState, speedState, busyState, null);
                composer.updateRememberedValue(waveSlot);
            }
            // The effect is relaunched when any of the six keys differs, including the remembered
            // hidden and reveal state values, which are not part of the rebuild check above.
            Load.launchEffectForKeys(keys, (Function2<Object, Object, Object>) waveSlot, composer);
            int stateOrdinal = state.ordinal();
            // Ordinal 1 maps to nv_connecting, 2 to connected, 3 to nv_disconnecting, and anything
            // else to disconnected.
            int statusRes = stateOrdinal != 1
                    ? stateOrdinal != 2 ? stateOrdinal != 3 ? R.string.disconnected : R.string.nv_disconnecting
                    : R.string.connected : R.string.nv_connecting;
            LocalKey resourcesKey = AndroidLocals.resources;
            String statusText = ((Resources) composer.consume(resourcesKey)).getString(statusRes);
            int hintRes = connected ? R.string.tap_to_disconnect : R.string.tap_to_connect;
            String hintText = ((Resources) composer.consume(resourcesKey)).getString(hintRes);
            boolean primaryChanged = composer.changed(primary);
            Object glowSlot = composer.rememberedValue();
            if (primaryChanged || glowSlot == empty) {
                ColorValue[] stops = new ColorValue[2];
                // The glow fades from primary at 16% alpha to fully transparent, and the brush is
                // rebuilt only when changed reports that primary changed.
                stops[0] = new ColorValue(ColorValue.withAlpha(primary, 0.16F));
                stops[1] = new ColorValue(ColorValue.withAlpha(primary, 0.0F));
                List colors = ListUtils.listOf(stops);
                glowSlot = new GradientBrush(colors);
                composer.updateRememberedValue(glowSlot);
            }
            PaintBrush glow = (PaintBrush) glowSlot;
            // The subtle outline is reduced to gray first, so the ring's two stops differ only in
            // brightness.
            long outlineGray = luminance(outlineSubtle);
            boolean ringChanged = composer.changed(outlineGray) | composer.changed(textPrimary);
            Object ringSlot = composer.rememberedValue();
            if (ringChanged || ringSlot == empty) {
                ColorValue[] stops = new ColorValue[2];
                // The inner stop sits 3.5% of the way from the gray outline toward the gray of the
                // primary text color.
                stops[0] = new ColorValue(ColorUtils.lerp(outlineGray, luminance(textPrimary), 0.035F));
                stops[1] = new ColorValue(outlineGray);
                List colors = ListUtils.listOf(stops);
                ringSlot = new RadialBrush(colors, null, 0L, 2139095040L);
                composer.updateRememberedValue(ringSlot);
            }
            PaintBrush ring = (PaintBrush) ringSlot;
            Containers.box(BaseModifiers.fillMax, Markers.alignment,
                    ComposableLambdas.create(581899141,
                    new ConnectFaceContent(dimension, holdProgress, connecting, connected, waveIntensity, entrance, glow,
                    resolution, face, primary, outlineActive, textPrimary, paints, controlAlpha, surfaceRaised, surface, ring,
                    active, faceTint, pressedColor, pressAnimation, state, onPrimary, lastFrame, hidden, hintText, statusText,
                    wi, lockedActive, onTap, dv, dv2, textSecondary, endpointCode), composer), composer, 3126);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The block reruns this function with the same arguments and the original changed
            // value, not with the computed dirty bits.
            scope.updateBlock = new ConnectFaceRestart(state, lockedActive, enabled, holdProgress, pressed, endpointCode,
                    hidden, onTap, changed);
        }
    }

    /**
     * Requires values sorted in ascending order. It returns the index of a match, or minus one
     * minus the insertion point. Example: {10, 20, 30} with target 25: mid 1 holds 20, so low
     * becomes 2; mid 2 holds 30, so high becomes 1. The loop ends with low 2, and the method
     * returns -3.
     */
    public static final int binarySearch(long[] values, long target) {
        int high = values.length - 1;
        int low = 0;
        while (low <= high) {
            // The addition binds before the unsigned shift, so (low + high) is halved. The
            // unsigned shift keeps the midpoint non-negative even if the sum overflows int.
            int mid = low + high >>> 1;
            long midValue = values[mid];
            if (target > midValue) {
                low = mid + 1;
                continue;
            }
            if (target >= midValue) {
                return mid;
            }
            high = mid - 1;
        }
        low++;
        return -low;
    }

    /**
     * Returns the first node from start whose id is at least id and that is not removed, or
     * closedSentinel if a closed link is met first. At the tail it creates the next segment with
     * id current.id + 1 through create and appends it with a compare-and-swap. Callers must check
     * which kind of value came back.
     */
    public static final Object findSegment(QueueSegment start, long id, Function2<Object, Object, Object> create) {
        while (true) {
            QueueSegment current = start;
            while (true) {
                if (current.id >= id && !current.isRemoved()) {
                    return current;
                }
                Object next = UnsafeAccess.unsafe.getObjectVolatile(current, LinkedNode.nextOffset);
                ClosedSignal closed = closedSentinel;
                if (next == closed) {
                    return closed;
                }
                // A non-null successor restarts the scan from that node through the outer loop. A
                // null one falls through to appending a new segment.
                start = (QueueSegment) (LinkedNode) next;
                if (start != null) {
                    break;
                }
                QueueSegment created = (QueueSegment) create.invoke(current.id + 1L, current);
                Unsafe unsafe;
                long offset;
                do {
                    unsafe = UnsafeAccess.unsafe;
                    offset = LinkedNode.nextOffset;
                    if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                        // A node that was removed while it was still the tail is unlinked now that
                        // it has a successor.
                        if (current.isRemoved()) {
                            current.remove();
                        }
                        current = created;
                        break;
                    }
                } while (unsafe.getObjectVolatile(current, offset) == null);
            }
        }
    }

    /**
     * Only valid for futures that are already done; otherwise failState is called. Interruptions
     * during get are swallowed and get is retried. The interrupt flag is restored before the
     * result is returned or the failure is rethrown.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        StateChecks.failState(TextFormat.format("Future was expected to be done: %s", future));
        return null;
    }

    /**
     * A stored byte array is copied before it is returned, so the caller cannot modify the map's
     * array. A missing key or a null value returns defaultValue unchanged.
     */
    public static final Object getOrDefaultCopy(ConfigMap configMap, ConfigKey key, Serializable defaultValue) {
        Object realValue = configMap.values.get(key);
        if (realValue instanceof byte[]) {
            byte[] array = (byte[]) realValue;
            realValue = Arrays.copyOf(array, array.length);
        }
        if (realValue == null) {
            return defaultValue;
        }
        return realValue;
    }

    public static final Object orElse(Optional optional, Object fallback) {
        if (optional.isPresent()) {
            return optional.get();
        }
        return fallback;
    }

    public static final Object orNull(Optional optional) {
        return optional.orElse(null);
    }

    /**
     * The null check runs before anything is created, so a failed result always holds a real
     * throwable.
     */
    public static SettableResult createFailed(Throwable th) {
        if (th == null) {
            throw new NullPointerException("exception == null");
        }
        SettableResult result = new SettableResult();
        result.setFailure(th);
        return result;
    }

    /**
     * All null values share the single nullResult instance, and any other value gets a new
     * CompletedResult.
     */
    public static CompletedResult immediateResult(Object value) {
        if (value == null) {
            return CompletedResult.nullResult;
        }
        return new CompletedResult(value);
    }

    public static final void invalidateDraw(DrawNode drawNode) {
        // Detached nodes are skipped, so invalidation only reaches a coordinator while the node is
        // attached.
        if (((NodeHolder) drawNode).node.attached) {
            ColorUtils.requireCoordinator(drawNode, 1).invalidateLayer();
        }
    }

    /**
     * Reads the first 16 entries in order and compares them with the identity matrix. Longer
     * arrays are accepted without checking the extra entries, and shorter ones return false.
     */
    public static final boolean isIdentityMatrix(float[] fArr) {
        if (fArr.length < 16) {
            return false;
        }
        return fArr[0] == 1.0f && fArr[1] == 0.0f && fArr[2] == 0.0f && fArr[3] == 0.0f && fArr[4] == 0.0f && fArr[5] == 1.0f && fArr[6] == 0.0f && fArr[7] == 0.0f && fArr[8] == 0.0f && fArr[9] == 0.0f && fArr[10] == 1.0f && fArr[11] == 0.0f && fArr[12] == 0.0f && fArr[13] == 0.0f && fArr[14] == 0.0f && fArr[15] == 1.0f;
    }

    /**
     * Weights the components with the sRGB luminance coefficients and keeps the original alpha.
     * For example, pure red with components (1, 0, 0) becomes a gray of 0.2126 in every channel.
     * The weights are applied to the component values as stored, with no gamma conversion.
     */
    public static final long luminance(long j) {
        float f = ColorValue.red(j) * 0.2126f;
        float d = ColorValue.green(j) * 0.7152f + f;
        float f2 = ColorValue.blue(j) * 0.0722f + d;
        return ColorUtils.rgba(f2, f2, f2, ColorValue.alpha(j), ColorSpaceSet.srgb);
    }

    /**
     * An already finished source is returned as is. Otherwise a DetachedResult delegates to it and
     * is registered as a listener that runs on InlineExecutor.INSTANCE, so it is notified on
     * whichever thread completes the source.
     */
    public static ListenableResult wrapFuture(ListenableResult source) {
        if (source.isDone()) {
            return source;
        }
        DetachedResult detached = new DetachedResult();
        detached.delegate = source;
        source.addListener(detached, InlineExecutor.INSTANCE);
        return detached;
    }

    /**
     * The key bytes are parsed as a ParametersProto only when the template provides a
     * ParametersParser. A parse error becomes a GeneralSecurityException, and a missing parser
     * goes to SecurityFailures.raise instead.
     */
    public static Object parseProtoParameters(byte[] keyBytes, ParserRegistry keyTemplate) throws GeneralSecurityException {
        ParametersParser format = (ParametersParser) keyTemplate.find(ParametersParser.class);
        if (format != null) {
            ParametersProto proto;
            try {
                proto = ParametersProto.parseFrom(keyBytes, ProtoExtensions.empty());
            } catch (IOException e) {
                throw new GeneralSecurityException("Failed to parse proto", e);
            }
            return format.parseParameters(ProtoParameters.create(proto.typeUrl(), PrefixTypes.fromProto(proto.outputPrefix()),
                    proto.value()));
        }
        SecurityFailures.raise("Provided configuration cannot be used to parse ProtoParametersFormat.");
        return null;
    }

    /**
     * Unlinks key from the insertion-ordered persistent map in KeyRegistry.entries inside a
     * compare-and-set retry loop. Example: removing B from A, B, C relinks A's next to C and C's
     * previous to A, while first stays A and last stays C. Removing A makes B the first entry. An
     * absent key leaves the value unchanged and exits without a compare-and-set.
     */
    public static void removeKey(ScopeKey key) {
        MutableStateFlow flow;
        LinkedEntries value;
        LinkedEntries updated;
        do {
            flow = KeyRegistry.entries;
            value = (LinkedEntries) flow.getValue();
            TrieMap map = value.map;
            Links links = (Links) map.get(key);
            if (links == null) {
                updated = value;
            } else {
                Object previous = links.previous;
                Object next = links.next;
                TrieNode root = map.root;
                TrieNode newRoot = root.remove(key != null ? key.hashCode() : 0, key, 0);
                // When the key's entry is removed from the trie, the root changes. An empty root
                // becomes the shared TrieMap.EMPTY, and otherwise the size drops by one.
                if (root != newRoot) {
                    if (newRoot == null) {
                        map = TrieMap.EMPTY;
                    } else {
                        map = new TrieMap(newRoot, map.size - 1);
                    }
                }
                Markers chainEnd = Markers.chainEnd;
                if (previous != chainEnd) {
                    Links previousLinks = (Links) map.get(previous);
                    map = map.put(previous, new Links(previousLinks.previous, next));
                }
                if (next != chainEnd) {
                    Links nextLinks = (Links) map.get(next);
                    map = map.put(next, new Links(previous, nextLinks.next));
                }
                // The first entry changes only when the removed key had no predecessor. The last
                // entry becomes the removed key's predecessor only when it had no successor,
                // because otherwise previous is overwritten with value.last.
                Object first = previous != chainEnd ? value.first : next;
                if (next != chainEnd) {
                    previous = value.last;
                }
                updated = new LinkedEntries(first, previous, map);
            }
        } while (value != updated && !flow.compareAndSet(value, updated));
    }

    /**
     * API 35 and above and API 30 and above each use a dedicated WindowBars call. Older versions
     * edit the decor view's flags directly: useDarkIcons true sets the light status bar flag and
     * false clears it, leaving all other flags unchanged.
     */
    public static void setLightStatusBar(Window window, boolean useDarkIcons) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            WindowBars.setLightBarsApi35(window, useDarkIcons);
            return;
        }
        if (sdk >= 30) {
            WindowBars.setLightBarsApi30(window, useDarkIcons);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(useDarkIcons ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Lets the window draw behind the system bars (false) or fit inside them (true). */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /**
     * The task is handed to the executor before it is returned, so a direct executor may have
     * already finished it by the time the caller gets it.
     */
    public static CallableTask submitTask(Executor executor, Callable c) {
        CallableTask task = new CallableTask(c);
        executor.execute(task);
        return task;
    }

    /**
     * Each component is multiplied by 255 and truncated rather than rounded, so a component of 0.5
     * becomes 127.
     */
    public static final int toArgb(long color) {
        return Color.argb((int) (ColorValue.alpha(color) * 255.0F), (int) (ColorValue.red(color) * 255.0F),
                (int) (ColorValue.green(color) * 255.0F), (int) (ColorValue.blue(color) * 255.0F));
    }

    /**
     * Returns true only when it adds a new DiagnosticComposeException to e's suppressed list. It
     * returns false if one is already there or if the supplier gives no usable info. Info is
     * usable when it has a frame with a location, if it requires one, or otherwise when it has any
     * frames. If the supplier throws, that throwable is added to e's suppressed list instead and
     * false is returned.
     */
    public static final boolean attachComposeDiagnostics(Throwable e, SupplierFn diagnosticsSupplier) {
        try {
            Integer sdkInt = PlatformVersion.sdkInt;
            Throwable attached = null;
            List suppressedList;
            // Before API 19 getSuppressed is only reachable through reflection
            if (sdkInt != null && sdkInt.intValue() < 19) {
                Method getSuppressed = SuppressedAccess.getSuppressedMethod;
                if (getSuppressed != null) {
                    Object suppressed = getSuppressed.invoke(e, null);
                    if (suppressed != null) {
                        suppressedList = Arrays.asList((Throwable[]) suppressed);
                    } else {
                        suppressedList = kotlin.collections.CollectionsKt.emptyList();
                    }
                } else {
                    suppressedList = kotlin.collections.CollectionsKt.emptyList();
                }
            } else {
                suppressedList = Arrays.asList(e.getSuppressed());
            }
            int size = ((Collection) suppressedList).size();
            boolean attach = false;
            for (int i = 0; i < size; i++) {
                // An existing diagnostic exception means e was already handled, so nothing more is
                // attached.
                if ((Throwable) suppressedList.get(i) instanceof DiagnosticComposeException) {
                    return false;
                }
            }
            try {
                DiagnosticInfo info = (DiagnosticInfo) diagnosticsSupplier.invoke();
                check: {
                    if (info != null) {
                        List frames = info.frames;
                        hasFrames: {
                            // With requiresLocation set, frames are accepted only if at least one
                            // has a non-null location. Leaving the loop without a match breaks out
                            // of check and leaves attach false.
                            if (info.requiresLocation) {
                                int frameCount = ((Collection) frames).size();
                                for (int i = 0; i < frameCount; i++) {
                                    if (((DiagnosticFrame) frames.get(i)).location != null) {
                                        break hasFrames;
                                    }
                                }
                                break check;
                            }
                            if (((Collection) frames).isEmpty()) {
                                break check;
                            }
                        }
                        attach = true;
                    }
                }
                if (attach) {
                    attached = new DiagnosticComposeException(Objects.requireNonNull(info));
                }
            } catch (Throwable failure) {
                // The supplier's own failure is kept as a suppressed exception on e, so it stays
                // visible without hiding the original error.
                attached = failure;
            }
            if (attached != null) {
                ThrowableUtils.addSuppressed(e, attached);
            }
            return attach;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int cronetApiLevel() {
        // Only the part before the first dot is parsed. A non-numeric major version throws
        // NumberFormatException to the caller.
        String majorVersion = ApiVersion.getCronetVersion().split("\\.")[0];
        return Integer.parseInt(majorVersion) < 59 ? 3 : 49;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and T is erased, so the original throwable is thrown as is and
        // never wrapped. The RuntimeException return type exists only so callers can write throw
        // sneakyThrow(...) and satisfy the compiler's flow checks.
        throw (T) thrown;
    }
}
