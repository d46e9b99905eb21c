/*
 * Holds an abstract base with coordinate accessors and a set of unrelated static helpers. The
 * helpers parse an ad size from request fields, suspend a coroutine on a Task, set up flow
 * buffering, check index ranges, and find cycles among component dependencies. Others measure
 * ellipsis offsets in a text Layout, build filled icon paths from cubic curves, count UTF-8 bytes
 * and print array slices. Apart from the two volatile pool fields and the constant tables, the
 * helpers share no state and need no call order.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.DependencyCycleException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class ComponentUtils {
    /**
     * Subclasses define what resetting clears; this class declares no state of its own.
     */
    public abstract void reset();

    /**
     * Defaults to 1; subclasses may return another value.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * By default no character counts as a separator, so callers that split on separators see one
     * unbroken run.
     */
    public boolean isSeparator(char c) {
        return false;
    }

    /**
     * Returns a fresh FloatShape built with 0.0f whatever this object holds, so subclasses that
     * carry state must override it to keep that state.
     */
    public ComponentUtils copy() {
        return new FloatShape(0.0f);
    }

    /**
     * Volatile, so a pool assigned on one thread is seen by readers on other threads without extra
     * locking.
     */
    public static volatile ThreadPool secondaryPool;
    public static volatile ThreadPool primaryPool;

    /**
     * Framework attribute ids in a fixed order; code that reads values from these arrays by
     * position depends on this exact order.
     */
    public static final int[] VECTOR_DRAWABLE_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    /**
     * Same rule as the array above: the position of each id is part of the contract with any code
     * that indexes these arrays.
     */
    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] ANIMATED_VECTOR_ATTRS = {android.R.attr.drawable};
    public static final int[] TARGET_ATTRS = {android.R.attr.name, android.R.attr.animation};
    /**
     * Shared default instances built once at class load; the byte arguments are passed through as
     * given.
     */
    public static final TaggedMarker DEFAULT_TAG_MARKER = new TaggedMarker((byte) 1);
    public static final TaggedHandler DEFAULT_TAG_HANDLER = new TaggedHandler((byte) 19);
    /**
     * A unique object that is equal only to itself, for use where a plain identity marker is
     * needed.
     */
    public static final Object TOKEN = new Object();

    /**
     * Reads "width" and "height" as ints plus an optional "is_fluid_height" flag that defaults to
     * false. Any exception, including a missing required field, is caught, and the method returns
     * null.
     */
    public static ads_mobile_sdk.s2 parseAdSize(AdSessionRequest request) {
        try {
            int width = request.get("width").asInt();
            int height = request.get("height").asInt();
            // Checked for null before use because this field is optional, unlike width and height.
            RequestValue fluidHeight = request.get("is_fluid_height");
            boolean isFluidHeight = fluidHeight != null ? fluidHeight.asBoolean() : false;
            return new ads_mobile_sdk.s2(width, height, isFluidHeight);
        } catch (Exception ex) {
            // Records the failure in the error list tied to the exception and falls back to the
            // class name when there is no message. An exception with null message, such as a bare
            // NullPointerException, is logged as its class name.
            ArrayList messages = MiscUtils.errorsOf(ex).messages;
            String message = ex.getMessage();
            messages.add(message == null ? ex.getClass().getName() : message);
            return null;
        }
    }

    public static void logMessage(final int n, final String s) {
        // Prefixes the message with the number, so logMessage(3, "x") logs "3: x".
        ads_mobile_sdk.j21.b(n + ": " + s, null);
    }

    /**
     * Bridges a Task to a coroutine. A finished Task is resolved at once, while an unfinished one
     * gets a completion listener that later resumes the continuation through a cancellable waiter.
     */
    public static final Object await(Task task, CoroutineContinuation continuation) {
        try {
            if (task.isComplete()) {
                // The exception is checked before cancellation, so a failed Task reports its own
                // error rather than a cancellation.
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    // A cancelled Task surfaces as a CancellationException, which coroutine
                    // machinery treats as cancellation rather than failure.
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // The continuation is intercepted so it resumes on its own dispatcher. The waiter must
            // be made cancellable before the listener is added, so a cancel that arrives first is
            // not lost.
            CancellableWaiter waiter = new CancellableWaiter(1, IntrinsicsKt.intercepted(continuation));
            waiter.initCancellability();
            task.addOnCompleteListener(TaskExecutors.listenerExecutor, new ResumeOnComplete(waiter));
            return waiter.getResult();
        } catch (Throwable thrown) {
            // Lets the Task's checked exception leave this method unchanged even though no checked
            // exceptions are declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Negative sizes are allowed only as the special values -1 and -2. For example, n = 64 keeps
     * SUSPEND with capacity 64, n = -1 becomes DROP_OLDEST with capacity 0, and n = -5 fails.
     */
    public static Flow buffer(Flow flow, final int n) {
        BufferOverflow bufferOverflow = BufferOverflow.SUSPEND;
        if (n < 0 && n != -2 && n != -1) {
            CloseFallback.fail(HashUtil.toStringWithPrefix(n, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "));
            return null;
        }
        int n2;
        // -1 is turned into a zero-capacity buffer that drops the oldest value, so a slow
        // collector only ever sees the latest emission.
        if (n == -1) {
            bufferOverflow = BufferOverflow.DROP_OLDEST;
            n2 = 0;
        } else {
            n2 = n;
        }
        Object o;
        // Flows that support fusing take the buffer settings directly instead of being wrapped.
        // Any other flow is wrapped in a SafeFlow carrying the same context, size and overflow
        // policy.
        if (flow instanceof BufferableFlow) {
            o = bufferOverflow;
            if ((0x1 & 0x2) != 0x0) {
                n2 = -3;
            }
            if ((0x1 & 0x4) != 0x0) {
                o = BufferOverflow.SUSPEND;
            }
            flow = ((BufferableFlow)flow).fuse(DefaultContext.instance, n2, (BufferOverflow)o);
        } else {
            flow = new SafeFlow(flow, DefaultContext.instance, n2, bufferOverflow);
        }
        return flow;
    }

    /**
     * Passes when 0 <= n < n2. For example, n = 5 with n2 = 5 throws "index (5) must be less than
     * size (5)", and n = -1 throws "index (-1) must not be negative".
     */
    public static void checkElementIndex(int n, final int n2) {
        if (n >= 0 && n < n2) {
            return;
        }
        String s;
        if (n >= 0) {
            if (n2 < 0) {
                Logger3.log(HashUtil.toStringWithPrefix(n2, "negative size: "));
                return;
            }
            s = Throwables.format("%s (%s) must be less than size (%s)", "index", n, n2);
        } else {
            s = Throwables.format("%s (%s) must not be negative", "index", n);
        }
        throw new IndexOutOfBoundsException(s);
    }

    /**
     * Accepts a range only when 0 <= i <= n <= n2. The message names the first bound broken: a bad
     * start first, then a bad end, then end before start. For example, i = 3, n = 1, n2 = 5 gives
     * "end index (1) must not be less than start index (3)".
     */
    public static void checkPositionIndexes(int i, int n, final int n2) {
        if (i < 0 || n < i || n > n2) {
            String errorMessage;
            if (i >= 0 && i <= n2) {
                if (n >= 0 && n <= n2) {
                    errorMessage = Throwables.format("end index (%s) must not be less than start index (%s)", n, i);
                } else {
                    errorMessage = sizeErrorMessage(n, "end index", n2);
                }
            } else {
                errorMessage = sizeErrorMessage(i, "start index", n2);
            }
            throw new IndexOutOfBoundsException(errorMessage);
        }
    }

    /**
     * Builds the out-of-range message for one index, reporting a negative index before checking it
     * against the size. For example, i = 7 with n = 5 gives "… (7) must not be greater than size
     * (5)".
     */
    public static String sizeErrorMessage(int i, final String s, final int n) {
        if (i < 0) {
            return Throwables.format("%s (%s) must not be negative", s, i);
        }
        if (n >= 0) {
            return Throwables.format("%s (%s) must not be greater than size (%s)", s, i, n);
        }
        Logger3.log(HashUtil.toStringWithPrefix(n, "negative size: "));
        return null;
    }

    // Links each component to the providers of its dependencies, then repeatedly removes components
    // nothing depends on; whatever cannot be removed belongs to a cycle.
    public static void validateDependencies(final ArrayList<ComponentDefinition> list) {
        int n = 0;
        // Keys combine the provided type with the multi-provider flag, so a single provider and a
        // set provider of the same type live under different keys.
        final HashMap<DependencyKey, Set<TrackedKeys>> hashMap = new HashMap<DependencyKey, Set<TrackedKeys>>(list.size());
        for (final ComponentDefinition holder : list) {
            // One node per component, shared by every type it provides, so edges gathered through
            // different types all meet on the same node.
            final TrackedKeys keyNode = new TrackedKeys(holder);
            for (final ComponentType componentType : (Set<ComponentType>) holder.providedTypes) {
                final boolean allowsMultiple = holder.allowsMultiple;
                final DependencyKey key = new DependencyKey(componentType, allowsMultiple);
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, new HashSet<TrackedKeys>());
                }
                final Set<TrackedKeys> set = hashMap.get(key);
                // A key may hold several providers only when they allow multiples; a second single
                // provider for the same key warns and stops validation early.
                if (set.isEmpty() || allowsMultiple) {
                    set.add(keyNode);
                    continue;
                }
                FipsLogger.warnMultiple(componentType, ".", "Multiple components provide ");
                return;
            }
        }
        for (final Set<TrackedKeys> set2 : hashMap.values()) {
            for (final TrackedKeys eagerKeys : set2) {
                for (final Dependency dependency : (Set<Dependency>) eagerKeys.owner.weakDependencies) {
                    // Only dependencies with kind 0 add edges; others never hold up ordering. A
                    // provider is looked up under the set key when mode is 2, and dependencies
                    // with no provider are skipped.
                    if (dependency.kind == 0) {
                        final Set<TrackedKeys> set3 = hashMap.get(new DependencyKey(dependency.type, dependency.mode == 2));
                        if (set3 == null) {
                            continue;
                        }
                        for (final TrackedKeys j : set3) {
                            // pendingKeys holds the providers this component needs, and activeKeys
                            // on each provider holds the components that need it, so every edge is
                            // kept in both directions.
                            eagerKeys.pendingKeys.add(j);
                            j.activeKeys.add(eagerKeys);
                        }
                    }
                }
            }
        }
        // Gathers every node into one set, since a node reachable through several keys must be
        // counted only once.
        final HashSet<TrackedKeys> set4 = new HashSet<TrackedKeys>();
        final Iterator<Set<TrackedKeys>> iterator4 = hashMap.values().iterator();
        while (iterator4.hasNext()) {
            set4.addAll(iterator4.next());
        }
        final HashSet<TrackedKeys> set5 = new HashSet<TrackedKeys>();
        // Start from components nothing depends on; they can be removed first.
        for (final TrackedKeys m : set4) {
            if (m.activeKeys.isEmpty()) {
                set5.add(m);
            }
        }
        // Kahn-style peeling: removing a node drops it from the dependent sets of its providers,
        // and a provider whose dependents become empty is queued next. For example, with A needing
        // B and B needing A, neither ever starts empty, so n stays 0.
        while (!set5.isEmpty()) {
            final TrackedKeys entryKeyNode = set5.iterator().next();
            set5.remove(entryKeyNode);
            ++n;
            for (final TrackedKeys n2 : (HashSet<TrackedKeys>) entryKeyNode.pendingKeys) {
                n2.activeKeys.remove(entryKeyNode);
                if (n2.activeKeys.isEmpty()) {
                    set5.add(n2);
                }
            }
        }
        // Every component was removed, so the graph has no cycle.
        if (n == list.size()) {
            return;
        }
        final ArrayList<ComponentDefinition> list2 = new ArrayList<ComponentDefinition>();
        for (final TrackedKeys o : set4) {
            // Nodes left with both dependents and dependencies are the ones reported as part of
            // the cycle.
            if (!o.activeKeys.isEmpty() && !o.pendingKeys.isEmpty()) {
                list2.add(o.owner);
            }
        }
        throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(list2.toArray()));
    }

    /**
     * Returns the same flow when it already has one of the two known safe types, so repeated calls
     * never stack wrappers.
     */
    public static final Flow ensureSafe(final Flow flow) {
        if (flow instanceof ReadonlyFlow) {
            return flow;
        }
        if (flow instanceof SafeFlowWrapper) {
            return flow;
        }
        return new SafeFlowWrapper(flow);
    }

    /**
     * Applies only to an ellipsized left-to-right line whose left edge sits at a negative x;
     * otherwise the offset is 0.
     */
    public static final float getLeftEllipsisOffset(final Layout layout, final int n, final Paint paint) {
        final float lineLeft = layout.getLineLeft(n);
        if (layout.getEllipsisCount(n) > 0 && layout.getParagraphDirection(n) == 1 && lineLeft < 0.0f) {
            // Width of the visible text from the line's left edge up to the ellipsis start, plus
            // the width of the ellipsis glyph itself.
            final float n2 = paint.measureText("\u2026") + (layout.getPrimaryHorizontal(layout.getLineStart(n) + layout.getEllipsisStart(n)) - lineLeft);
            final Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(n);
            // The shared mapping turns the alignment into a case number; a null alignment maps to
            // -1 and takes the default branch.
            switch ((paragraphAlignment != null) ? AlignmentMappings.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()] : -1) {
                default: {
                    // For example, lineLeft = -20, width = 100 and n2 = 60 give 20 + 40 = 60 here,
                    // and 20 + 20 = 40 in case 1, where the slack is halved.
                    return Math.abs(lineLeft) + (layout.getWidth() - n2);
                }
                case 1: {
                    return Math.abs(lineLeft) + (layout.getWidth() - n2) / 2.0f;
                }
            }
        }
        return 0.0f;
    }

    public static final float getRightEllipsisOffset(final Layout layout, final int n, final Paint paint) {
        // The right-to-left mirror of the method above: it applies only to an ellipsized line
        // whose right edge passes the layout width.
        if (layout.getEllipsisCount(n) > 0 && layout.getParagraphDirection(n) == -1 && layout.getWidth() < layout.getLineRight(n)) {
            final float n2 = layout.getPrimaryHorizontal(layout.getLineStart(n) + layout.getEllipsisStart(n));
            // Width from the ellipsis start to the line's right edge, plus the width of the
            // ellipsis glyph.
            final float n3 = paint.measureText("\u2026") + (layout.getLineRight(n) - n2);
            final Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(n);
            final int n4 = -1;
            return switch ((paragraphAlignment != null) ? AlignmentMappings.$SwitchMap$android$text$Layout$Alignment[paragraphAlignment.ordinal()] : n4) {
                // For example, width = 100, lineRight = 120 and n3 = 70 give -20 - 30 = -50 here,
                // and -20 - 15 = -35 in case 1. The negative value shifts the line back toward the
                // left.
                default -> (layout.getWidth() - layout.getLineRight(n)) - (layout.getWidth() - n3);
                case 1 -> (layout.getWidth() - layout.getLineRight(n)) - (layout.getWidth() - n3) / 2.0f;
            };
        }
        return 0.0f;
    }

    public static final boolean hasFeature(final FeatureSet featureSet) {
        // True when the configuration entries contain the feature flag key; no value stored under
        // the key is read.
        return featureSet.getConfig().entries.has(FeatureKeys.featureFlag);
    }

    public static final List createIconPaths() {
        // Builds nine closed shapes in a fixed order. Each gets two int tags, a start point and a
        // flat array of cubic segment values, and list order follows the argument order.
        return DelayHelper.toList(new ProgressStyle[]{buildPathShape(0, 2, 229.236f, 18.413f, new float[]{
                232.611f, 17.41f, 236.173f, 17.652f, 239.652f, 17.631f, 279.523f, 17.631f, 319.388f,
                17.638f, 359.26f, 17.624f, 362.662f, 17.527f, 366.127f, 17.921f, 369.281f, 19.284f, 376.488f,
                22.203f, 381.806f, 29.167f, 382.858f, 36.858f, 383.708f, 42.17f, 382.325f, 47.675f, 379.489f,
                52.198f, 371.667f, 65.539f, 364.184f, 79.081f, 356.168f, 92.298f, 357.268f, 87.249f, 357.78f, 81.813f,
                355.885f, 76.882f, 353.561f, 70.353f, 348.062f, 65.021f, 341.409f, 63.042f, 337.806f, 61.874f, 333.981f,
                62.123f, 330.253f, 62.123f, 289.676f, 62.136f, 249.092f, 62.116f, 208.508f, 62.136f, 202.429f, 62.185f,
                196.765f, 65.214f, 192.553f, 69.454f, 200.008f, 55.995f, 207.913f, 42.785f, 215.528f, 29.409f, 218.371f,
                24.091f, 223.392f, 19.976f, 229.236f, 18.413f
        }), buildPathShape(0, 1, 193.407f, 68.195f, new float[]{
                197.619f, 63.955f, 203.283f, 60.926f, 209.362f, 60.878f, 249.946f, 60.857f, 290.53f,
                60.878f, 331.107f, 60.864f, 334.835f, 60.864f, 338.66f, 60.615f, 342.263f, 61.784f, 348.917f, 63.762f,
                354.415f, 69.094f, 356.739f, 75.623f, 358.634f, 80.554f, 358.122f, 85.99f, 357.022f, 91.039f, 351.164f,
                101.738f, 344.843f, 112.209f, 338.805f, 122.819f, 336.109f, 127.349f, 333.68f, 132.031f, 330.789f,
                136.444f, 332.166f, 131.34f, 332.933f, 125.841f, 331.087f, 120.751f, 328.341f, 111.905f, 319.655f,
                105.328f, 310.352f, 105.328f, 270.01f, 105.293f, 229.654f, 105.328f, 189.306f, 105.314f, 185.529f,
                105.314f, 181.663f, 104.851f, 177.984f, 105.916f, 174.47f, 106.829f, 171.517f, 109.049f, 168.536f,
                111.006f, 174.346f, 100.314f, 180.66f, 89.898f, 186.664f, 79.309f, 188.911f, 75.609f, 190.806f, 71.674f,
                193.407f, 68.195f
        }), buildPathShape(1, 2, 4.834f, 282.063f, new float[]{
                9.032f, 278.294f, 14.718f, 276.351f, 20.34f, 276.53f, 36.31f, 276.633f, 52.286f, 276.357f, 68.256f,
                276.669f, 64.542f, 277.492f, 60.8f, 278.674f, 57.75f, 281.04f, 48.655f, 287.513f, 45.833f, 301.048f,
                51.788f, 310.544f, 72.737f, 346.777f, 93.624f, 383.046f, 114.587f, 419.273f, 117.713f, 424.674f,
                123.253f, 428.25f, 129.201f, 429.826f, 113.923f, 430.111f, 98.638f, 429.854f, 83.354f, 429.958f, 77.247f,
                430.111f, 71.001f, 427.967f, 66.672f, 423.574f, 64.23f, 421.299f, 62.647f, 418.325f, 61.014f, 415.462f,
                40.674f, 380.231f, 20.313f, 345.007f, 0.0f, 309.762f, -5.201f, 300.889f, -2.946f, 288.703f, 4.834f, 282.063f
        }), buildPathShape(1, 1, 67.519f, 276.755f, new float[]{
                87.507f, 276.568f, 107.515f, 276.707f, 127.51f, 276.7f, 134.108f, 276.81f, 140.726f, 276.464f, 147.324f,
                276.88f, 138.036f, 277.391f, 128.734f, 276.858f, 119.445f, 277.163f, 108.414f, 277.793f, 99.243f,
                288.097f, 99.396f, 299.052f, 99.167f, 303.583f, 100.744f, 307.975f, 103.075f, 311.799f, 122.938f,
                346.117f, 142.732f, 380.483f, 162.582f, 414.815f, 164.435f, 417.975f, 165.881f, 421.461f, 168.529f,
                424.076f, 171.42f, 427.112f, 175.321f, 429.048f, 179.409f, 429.9f, 166.966f, 430.072f, 154.531f,
                430.017f, 142.096f, 430.113f, 137.552f, 430.003f, 132.987f, 430.397f, 128.464f, 429.913f, 122.516f,
                428.337f, 116.976f, 424.761f, 113.85f, 419.359f, 92.887f, 383.133f, 72.001f, 346.864f, 51.052f, 310.63f,
                45.097f, 301.135f, 47.919f, 287.6f, 57.013f, 281.125f, 60.063f, 278.76f, 63.805f, 277.577f, 67.519f, 276.755f
        }), buildPathShape(2, 2, 476.762f, 303.641f, new float[]{
                484.646f, 316.574f, 491.95f, 329.86f, 499.627f, 342.925f, 503.811f, 349.682f, 504.004f, 358.687f, 500.0f,
                365.568f, 480.025f, 400.232f, 460.004f, 434.868f, 440.002f, 469.519f, 437.332f, 474.415f, 434.434f,
                479.56f, 429.392f, 482.376f, 419.931f, 488.289f, 406.245f, 485.716f, 399.813f, 476.531f, 396.577f,
                471.594f, 393.865f, 466.337f, 390.835f, 461.274f, 385.399f, 451.674f, 379.644f, 442.255f, 374.409f,
                432.544f, 376.159f, 434.343f, 378.034f, 436.044f, 380.136f, 437.434f, 387.191f, 441.992f, 396.832f,
                442.082f, 403.962f, 437.649f, 407.234f, 435.677f, 409.862f, 432.773f, 411.764f, 429.48f, 431.585f,
                395.122f, 451.428f, 360.775f, 471.263f, 326.423f, 473.29f, 322.82f, 475.717f, 319.328f, 476.678f,
                315.246f, 477.674f, 311.449f, 477.232f, 307.473f, 476.762f, 303.641f
        }), buildPathShape(2, 1, 451.758f, 258.92f, new float[]{
                457.906f, 269.087f, 463.674f, 279.482f, 469.671f, 289.74f, 472.34f, 294.532f, 475.363f, 299.138f, 477.624f,
                304.146f, 478.094f, 307.977f, 478.537f, 311.954f, 477.541f, 315.751f, 476.58f, 319.831f, 474.152f,
                323.324f, 472.126f, 326.927f, 452.29f, 361.28f, 432.448f, 395.625f, 412.626f, 429.985f, 410.724f,
                433.277f, 408.096f, 436.182f, 404.825f, 438.152f, 397.694f, 442.586f, 388.053f, 442.497f, 380.999f,
                437.939f, 378.896f, 436.548f, 377.022f, 434.846f, 375.272f, 433.049f, 370.956f, 426.076f, 367.042f,
                418.849f, 362.871f, 411.788f, 357.767f, 402.811f, 352.428f, 393.966f, 347.476f, 384.905f, 350.256f,
                389.248f, 353.963f, 393.219f, 358.874f, 395.106f, 367.63f, 398.82f, 378.64f, 396.275f, 384.643f, 388.826f,
                387.624f, 384.967f, 389.678f, 380.5f, 392.223f, 376.364f, 411.796f, 342.481f, 431.321f, 308.565f,
                450.935f, 274.718f, 453.383f, 269.834f, 453.293f, 264.065f, 451.758f, 258.92f
        }), buildPathShape(0, 0, 178.205f, 105.176f, new float[]{
                181.885f, 104.111f, 185.751f, 104.574f, 189.527f, 104.574f, 229.876f, 104.588f, 270.231f,
                104.553f, 310.573f, 104.588f, 319.876f, 104.588f, 328.562f, 111.165f, 331.308f, 120.011f, 333.155f,
                125.101f, 332.387f, 130.599f, 331.011f, 135.704f, 324.752f, 147.032f, 318.036f, 158.126f, 311.562f,
                169.337f, 298.055f, 192.907f, 284.202f, 216.277f, 270.709f, 239.854f, 268.758f, 242.966f, 267.258f,
                246.369f, 265.044f, 249.322f, 262.07f, 253.119f, 257.838f, 255.934f, 253.149f, 257.11f, 249.767f,
                258.002f, 246.239f, 257.829f, 242.774f, 257.843f, 202.661f, 257.821f, 162.554f, 257.864f, 122.44f,
                257.821f, 117.177f, 257.919f, 111.561f, 256.854f, 107.66f, 253.043f, 103.275f, 248.548f, 99.997f,
                242.586f, 99.824f, 236.188f, 99.672f, 232.004f, 100.744f, 227.799f, 102.854f, 224.182f, 119.411f,
                195.521f, 135.954f, 166.847f, 152.512f, 138.18f, 157.948f, 128.891f, 163.045f, 119.381f, 168.758f, 110.266f,
                171.739f, 108.309f, 174.692f, 106.089f, 178.205f, 105.176f
        }), buildPathShape(2, 0, 359.865f, 137.357f, new float[]{
                365.82f, 135.842f, 372.452f, 135.96f, 378.013f, 138.802f, 381.879f, 140.732f, 385.102f, 143.879f,
                387.246f, 147.627f, 402.614f, 174.234f, 417.967f, 200.847f, 433.342f, 227.453f, 439.532f, 238.402f,
                446.124f, 249.135f, 452.148f, 260.174f, 453.683f, 265.32f, 453.772f, 271.087f, 451.324f, 275.97f, 431.71f,
                309.818f, 412.186f, 343.735f, 392.614f, 377.617f, 390.068f, 381.753f, 388.014f, 386.221f, 385.033f,
                390.08f, 379.03f, 397.529f, 368.019f, 400.074f, 359.263f, 396.36f, 354.353f, 394.472f, 350.646f,
                390.502f, 347.865f, 386.158f, 341.005f, 374.574f, 334.51f, 362.782f, 327.725f, 351.156f, 313.658f,
                326.901f, 299.909f, 302.466f, 285.738f, 278.266f, 281.837f, 271.613f, 281.823f, 262.892f, 285.71f,
                256.225f, 306.638f, 219.977f, 327.553f, 183.722f, 348.509f, 147.482f, 350.991f, 142.945f, 354.726f,
                138.795f, 359.865f, 137.357f
        }), buildPathShape(1, 0, 118.512f, 276.448f, new float[]{
                127.8f, 276.144f, 137.102f, 276.676f, 146.391f, 276.165f, 179.92f, 275.985f, 213.457f, 276.448f,
                246.986f, 276.192f, 254.566f, 276.393f, 261.842f, 280.798f, 265.501f, 287.452f, 286.408f, 323.699f,
                307.378f, 359.918f, 328.251f, 396.194f, 330.941f, 400.64f, 332.491f, 406.001f, 331.121f, 411.16f,
                329.116f, 418.063f, 324.586f, 424.591f, 317.808f, 427.489f, 313.831f, 429.384f, 309.356f, 429.488f,
                305.04f, 429.357f, 264.92f, 429.357f, 224.799f, 429.343f, 184.679f, 429.385f, 182.611f, 429.37f,
                180.522f, 429.516f, 178.475f, 429.184f, 174.387f, 428.333f, 170.487f, 426.397f, 167.596f, 423.361f,
                164.947f, 420.747f, 163.501f, 417.261f, 161.648f, 414.1f, 141.798f, 379.769f, 122.004f, 345.402f,
                102.141f, 311.084f, 99.81f, 307.26f, 98.234f, 302.868f, 98.462f, 298.337f, 98.31f, 287.383f,
                107.481f, 277.077f, 118.512f, 276.448f
        })});
    }

    /**
     * Starts at the given point and appends one cubic curve per group of six floats, each curve
     * starting where the previous one ended. It then closes the path back to the start and wraps
     * the brush with the two int tags.
     */
    public static final ProgressStyle buildPathShape(int icon, int color, float firstX, float firstY, float[] controlPoints) {
        final BrushPaint brush = PathShapeFactory.newBrush();
        final Path path = brush.path;
        path.moveTo(firstX, firstY);
        // Each cubic segment takes six values: two control points and the end point.
        for (int last = TextViewTintHelper.lastStepIndex(0, controlPoints.length - 1, 6), i = 0; i <= last; i += 6) {
            path.cubicTo(controlPoints[i], controlPoints[i + 1], controlPoints[i + 2], controlPoints[i + 3], controlPoints[i + 4], controlPoints[i + 5]);
        }
        // Closing adds the final straight edge, so the shape fills as one closed region even when
        // the last curve stops short of the start.
        path.close();
        return new ProgressStyle(icon, color, brush);
    }

    /**
     * Clears the half-open range [n, n2); when n >= n2 nothing is written.
     */
    public static final void fillWithNulls(final Object[] array, final int n, final int n2) {
        for (int i = n; i < n2; i++) {
            array[i] = null;
        }
    }

    // Number of bytes the string takes in UTF-8; an unpaired surrogate counts as one byte.
    public static long utf8Length(String substring) {
        // Counts the whole string: one byte below U+0080, two below U+0800, three for other BMP
        // chars and four for a valid surrogate pair. For example, "aé€" counts 1 + 2 + 3 = 6.
        final int length = substring.length();
        long n = 0L;
        if (length < 0) {
            CloseFallback.fail(MiscUtils.concatWithInt("endIndex < beginIndex: ", length, " < 0"));
            return 0L;
        }
        if (length <= substring.length()) {
            for (int i = 0; i < length; ++i) {
                final char char1 = substring.charAt(i);
                if (char1 >= '\u0080') {
                    long n2;
                    if (char1 < '\u0800') {
                        n2 = 2L;
                    }
                    else if (char1 >= '\ud800' && char1 <= '\udfff') {
                        final int n3 = i + 1;
                        char char2;
                        // At the end of the string a surrogate is checked against '\0', which is
                        // never a low surrogate, so a trailing high surrogate counts as one byte.
                        if (n3 < length) {
                            char2 = substring.charAt(n3);
                        }
                        else {
                            char2 = '\0';
                        }
                        if (char1 <= '\udbff' && char2 >= '\udc00' && char2 <= '\udfff') {
                            n += 4L;
                            // Skips the low surrogate that was just consumed as part of the
                            // four-byte pair.
                            ++i;
                            continue;
                        }
                        ++n;
                        continue;
                    }
                    else {
                        n2 = 3L;
                    }
                    n += n2;
                }
                else {
                    ++n;
                }
            }
            return n;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("endIndex > string.length: ");
        sb.append(length);
        sb.append(" > ");
        sb.append(substring.length());
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Prints length elements starting at offset as "[a, b]". Both values are used as given without
     * range checks, so a slice past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static final String contentToString(Object[] array, int offset, int length, BuilderCollection owner) {
        // Presizes the buffer at roughly three chars per element plus the brackets; longer output
        // only makes the builder grow.
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object element = array[offset + i];
            // Identity check on the owner, so a collection that contains itself prints a
            // placeholder instead of recursing into its own toString.
            if (element == owner) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * Both arguments must be MergeableMap, or the casts throw ClassCastException. An empty source
     * returns the target instance unchanged.
     */
    public static final MergeableMap mergeMaps(Object target, Object source) {
        MergeableMap merged = (MergeableMap) target;
        AbstractMap other = (MergeableMap) source;
        if (!other.isEmpty()) {
            if (!merged.isMutable) {
                // An immutable target is never modified; merging happens on a mutable copy, which
                // is what gets returned.
                merged = merged.mutableCopy();
            }
            merged.ensureMutable();
            if (!other.isEmpty()) {
                // putAll lets source entries replace target entries with the same key.
                merged.putAll(other);
            }
        }
        return merged;
    }

    /**
     * The meaning of each index is defined by the subclass.
     */
    public abstract float getCoordinate(int n);

    /**
     * Stores the value at an index whose meaning is likewise left to the subclass.
     */
    public abstract void setCoordinate(int n, float n2);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is rethrown as is; the
        // RuntimeException return type is never reached.
        throw (T) thrown;
    }
}
