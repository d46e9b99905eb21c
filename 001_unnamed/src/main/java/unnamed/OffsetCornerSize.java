/*
 * Corner size that adds a fixed offset to another corner size and clamps the result at zero.
 * Nested offsets collapse into one wrapper, so equality compares the innermost size and the summed
 * offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements kh0 {
    public final kh0 inner;
    public final float offset;

    public OffsetCornerSize(float f, kh0 cornerSize) {
        // Flatten nested offsets into a single wrapper
        while (cornerSize instanceof OffsetCornerSize) {
            // For example, new OffsetCornerSize(2, new OffsetCornerSize(3, x)) ends with inner x
            // and offset 5.
            f += ((OffsetCornerSize) cornerSize).offset;
            cornerSize = ((OffsetCornerSize) cornerSize).inner;
        }
        this.inner = cornerSize;
        this.offset = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        return this.inner.equals(offsetCornerSize.inner) && this.offset == offsetCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.inner, Float.valueOf(this.offset)});
    }

    @Override
    public final float a(RectF rectF) {
        // For example, an inner size of 4 with an offset of -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.inner.a(rectF) + this.offset);
    }
}
