/*
 * Holds an immutable float rectangle given by its left, top, right and bottom edges, with
 * value-based equality. Point-like results such as the center and the size are returned as one
 * long that packs two float bit patterns, x or width in the high 32 bits and y or height in the
 * low 32 bits, and translateBy unpacks an offset in that same layout.
 */
package unnamed;

public final class Rect2 {
    public static final Rect2 EMPTY = new Rect2(0.0f, 0.0f, 0.0f, 0.0f);
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Rect2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Example: for (0, 0, 10, 4) the center is (5, 2), with the bits of 5f in the high half and of
     * 2f in the low half; masking the low part keeps the sign bit of a negative y from filling the
     * high half.
     */
    public final long center() {
        float left = this.left;
        float centerX = ((this.right - left) / 2.0f) + left;
        float top = this.top;
        return ((long) Float.floatToRawIntBits(centerX) << 32) | (Float.floatToRawIntBits(((this.bottom - top) / 2.0f) + top) & 4294967295L);
    }

    /**
     * Width and height are right minus left and bottom minus top without clamping, so an inverted
     * rectangle gives negative sizes.
     */
    public final long size() {
        return ((long) Float.floatToRawIntBits(this.right - this.left) << 32) | (Float.floatToRawIntBits(this.bottom - this.top) & 4294967295L);
    }

    /**
     * The result is not clamped; rectangles that do not overlap give left at least right or top at
     * least bottom, which isEmpty reports as empty.
     */
    public final Rect2 intersect(Rect2 other) {
        float newLeft = Math.max(this.left, other.left);
        float newTop = Math.max(this.top, other.top);
        float newRight = Math.min(this.right, other.right);
        float newBottom = Math.min(this.bottom, other.bottom);
        return new Rect2(newLeft, newTop, newRight, newBottom);
    }

    /**
     * Returns true when either axis has zero or negative extent, so a rectangle with zero width
     * and any height is empty.
     */
    public final boolean isEmpty() {
        float left = this.left;
        float right = this.right;
        return (left >= right) | (this.top >= this.bottom);
    }

    public final Rect2 translate(float x, float y) {
        return new Rect2(this.left + x, this.top + y, this.right + x, this.bottom + y);
    }

    /**
     * The high 32 bits of delta are the x offset and the low 32 bits the y offset, matching the
     * layout used by center and size.
     */
    public final Rect2 translateBy(long delta) {
        return new Rect2(Float.intBitsToFloat((int) (delta >> 32)) + this.left, Float.intBitsToFloat((int) (delta & 4294967295L)) + this.top, this.right + Float.intBitsToFloat((int) (delta >> 32)), this.bottom + Float.intBitsToFloat((int) (delta & 4294967295L)));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rect2)) {
            return false;
        }
        Rect2 rect = (Rect2) other;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==, which keeps
        // equals consistent with the float hash codes used in hashCode.
        if (Float.compare(this.left, rect.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, rect.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, rect.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, rect.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + MiscUtils.combineFloatHash(this.right, MiscUtils.combineFloatHash(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String leftText = formatValue(this.left);
        String topText = formatValue(this.top);
        String rightText = formatValue(this.right);
        String bottomText = formatValue(this.bottom);
        return "Rect.fromLTRB(" + leftText + ", " + topText + ", " + rightText + ", " + bottomText + ")";
    }

    /** The value rounded to one decimal place, e.g. 2.25f gives "2.3"; NaN and infinities as Float prints them. */
    private static String formatValue(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return Float.toString(value);
        }
        return Float.toString(Math.round(value * 10f) / 10f);
    }
}
