/*
 * Holds one of several unrelated roles in a single tagged object: the final kind byte is set by
 * each constructor, and every method reads the shared payload, count and extra fields as that role
 * expects. Roles shown here include a RangeReader that XORs an se4 sequence with a keystream
 * filled block by block, and a cursor that walks such a sequence with positions given in bits but
 * stored in bytes. Others are a complex color parsed from a gradient or selector XML resource,
 * wrappers that configure a Paint or tint an ImageView, a growable key/value slot array, a path
 * string over serial descriptors and a tree of nodes packed three longs each. As a ResultListener2
 * it also receives the outcome of a reward-validation call and then updates the screen's state,
 * schedules a retry or finishes validation.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RewardAdActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;

import kotlin.Unit;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.StructureKind;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MultiTypeHolder implements ResultListener2, RangeReader {
    /**
     * Role tag, fixed at construction; onSuccess and onFailure branch on 4, and toString builds a
     * path only for 7.
     */
    public final byte kind;

    /**
     * Role-specific main object, for example the keystream block buffer, the se4 being read, the
     * Paint, the ImageView, the ColorStateList, the slot array or the callback's activity owner.
     */
    public Object payload;
    /**
     * Role-specific integer: cached block index, read cursor in bytes, blended mode, entry count,
     * retry count, stream id or next free node slot.
     */
    public int count;
    /**
     * Role-specific companion: keystream generator, range reader, shader, tint config,
     * pending-throwable provider, index array or the parallel long array used as a traversal
     * stack.
     */
    public Object extra;

    /**
     * The buffer starts empty and count names the block it is meant to hold; byteAt refills the
     * buffer whenever a requested index falls in a block other than count.
     */
    public MultiTypeHolder(KeyStreamGenerator codeAccess) {
        this.kind = 11;
        int blockIndex = ColorMath.mix(1064419370, -809817097, 605633265, 99322766) ^ 0xf00c341;
        this.count = blockIndex;
        this.payload = new byte[8];
        this.extra = codeAccess;
    }

    public MultiTypeHolder(byte value) {
        this.kind = value;
    }

    /**
     * Reads the byte at the cursor through the RangeReader in extra, then advances the cursor by
     * one. The result is sign-extended, so the byte 0xFF comes back as -1. An out-of-range cursor
     * is wrapped in fe4, and because the increment happens before the call fails, the cursor has
     * already moved.
     */
    public final long nextByte() throws ads_mobile_sdk.fe4 {
        byte value;
        try {
            value = ((RangeReader) this.extra).byteAt((ads_mobile_sdk.se4) this.payload, this.count++);
        } catch (IndexOutOfBoundsException e) {
            throw new ads_mobile_sdk.fe4(e);
        }
        return value;
    }

    /**
     * Starts a cursor at byte 0 of the shared se4.b value and reads it through a new StateHolder
     * kept in extra; the key argument is not used here.
     */
    public MultiTypeHolder(CipherKey key) {
        this.kind = 12;
        StateHolder holder = new StateHolder((byte) 18);
        this.payload = ads_mobile_sdk.se4.b;
        this.count = 0;
        this.extra = holder;
    }

    /**
     * Leaves extra null, so applyTint only prepares the drawable until a TintConfig is stored
     * there.
     */
    public MultiTypeHolder(ImageView value) {
        this.kind = 1;
        this.count = 0;
        this.payload = value;
    }

    /**
     * The listener is created with a TokenProofStore built around this holder before payload is
     * assigned.
     */
    public MultiTypeHolder(ByteInput substringFinder) {
        this.kind = 3;
        this.extra = FailureListener.create(150, new TokenProofStore(this));
        this.payload = substringFinder;
    }

    /**
     * Allocates two slots per expected entry, so an initialCapacity of 4 yields an array of 8
     * slots; count is the number of entries, not slots.
     */
    public MultiTypeHolder(int initialCapacity) {
        this.kind = 6;
        this.payload = new Object[initialCapacity << 1];
        this.count = 0;
    }

    /**
     * Setting count to 3 lets setBlendMode(3) return early without touching the Paint.
     */
    public MultiTypeHolder(Paint target) {
        this.kind = 0;
        this.payload = target;
        // Current blend mode, starts at the default
        this.count = 3;
    }
    /**
     * Exactly one of shader or colors is non-null in the holders fromXml returns; count keeps the
     * color used when no state matches.
     */
    public MultiTypeHolder(Shader shader, ColorStateList colors, int defaultColor) {
        this.kind = 2;
        this.extra = shader;
        this.payload = colors;
        this.count = defaultColor;
    }
    /**
     * Keeps the stream id in count so describeResponse can print it with the response.
     */
    public MultiTypeHolder(int streamId, ResponseMeta response, InputStream stream) {
        this.kind = 5;
        this.count = streamId;
        this.payload = response;
        this.extra = stream;
    }

    /**
     * With kindHint 4 the provider must be a HandoverCoordinator; any other value makes the
     * callbacks treat it as a RewardAdActivity. The count is the number of attempts already made.
     */
    public MultiTypeHolder(Object provider, ValidationState state, int failCount, byte kindHint) {
        this.kind = kindHint;
        this.payload = provider;
        this.extra = state;
        this.count = failCount;
    }
    public static final void requireDivisible(long l) throws ads_mobile_sdk.de4 {
        // Positions are bit counts: only whole bytes can be read.
        if (l % 8L != 0L) {
            // For example, 24 passes, 20 throws, and because Java's remainder keeps the sign, -8
            // passes while -4 throws.
            throw new ads_mobile_sdk.de4();
        }
    }

    public static MultiTypeHolder fromXml(int resId, Resources.Theme theme, Resources resources)
            throws IOException, XmlPullParserException {
        // Skips any prolog events until the first start tag; an empty document ends in an
        // XmlPullParserException.
        XmlResourceParser xml = resources.getXml(resId);
        AttributeSet attrs = Xml.asAttributeSet(xml);
        while (true) {
            int type = xml.next();
            if (type == XmlPullParser.START_TAG) {
                break;
            }
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No start tag found");
            }
        }
        String name = xml.getName();
        // Only a root of gradient or selector is accepted; a selector becomes a plain
        // ColorStateList with a null shader.
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag "
                        + name);
            }
            ColorStateList colorStateList = ColorStateListInflater.inflate(resources, xml, attrs, theme);
            return new MultiTypeHolder(null, colorStateList, colorStateList.getDefaultColor());
        }
        String gradientName = xml.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag "
                    + gradientName);
        }
        // Each attribute is looked up in the android namespace of the raw XML first. The styled
        // value at the matching GradientStyleable index is read only when the attribute is
        // present, so absent attributes fall back to 0 even if a theme would supply one.
        String ns = "http://schemas.android.com/apk/res/android";
        TypedArray array = ThemeAttrs.obtainAttributes(resources, theme, attrs, GradientStyleable.GRADIENT);
        float startX = xml.getAttributeValue(ns, "startX") != null ? array.getFloat(8, 0.0F) : 0.0F;
        float startY = xml.getAttributeValue(ns, "startY") != null ? array.getFloat(9, 0.0F) : 0.0F;
        float endX = xml.getAttributeValue(ns, "endX") != null ? array.getFloat(10, 0.0F) : 0.0F;
        float endY = xml.getAttributeValue(ns, "endY") != null ? array.getFloat(11, 0.0F) : 0.0F;
        float centerX = xml.getAttributeValue(ns, "centerX") != null ? array.getFloat(3, 0.0F) : 0.0F;
        float centerY = xml.getAttributeValue(ns, "centerY") != null ? array.getFloat(4, 0.0F) : 0.0F;
        int gradientType = xml.getAttributeValue(ns, "type") != null ? array.getInt(2, 0) : 0;
        int startColor = xml.getAttributeValue(ns, "startColor") != null ? array.getColor(0, 0) : 0;
        // A center color is used only when it was written, because 0 is also a valid transparent
        // color and cannot signal absence.
        boolean hasCenterColor = xml.getAttributeValue(ns, "centerColor") != null;
        int centerColor = xml.getAttributeValue(ns, "centerColor") != null ? array.getColor(7, 0) : 0;
        int endColor = xml.getAttributeValue(ns, "endColor") != null ? array.getColor(1, 0) : 0;
        int tileMode = xml.getAttributeValue(ns, "tileMode") != null ? array.getInt(6, 0) : 0;
        float gradientRadius = xml.getAttributeValue(ns, "gradientRadius") != null ? array.getFloat(5, 0.0F) : 0.0F;
        // Recycled before the child loop, which obtains its own TypedArray per item.
        array.recycle();

        // Collect the <item> children as explicit color stops
        int innerDepth = xml.getDepth() + 1;
        ArrayList<Float> offsets = new ArrayList<>(20);
        ArrayList<Integer> colors = new ArrayList<>(20);
        while (true) {
            int type = xml.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = xml.getDepth();
            // Leaving the gradient element ends the loop: its end tag sits at a depth below
            // innerDepth.
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }
            // Only direct item children count; items nested deeper or other tags are skipped.
            if (type == XmlPullParser.START_TAG && depth <= innerDepth && xml.getName().equals("item")) {
                TypedArray itemArray = ThemeAttrs.obtainAttributes(resources, theme, attrs,
                        GradientStyleable.GRADIENT_ITEM);
                boolean hasColor = itemArray.hasValue(0);
                boolean hasOffset = itemArray.hasValue(1);
                // An item missing either attribute aborts parsing instead of defaulting.
                if (!hasColor || !hasOffset) {
                    throw new XmlPullParserException(xml.getPositionDescription()
                            + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                int itemColor = itemArray.getColor(0, 0);
                float itemOffset = itemArray.getFloat(1, 0.0F);
                itemArray.recycle();
                colors.add(Integer.valueOf(itemColor));
                offsets.add(Float.valueOf(itemOffset));
            }
        }
        // Explicit item stops take precedence; start, center and end attributes are used only when
        // no item was read.
        GradientStops stops;
        if (colors.size() > 0) {
            stops = new GradientStops(colors, offsets);
        } else {
            stops = null;
        }
        if (stops == null) {
            if (hasCenterColor) {
                stops = new GradientStops(startColor, centerColor, endColor);
            } else {
                stops = new GradientStops(startColor, endColor);
            }
        }
        Shader shader;
        // Type 1 is radial, 2 is sweep and any other value, including the default 0, is linear.
        // Tile mode 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP; the sweep gradient
        // takes no tile mode.
        if (gradientType != 1) {
            shader = gradientType != 2
                    ? new LinearGradient(startX, startY, endX, endY, (int[]) stops.colors, (float[]) stops.offsets,
                    tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                            : Shader.TileMode.REPEAT)
                    : new SweepGradient(centerX, centerY, (int[]) stops.colors, (float[]) stops.offsets);
        } else {
            // A radial gradient needs a positive radius, so a missing gradientRadius (read as 0)
            // is rejected.
            if (gradientRadius <= 0.0F) {
                throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
            }
            shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) stops.colors,
                    (float[]) stops.offsets,
                    tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR
                            : Shader.TileMode.REPEAT);
        }
        // A gradient result carries no ColorStateList, so hasStatefulTint reports false for it and
        // the default color is 0.
        return new MultiTypeHolder(shader, null, 0);
    }

    @Override
    public final byte byteAt(ads_mobile_sdk.se4 source, int index) {
        byte[] block = (byte[]) this.payload;
        // The block number is the index shifted right by a computed amount. Sequential reads
        // inside one block reuse the cached buffer, and only a change of block calls fillBlock and
        // updates count.
        int blockIndex = index >>> (ColorMath.mix(1968162185, 12311136, -1027511960, 1433925857) ^ 0x8c22f61);
        if (blockIndex != this.count) {
            ((KeyStreamGenerator) this.extra).fillBlock(block, blockIndex);
            this.count = blockIndex;
        }
        // Decodes by XORing the source byte with its position in the 8-byte block; callers pass
        // non-negative indices, so index % 8 stays within 0 to 7.
        return (byte) (source.a(index) ^ block[index % 8]);
    }

    @Override
    public final ads_mobile_sdk.se4 copyRange(ads_mobile_sdk.se4 source, int start, int end) {
        // An empty range (start == end) is allowed and returns an empty sequence; anything outside
        // 0 to the source length throws.
        if (start < 0 || start > end || end > source.a.length) {
            throw new IndexOutOfBoundsException();
        }
        int newLen = end - start;
        byte[] copiedArray = new byte[newLen];

        // For example, start 2 and end 5 copies decoded bytes 2, 3 and 4 into positions 0 to 2;
        // each byte goes through byteAt, so the keystream cache follows the reads.
        for (int i = 0, j = start; j < end; i++, j++) {
            copiedArray[i] = this.byteAt(source, j);
        }
        return new ads_mobile_sdk.se4(ads_mobile_sdk.se4.a(copiedArray, 0, newLen));
    }
    public final long scaledOffset() {
        long unit = 8L;
        // Converts the byte cursor to a bit position, for example count 5 gives 40; the long
        // factor keeps the product from overflowing int.
        return this.count * unit;
    }
    @Override
    public final void setCodes(int[] k) {
        // No block is filled for the new key, as in the constructor.
        int slotIndex = -1;
        ((KeyStreamGenerator) this.extra).key = k;
        // An index shifted right with >>> is never negative, so -1 can never match and the next
        // byteAt fills the buffer from the new key.
        this.count = slotIndex;
    }
    /**
     * Moves the cursor to a bit position, which must be a whole number of bytes. For example, 16
     * sets count to 2. The source length itself is a valid target, meaning the end of the data.
     */
    public final void seekTo(long j) {
        try {
            long unit = 8L;
            requireDivisible(j);
            long j2 = j / unit;
            if (j2 < 0L || j2 > ((ads_mobile_sdk.se4) this.payload).a.length) {
                // Out-of-range targets throw fe4, and the catch below rethrows it unchanged
                // without a throws clause.
                throw new ads_mobile_sdk.fe4();
            }
            this.count = (int) j2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads j bits starting at the cursor and advances past them. scaledOffset() is already a
     * multiple of 8, so the check in effect requires j to be whole bytes.
     */
    public final ads_mobile_sdk.se4 readAt(long j) throws ads_mobile_sdk.de4, ads_mobile_sdk.fe4 {
        int shift = 3;
        requireDivisible(scaledOffset() + j);
        int offset = this.count;
        long longOffset = (long) offset;
        ads_mobile_sdk.se4 sliced = (ads_mobile_sdk.se4) this.payload;
        long limit = (long) sliced.a.length;

        // For example, count 4 and j 24 gives a target of 7, so bytes 4 to 6 are copied and count
        // becomes 7. A negative j gives a target below the cursor and is rejected, like a target
        // past the end.
        long targetOffset = (j >> shift) + longOffset;
        if (targetOffset > limit || targetOffset < longOffset) {
            throw new ads_mobile_sdk.fe4();
        }
        int newOffset;
        ads_mobile_sdk.se4 result;
        try {
            RangeReader reader = (RangeReader) this.extra;
            newOffset = (int) targetOffset;
            result = reader.copyRange(sliced, offset, newOffset);
        } catch (IndexOutOfBoundsException e) {
            ErrorLogger.log(ads_mobile_sdk.pe4.a(""), e);
            return null;
        }
        this.count = newOffset;
        return result;
    }

    /**
     * fixDrawable runs whenever a drawable exists. Tinting needs a TintConfig in extra and uses
     * the view's current drawable state, so stateful tints resolve to the color for that state.
     */
    public final void applyTint() {
        ImageView view = (ImageView) this.payload;
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
            TintConfig config = (TintConfig) this.extra;
            if (config != null) {
                int[] drawableState = view.getDrawableState();
                PorterDuff.Mode defaultMode = TintModes.DEFAULT_MODE;
                DrawableTinter.tint(drawable, config, drawableState);
            }
        }
    }
    /**
     * When cloneAttributes is set, a failure provider stored in extra is thrown before the map is
     * built. The check is repeated afterwards because EntryMap.create receives this holder, so a
     * provider stored during that call is also thrown.
     */
    public final EntryMap snapshot(boolean cloneAttributes) {
        if (cloneAttributes) {
            ThrowableProvider throwableProvider = (ThrowableProvider) this.extra;
            if (throwableProvider != null) {
                throw throwableProvider.toException();
            }
        }

        EntryMap result = EntryMap.create(this.count, (Object[]) this.payload, this);

        if (cloneAttributes) {
            ThrowableProvider throwableProvider = (ThrowableProvider) this.extra;
            if (throwableProvider != null) {
                throw throwableProvider.toException();
            }
        }

        return result;
    }

    public final long getColorLong() {
        Paint paint = (Paint) this.payload;
        if (Build.VERSION.SDK_INT >= 29) return PaintNativeHelper.INSTANCE.getColorLong(paint);
        // Below API 29 the ARGB int becomes a packed sRGB color long with ARGB in the top 32 bits
        // and zeros below. The sign extension is shifted out, so 0xFF112233 becomes
        // 0xFF11223300000000.
        return ((long) paint.getColor()) << 32;
    }

    /**
     * Builds a path from the root "$" over levels 0 through count, so count is the index of the
     * deepest level, not a size. For example, a class descriptor whose index names element
     * "items", followed by a list descriptor at index 0, gives "$.items[0]".
     */
    public final String buildPath() {
        StringBuilder sb = new StringBuilder("$");
        int n = this.count + 1;
        for (int i = 0; i < n; i++) {
            Object value = ((Object[]) this.payload)[i];

            if (value instanceof SerialDescriptor) {
                SerialDescriptor tokenNode = (SerialDescriptor) value;
                boolean isList = kotlin.jvm.internal.Intrinsics.areEqual(tokenNode.getKind(), StructureKind.LIST.INSTANCE);
                int[] indices = (int[]) this.extra;

                if (isList) {
                    // A list level with index -1 has not reached an element yet and adds nothing.
                    if (indices[i] != -1) {
                        sb.append("[");
                        sb.append(((int[]) this.extra)[i]);
                        sb.append("]");
                    }
                } else {
                    int elementIndex = indices[i];
                    // For other descriptors a negative index also adds nothing, and a non-negative
                    // one appends that element's name.
                    if (elementIndex >= 0) {
                        sb.append(".");
                        sb.append(tokenNode.getElementName(elementIndex));
                    }
                }
            } else if (value != UndefinedMarker.INSTANCE) {

                // Non-descriptor levels are map keys and are written in bracket-quote form;
                // UndefinedMarker levels are skipped.
                sb.append("['");
                sb.append(value);
                sb.append("']");
            }
        }
        return sb.toString();
    }
    @Override
    public final void onFailure(CallHandle downloadCall, Throwable throwable) {
        // A failure is ignored when the call was canceled, the activity is gone or a newer
        // ValidationState has replaced the one this callback belongs to.
        if (this.kind == 4) {
            HandoverCoordinator handoverManager = (HandoverCoordinator) this.payload;
            if (!downloadCall.isCanceled() && !handoverManager.activity.isDestroyed()) {
                ValidationState validationState = handoverManager.validationState;
                ValidationState validationState2 = (ValidationState) this.extra;
                if (validationState == validationState2) {
                    int retries = this.count;
                    // Attempt counts 0 and 1 schedule another try after 2000 ms; at 2 the state is
                    // marked done and validation ends.
                    if (retries + 1 < 3) {
                        handoverManager.handler.postDelayed(
                                new DelayedRetry(handoverManager, retries, validationState2, (byte) 3), 2000L);
                    } else {
                        validationState2.done = true;
                        handoverManager.finishValidation();
                    }
                }
            }
        } else {
            RewardAdActivity fragment = (RewardAdActivity) this.payload;
            if (!downloadCall.isCanceled() && !fragment.isDestroyed()) {
                ValidationState Iwantyou = fragment.validationState;
                ValidationState ValidationState_ = (ValidationState) this.extra;
                if (Iwantyou == ValidationState_) {
                    // The reward activity decides retries itself from the attempt count.
                    fragment.retryValidation(this.count, ValidationState_);
                }
            }
        }
    }

    // ----- Group B: paint stroke helpers -----

    public final int strokeCapCode() {
        Paint paint = (Paint) this.payload;
        Paint.Cap cap = paint.getStrokeCap();
        // The cap's ordinal is looked up in StrokeMaps; a null cap gives -1.
        int cap_ = (cap == null) ? -1 : StrokeMaps.$SwitchMap$android$graphics$Paint$Style[cap.ordinal()];
        // Lookup results 1, 2 and 3 become codes 0, 1 and 2; -1 and any other value give 0.
        return (cap_ == 1) ? 0 : (cap_ == 2) ? 1 : (cap_ != 3) ? 0 : 2;
    }
    public final int strokeJoinCode() {
        Paint paint = (Paint) this.payload;
        Paint.Join join = paint.getStrokeJoin();
        int join_ = (join == null) ? -1 : StrokeMaps.$SwitchMap$android$graphics$Paint$Join[join.ordinal()];
        // Lookup results 1, 2 and 3 become codes 0, 2 and 1; a null join and any other value give
        // 0.
        return (join_ != 1) ? (join_ == 2) ? 2 : (join_ == 3) ? 1 : 0 : 0;
    }
    /**
     * Appends a node at count and returns its slot offset, a multiple of 3 when count starts at 0.
     * field4 is the parent's id, or -1 for a root. parentSearchStart is the parent's slot offset.
     */
    public final int addNode(int nodeType, int field0, int field1, int field2, int field3, int field4, int parentSearchStart, boolean expanded, boolean required, boolean scrollable) {

        int encodedIndex = nodeType & 0x1ffffff;
        long[] longArr = (long[]) this.payload;
        int offset = this.count;
        int end = offset + 3;

        this.count = end;

        // Each node takes three longs: two packed int pairs and a flags word
        int length = longArr.length;
        // payload and extra are grown together to the same size so shiftRange can use extra as a
        // stack as deep as the node array. The new size is double the old one or the needed end,
        // whichever is larger; for example, length 6 and end 9 grows to 12.
        if (length <= end) {

            int longArrSize = Math.max(length << 1, end);

            this.payload = Arrays.copyOf(longArr, longArrSize);
            this.extra = Arrays.copyOf((long[]) this.extra, longArrSize);
        }

        long[] nodes = (long[]) this.payload;
        // Each pair packs its first int into the high half and its second into the low half;
        // masking keeps a negative low value from overwriting the high half.
        nodes[offset] = (long) field0 << 32 | field1 & 0xffffffffL;
        nodes[offset + 1] = (long) field2 << 32 | field3 & 0xffffffffL;

        int parentId = field4 & 0x1ffffff;
        // Flag layout: bit 63 scrollable, 62 required, 61 expanded, bit 60 set for every node
        // added here, bits 50-59 the child span (filled in later by children), bits 25-49 the
        // parent id and bits 0-24 the value passed as nodeType. That low field is what children
        // name as their parent.
        nodes[offset + 2] = (long) (scrollable ? 1 : 0) << 63 | (long) (required ? 1 : 0) << 62
                | (long) (expanded ? 1 : 0) << 61 | 0x1000000000000000L | (long) parentId << 25
                | nodeType & 0x1ffffff;

        if (field4 == -1) {
            return offset;
        }
        // -4 marks a parent that could not be located; it is logged, and the code below still
        // indexes from it.
        if (parentSearchStart == -4) {
            LogUtil.error("Inserted child " + encodedIndex + " without valid parent index");
        }
        // The span is written relative to the parent's slot and is rewritten by each later child,
        // so it measures the distance to the last child added. For example, a parent at 3 and a
        // child at 12 store (12 - 3) / 3 = 3; distances above 1023 are stored as 1023.
        int parentFlagsIndex = parentSearchStart + 2;
        long parentFlags = nodes[parentFlagsIndex];
        // Checks that the parent slot's own id matches the requested parent id, logging a mismatch
        // without aborting.
        if (((int) parentFlags & 0x1ffffff) != parentId) {
            LogUtil.error("Inserted child " + encodedIndex + " without valid parent index or parent " + parentId
                    + " not found");
        }
        // Store the distance to the new child (in nodes, capped at 1023) in the parent's flags
        nodes[parentFlagsIndex] = parentFlags & 0xf003ffffffffffffL
                | (long) Math.min((offset - parentSearchStart) / 3, 1023) << 50;
        return offset;
    }
    /**
     * True only for the selector form (no shader in extra) whose ColorStateList varies by state;
     * gradients and plain lists return false.
     */
    public final boolean hasStatefulTint() {
        if (this.extra == null) {

            ColorStateList colorStateList = (ColorStateList) this.payload;
            if (colorStateList != null && colorStateList.isStateful()) {
                return true;
            }
        }
        return false;
    }
    public final void loadImageAttributes(AttributeSet attrs, int defStyleAttr) {
        ImageView view = (ImageView) this.payload;
        Context context = view.getContext();

        int[] styleableAttrs = ImageViewStyleable.IMAGE_VIEW;
        // Styled ImageView attributes are resolved with defStyleAttr and no default style
        // resource.
        TypedArrayWrapper a = TypedArrayWrapper.obtain(
                defStyleAttr,
                0,
                context,
                attrs,
                styleableAttrs);
        TypedArray arr = (TypedArray) a.array;

        ImageViewHelper.saveAttributes(view, view.getContext(), styleableAttrs, attrs, (TypedArray) a.array,
                defStyleAttr);

        try {
            Drawable drawable = view.getDrawable();
            if (drawable == null) {
                // A drawable already set on the view wins; otherwise attribute 1 is loaded as a
                // resource, and -1 means none was given.
                int resourceId = arr.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = DrawableResolver.getDrawable(view.getContext(), resourceId);
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            }

            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }

            // Copy tint from TypedArray to ImageView
            if (arr.hasValue(2)) {
                view.setImageTintList(a.getColorStateList(2));
            }
            if (arr.hasValue(3)) {
                // The tint mode int defaults to -1 and is parsed with a null fallback.
                view.setImageTintMode(
                        DrawableHelper.parseTintMode(
                                arr.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally so an exception while loading drawables or tints still releases
            // the styled attributes.
            a.recycle();
        }
    }
    public final void putEntry(Object key, Object value) {
        // Two slots per entry: with 3 entries the next put needs 8 slots, and growth is delegated
        // to ArrayGrowth.expandedCapacity.
        int required = (this.count + 1) << 0x1;
        Object[] data = (Object[]) this.payload;
        if (required > data.length) {
            this.payload = Arrays.copyOf(
                    data, ArrayGrowth.expandedCapacity(data.length, required));
        }
        // Runs after any growth but before the write, so a null key or value leaves count
        // unchanged. Duplicate keys are appended without any check here.
        PairChecks.checkEntryNotNull(key, value);

        Object[] payload = (Object[]) this.payload;
        // Every entry occupies two slots (key, value)
        int index = this.count << 0x1;
        payload[index] = key;
        payload[index + 1] = value;
        this.count++;
    }

    // iterates over provided EntryMap; putting all the entrySets in the payload array
    public final void putAll(EntryMap map) {
        Collection newEntries = map.entrySet();
        // Grows once for all incoming entries, for example 2 existing and 3 new need 10 slots, so
        // putEntry does not regrow inside the loop.
        int requiredCapacity = (newEntries.size() + this.count) << 0x1;
        Object[] payload = (Object[]) this.payload;
        if (requiredCapacity > payload.length) {
            this.payload = Arrays.copyOf(payload, ArrayGrowth.expandedCapacity(payload.length, requiredCapacity));
        }
        EntryIterator iterator = ((CollectionWithIterator) newEntries).unmodifiableIterator();

        while (true) {
            IteratorImpl it = (IteratorImpl) iterator;
            if (!it.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) it.next();

            this.putEntry(entry.getKey(), entry.getValue());
        }
    }
    public final void setBlendMode(int blendValue) {
        // count caches the last mode, so repeating it skips the native call or the new Xfermode.
        if (this.count == blendValue) return;

        this.count = blendValue;
        Paint paint = (Paint) this.payload;
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the mode is applied natively; older versions map it to a PorterDuff
            // mode.
            PaintNativeHelper.INSTANCE.setBlendMode(paint, blendValue);
        } else {
            // Fallback for API < 29
            paint.setXfermode(
                    new PorterDuffXfermode(
                            BlendModeMapper.toPorterDuffMode(blendValue)));
        }
    }
    @Override
    public final void onSuccess(CallHandle request, DownloadResponse response) {
        // Kind 4 updates a HandoverCoordinator, and any other kind updates a RewardAdActivity.
        // Both ignore the response once the activity is destroyed or its validationState no longer
        // matches this callback's state.
        switch (this.kind) {
            case 4: {
                ValidationState ValidationState2 = (ValidationState) this.extra;
                HandoverCoordinator bannerManager = (HandoverCoordinator) this.payload;
                NewSchoolActivity activity = bannerManager.activity;
                if (!activity.isDestroyed() && bannerManager.validationState == ValidationState2) {
                    VerificationResult _info = (VerificationResult) response.body;
                    if (_info != null) {
                        if (_info.isVerified()) {
                            ConnectionController connectionController = bannerManager.connection;
                            // Only the first verified response for a still-active state grants the
                            // reward. done is set first so a duplicate response does nothing.
                            if (ValidationState2.active && !ValidationState2.done) {
                                ValidationState2.done = true;
                                bannerManager.validating = false;
                                ActivityRef ref = bannerManager.activityRef;
                                Integer newId = ++bannerManager.rewardCount;
                                NewSchoolActivity target = (NewSchoolActivity) ref.target;
                                target.remainingGifts = newId;
                                target.updateGiftItems(4, newId);
                                int adId = bannerManager.rewardCount;
                                // If saving the new count fails, the error is reported and the
                                // method returns before the notification is canceled.
                                try {
                                    ((GiftRepository) ((VpnConnector) connectionController.primary).connection)
                                            .setSelectedIndex(adId);
                                } catch (Exception e) {
                                    ErrorLog.report(e);
                                    return;
                                }

                                Object systemService = activity.getSystemService("notification");
                                ((NotificationManager) systemService).cancel(1002);
                            }
                            return;
                        }
                        // A verified response returns above. A definite failure (not pending) ends
                        // validation, while a null body or a pending result falls through to the
                        // retry step.
                        if (!_info.isPending()) {
                            ValidationState2.done = true;
                            bannerManager.finishValidation();
                            return;
                        }
                    }
                    // Same retry rule as onFailure: attempts 0 and 1 retry after 2000 ms, and the
                    // third ends validation.
                    int failedCount = this.count;
                    if (failedCount + 1 < 3) {
                        bannerManager.handler.postDelayed(
                                new DelayedRetry(bannerManager, failedCount, ValidationState2, (byte) 3), 2000L);
                    } else {
                        ValidationState2.done = true;
                        bannerManager.finishValidation();
                    }
                }
                return;
            }
            default: {
                int bannerCount = this.count;
                ValidationState currentState = (ValidationState) this.extra;
                RewardAdActivity activity2 = (RewardAdActivity) this.payload;
                if (!activity2.isDestroyed() && activity2.validationState == currentState) {
                    VerificationResult _info2 = (VerificationResult) response.body;
                    if (_info2 != null) {
                        if (_info2.isVerified()) {
                            VpnConnector subscriptionClient = activity2.connector;
                            // A verified response is acted on only while the connector reports
                            // busy; otherwise it is dropped.
                            if (subscriptionClient.busy) {
                                try {
                                    // Keeps RemoteException in reach of the catch below
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    boolean isRewardVerified;
                                    // Setting done before granting keeps a repeated verified
                                    // response from extending time twice.
                                    if (currentState.active && !currentState.done) {
                                        currentState.done = true;
                                        isRewardVerified = true;
                                    } else {
                                        isRewardVerified = false;
                                    }
                                    if (isRewardVerified) {
                                        activity2.rewardGranted = true;
                                        ((GiftRepository) subscriptionClient.connection).extendByTwoHours();
                                        // Screen updates happen only when the UI is ready; each
                                        // late-initialized view throws if it was never assigned.
                                        if (activity2.uiReady) {
                                            View view = activity2.rewardPrompt;
                                            if (view == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rewardPrompt");
                                                throw null;
                                            }
                                            view.setVisibility(View.GONE);
                                            View view2 = activity2.resultPrompt;
                                            if (view2 == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultPrompt");
                                                throw null;
                                            }
                                            view2.setVisibility(View.VISIBLE);
                                            TextView view5 = activity2.resultText;
                                            if (view5 == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultText");
                                                throw null;
                                            }
                                            view5.setText(activity2.getString(R.string.your_reward_is_verified_enjoy_free_vpn));
                                            View view6 = activity2.failed;
                                            if (view6 == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("failed");
                                                throw null;
                                            }
                                            view6.setVisibility(View.GONE);
                                            View view7 = activity2.done;
                                            if (view7 == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("done");
                                                throw null;
                                            }
                                            view7.setVisibility(View.VISIBLE);
                                            LottieAnimationView lottieAnimationView = activity2.done;
                                            if (lottieAnimationView == null) {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("done");
                                                throw null;
                                            }
                                            lottieAnimationView.playAnimation();
                                            Object systemService2 = activity2.getSystemService("notification");
                                            ((NotificationManager) systemService2).cancel(1002);
                                        }
                                    }
                                } catch (RemoteException e2) {
                                    // Logging to Crashlytics runs in its own try. A throwable from
                                    // the logging itself is wrapped as a FailedResult and recorded
                                    // in turn.
                                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                                    Object outcome;
                                    try {
                                        e2.printStackTrace();
                                        instance.log("RemoteException, validateReward in Activity, code: E10006");
                                        instance.recordException(e2);
                                        outcome = Unit.INSTANCE;
                                    } catch (Throwable loggingError) {
                                        outcome = new FailedResult(loggingError);
                                    }
                                    Throwable failure = ResultWrapper.exceptionOrNull(outcome);
                                    if (failure != null) {
                                        FirebaseCrashlytics.getInstance().recordException(failure);
                                    }
                                }
                            }
                        } else if (_info2.isPending()) {
                            // Pending results and null bodies both hand the attempt count back to
                            // the activity to decide on a retry.
                            activity2.retryValidation(bannerCount, currentState);
                        } else {
                            // A definite failure marks the state done and records rewardFailed
                            // even when the UI is not ready to show it.
                            currentState.done = true;
                            activity2.rewardFailed = true;
                            if (activity2.uiReady) {
                                View view3 = activity2.rewardPrompt;
                                if (view3 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rewardPrompt");
                                    throw null;
                                }
                                view3.setVisibility(View.GONE);
                                View view4 = activity2.resultPrompt;
                                if (view4 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultPrompt");
                                    throw null;
                                }
                                view4.setVisibility(View.VISIBLE);
                                TextView view6 = activity2.resultText;
                                if (view6 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultText");
                                    throw null;
                                }
                                view6.setText(activity2.getString(R.string.reward_verification_failed));
                                View view7 = activity2.done;
                                if (view7 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("done");
                                    throw null;
                                }
                                view7.setVisibility(View.GONE);
                                View view8 = activity2.failed;
                                if (view8 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("failed");
                                    throw null;
                                }
                                view8.setVisibility(View.VISIBLE);
                                LottieAnimationView failedAnimation = activity2.failed;
                                if (failedAnimation == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("failed");
                                    throw null;
                                }
                                failedAnimation.playAnimation();
                            }
                        }
                    } else {
                        activity2.retryValidation(bannerCount, currentState);
                    }
                }
                return;
            }
        }
    }
    public final void setColorLong(long colorLong) {
        Paint paint = (Paint) this.payload;
        if (Build.VERSION.SDK_INT >= 29) {
            PaintNativeHelper.INSTANCE.setColorLong(paint, colorLong);
        } else {
            // Below API 29 the color long is reduced to an ARGB int, so extra precision or
            // color-space information is not kept.
            paint.setColor(ColorMath.toArgb(colorLong));
        }
    }

    public final void setStrokeCapType(int i) {
        Paint paint = (Paint) payload;

        // Codes 2 and 1 select SQUARE and ROUND, and every other value falls back to BUTT.
        paint.setStrokeCap(
                (i == 0x2)
                        ? Paint.Cap.SQUARE
                        : (i == 0x1) ? Paint.Cap.ROUND
                                : (i == 0) ? Paint.Cap.BUTT : Paint.Cap.BUTT);
    }
    @Override
    public final String toString() {
        // Only the path role has a custom text form; other roles use the default Object text.
        if (this.kind != 7) return super.toString();

        return this.buildPath();
    }
    public final void setStrokeJoinMiter() {
        Paint paint = (Paint) this.payload;
        paint.setStrokeJoin(Paint.Join.MITER);
    }
    public final void setPaintStyle(int style) {
        ((Paint) this.payload).setStyle(
                (style == 0x1) ? Paint.Style.STROKE : Paint.Style.FILL);
    }
    /**
     * Formats the stored stream id and response for logs, adding the upload id header value when
     * the response carries it.
     */
    public final String describeResponse() {
        ResponseMeta response = (ResponseMeta) this.payload;
        String ghsUploadId = response.getHeader("X-GUploader-UploadID");
        String infoText =
                "HttpResponse:\n "
                        + "  "
                        + this.count
                        + "  "
                        + response
                        + ((ghsUploadId == null)
                                ? "\n No upload id."
                                : "\n Upload id: ".concat(ghsUploadId));
        return infoText;
    }
    /**
     * Moves every descendant of a node by dx and dy, where flags is that node's flags word and
     * startIndex is the first slot to scan. Nothing happens when the node's child span is 0. extra
     * serves as a stack of subtrees still to visit.
     */
    public final void shiftRange(long flags, int startIndex, int dx, int dy) {
        if (((int) (flags >> 50) & 0x3ff) > 0) {

            long[] array = (long[]) this.payload;
            long[] history = (long[]) this.extra;
            int idx = this.count;

            // Traversal stack of pending subtrees: node id, first index to scan and child span
            history[0] = flags & ~0x3fffffe000000L | (long) (startIndex & 0x1ffffff) << 25;
            int index = 1;

            while (index > 0) {
                index--;
                long entry = history[index];

                int parent = (int) entry & 0x1ffffff;
                int model = (int) (entry >> 25) & 0x1ffffff;
                int range = (int) (entry >> 50) & 0x3ff;
                int stop;
                // A span of 1023 was capped, so the scan runs to the end of the used slots.
                // Otherwise it stops span records after the start; for example, span 2 from slot 9
                // scans slots 9, 12 and 15.
                if (range == 1023) {
                    stop = idx;
                } else {
                    stop = range * 3 + model;
                }

                if (model < 0) {
                    return;
                }

                // idx - 2 keeps each scanned record, with its two data longs and its flags word,
                // inside the used slots.
                for (; model < idx - 2 && model <= stop; model += 3) {
                    int flagsIndex = model + 2;
                    long nodeFlags = array[flagsIndex];

                    // Only records whose parent field matches the current id are moved; records of
                    // other nodes in the range are skipped.
                    if (((int) (nodeFlags >> 25) & 0x1ffffff) == parent) {

                        long op = array[model];
                        int altIndex = model + 1;
                        long alt = array[altIndex];
                        // dx is added to each high half and dy to each low half of both packed
                        // pairs; masking keeps the low sum from spilling into the high half.
                        array[model] = (long) ((int) (op >> 32) + dx) << 32
                                | (int) op + dy & 0xffffffffL;

                        array[altIndex] = (long) ((int) (alt >> 32) + dx) << 32
                                | (int) alt + dy & 0xffffffffL;
                        array[flagsIndex] = (nodeFlags >> 63 & 1L) << 60 | nodeFlags;

                        // A moved child with children of its own is pushed with its scan starting
                        // just after it, so its subtree is processed in a later pop.
                        if (((int) (nodeFlags >> 50) & 0x3ff) > 0) {
                            history[index] = nodeFlags & ~0x3fffffe000000L
                                    | (long) (model + 3 & 0x1ffffff) << 25;
                            index++;
                        }
                    }
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception propagate without being declared; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
