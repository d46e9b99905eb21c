/*
 * Holds four corner treatments, four corner sizes and four edge treatments that describe a shape
 * outline. createFromAttributes resolves a shape appearance style, plus an optional overlay, into
 * a themed context and hands the resulting typed array to createFromTypedArray. That method reads
 * one shared corner family and size and lets attributes for each corner override them. Changes go
 * through toBuilder, which copies all twelve references into a builder, and then the builder's
 * build. withState, build and toArray return this model itself, because it has only one state.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel implements ShapeModel {
    public CornerTreatment bottomLeftCorner;
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment bottomRightCorner;
    public CornerSize bottomRightCornerSize;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;
    public CornerTreatment topLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topRightCorner;
    public CornerSize topRightCornerSize;
    public EdgeTreatment topEdge;

    /**
     * Defaults are rounded corners of size 0 and plain edge treatments, so the outline is a sharp
     * rectangle.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new EdgeTreatment((byte) 0);
        this.rightEdge = new EdgeTreatment((byte) 0);
        this.bottomEdge = new EdgeTreatment((byte) 0);
        this.leftEdge = new EdgeTreatment((byte) 0);
    }

    public static ShapeAppearanceBuilder createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        AbsoluteCornerSize defaultCornerSize = new AbsoluteCornerSize(0.0f);
        // Index 0 is the shape appearance style and index 1 the overlay; 0 means none for both.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ShapeStyleables.SHAPE_APPEARANCE, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = typedArray.getResourceId(0, 0);
        int overlayResId = typedArray.getResourceId(1, 0);
        // Both ids are read before recycling, because the array must not be used after recycle.
        typedArray.recycle();
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, shapeAppearanceResId);
        if (overlayResId != 0) {
            // force=true lets the overlay's values replace those already set by the base style.
            contextThemeWrapper.getTheme().applyStyle(overlayResId, true);
        }
        // The zero-size default is used wherever the style gives no corner size.
        return createFromTypedArray(contextThemeWrapper.obtainStyledAttributes(ShapeStyleables.SHAPE_APPEARANCE_MODEL), defaultCornerSize);
    }

    /**
     * Takes ownership of the array and recycles it in finally, even on failure, so callers must
     * not use it afterwards.
     */
    public static ShapeAppearanceBuilder createFromTypedArray(TypedArray array, AbsoluteCornerSize absoluteCornerSize) {
        try {
            int cornerType = array.getInt(0, 0);
            // Each corner falls back to the shared family at index 0, which itself falls back to
            // 0.
            int topLeftCornerType = array.getInt(3, cornerType);
            int topRightCornerType = array.getInt(4, cornerType);
            int bottomRightCornerType = array.getInt(2, cornerType);
            int bottomLeftCornerType = array.getInt(1, cornerType);
            CornerSize cornerSize = getCornerSize(array, 5, absoluteCornerSize);
            // Same fallback chain for sizes: a corner-specific size, then the shared size at index
            // 5, then the caller's default.
            CornerSize topLeftSize = getCornerSize(array, 8, cornerSize);
            CornerSize topRightSize = getCornerSize(array, 9, cornerSize);
            CornerSize bottomRightSize = getCornerSize(array, 7, cornerSize);
            CornerSize bottomLeftSize = getCornerSize(array, 6, cornerSize);
            ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();
            // Edge treatments are not set here, so they keep whatever the builder starts with.
            shapeAppearanceBuilder.topLeftCorner = AppContextHolder2.forCornerType(topLeftCornerType);
            shapeAppearanceBuilder.topLeftCornerSize = topLeftSize;
            shapeAppearanceBuilder.topRightCorner = AppContextHolder2.forCornerType(topRightCornerType);
            shapeAppearanceBuilder.topRightCornerSize = topRightSize;
            shapeAppearanceBuilder.bottomRightCorner = AppContextHolder2.forCornerType(bottomRightCornerType);
            shapeAppearanceBuilder.bottomRightCornerSize = bottomRightSize;
            shapeAppearanceBuilder.bottomLeftCorner = AppContextHolder2.forCornerType(bottomLeftCornerType);
            shapeAppearanceBuilder.bottomLeftCornerSize = bottomLeftSize;
            return shapeAppearanceBuilder;
        } finally {
            array.recycle();
        }
    }

    /**
     * Returns defaultValue when the index is absent or holds a type other than dimension or
     * fraction.
     */
    public static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize defaultValue) {
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue != null) {
            int type = peekValue.type;
            // TypedValue type 5 is a dimension, converted to whole pixels with the display
            // metrics.
            if (type == 5) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
            }
            if (type == 6) {
                // Type 6 is a fraction; with base 1, "50%" becomes 0.5.
                return new PercentCornerSize(peekValue.getFraction(1.0f, 1.0f));
            }
        }
        return defaultValue;
    }

    @Override // unnamed.ShapeModel
    public final ShapeAppearanceModel withCornerSize(float cornerSize) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = toBuilder();
        shapeAppearanceBuilder.setAllCornerSizes(cornerSize);
        return shapeAppearanceBuilder.build();
    }

    @Override // unnamed.ShapeModel
    public final ShapeAppearanceModel withState(int[] states) {
        return this;
    }

    @Override // unnamed.ShapeModel
    public final ShapeAppearanceModel[] toArray() {
        return new ShapeAppearanceModel[]{this};
    }

    @Override // unnamed.ShapeModel
    public final ShapeAppearanceModel build() {
        return this;
    }

    @Override // unnamed.ShapeModel
    public final ShapeAppearanceModel withUniformCornerSize(PercentCornerSize adjustedCornerSize) {
        ShapeAppearanceBuilder shapeAppearanceBuilder = toBuilder();
        shapeAppearanceBuilder.topLeftCornerSize = adjustedCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = adjustedCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = adjustedCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = adjustedCornerSize;
        return shapeAppearanceBuilder.build();
    }

    @Override // unnamed.ShapeModel
    public final boolean isComplex() {
        return false;
    }

    /**
     * True only when every edge is exactly EdgeTreatment (subclasses fail), every corner is a
     * RoundedCornerTreatment or a subclass, and all four sizes resolve to the same value for
     * rectF.
     */
    public final boolean isRoundRect(RectF rectF) {
        boolean z = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        // Exact float comparison against the top-left size: sizes 8, 8, 8, 8 pass, while 8, 8, 8,
        // 7.9 fail.
        boolean sizesEqual = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        return z && sizesEqual && (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
    }

    /**
     * References are copied, not the objects, so treatments and sizes are shared with the builder.
     */
    public final ShapeAppearanceBuilder toBuilder() {
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.topEdge = this.topEdge;
        shapeAppearanceBuilder.rightEdge = this.rightEdge;
        shapeAppearanceBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceBuilder.leftEdge = this.leftEdge;
        return shapeAppearanceBuilder;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Lists only the corner sizes, clockwise from top-left.
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }

    /**
     * Leaves all twelve fields null, unlike the no-argument constructor.
     */
    public ShapeAppearanceModel(int i) {
    }
}
