/*
 * Immutable set of paragraph formatting values: alignment, direction, line height, indent,
 * platform style, line-height style, line breaking, hyphenation and text motion. The constructor
 * validates the line height. merge combines this style with another through ku2.a. equals,
 * hashCode and toString all cover the same nine fields.
 */
package unnamed;

public final class ParagraphStyle implements tk {
    public final int hyphens;
    public final int lineBreak;
    /**
     * Stored as a long: ty3.c extracts the float that the constructor checks against zero, and
     * ty3.a compares two such longs.
     */
    public final long lineHeight;
    public final b42 lineHeightStyle;
    public final hx2 platformStyle;
    public final int textAlign;
    public final int textDirection;
    public final ly3 textMotion;
    public final ux3 textIndent;

    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, ux3 textIndent, hx2 platformStyle, b42 lineHeightStyle, int lineBreak, int hyphens, ly3 textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        // The value built by HeaderBuilder.B(0L, Float.NaN) is accepted without a sign test. Any
        // other line height must read as 0 or more; otherwise us1.b receives a message containing
        // the number, so -2.0 gives "lineHeight can't be negative (-2.0)".
        if (ty3.a(lineHeight, HeaderBuilder.B(0L, Float.NaN)) || (ty3.c(lineHeight) >= 0.0f)) {
            return;
        }
        us1.b("lineHeight can't be negative (" + ty3.c(lineHeight) + ")");
    }

    public final ParagraphStyle merge(ParagraphStyle paragraphStyle) {
        // A null argument returns this same instance, not a copy.
        if (paragraphStyle == null) {
            return this;
        }
        // All nine of the argument's values go to ku2.a together with this style; how they combine
        // is up to ku2.a.
        return ku2.a(this, paragraphStyle.textAlign, paragraphStyle.textDirection, paragraphStyle.lineHeight, paragraphStyle.textIndent, paragraphStyle.platformStyle, paragraphStyle.lineHeightStyle, paragraphStyle.lineBreak, paragraphStyle.hyphens, paragraphStyle.textMotion);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ParagraphStyle)) {
                return false;
            }
            ParagraphStyle paragraphStyle = (ParagraphStyle) obj;
            // Int fields are compared with ==, lineHeight with ty3.a and object fields with
            // HeaderBuilder.c; the first mismatch makes the result false.
            if (!((this.textAlign == paragraphStyle.textAlign) && this.textDirection == paragraphStyle.textDirection && ty3.a(this.lineHeight, paragraphStyle.lineHeight) && HeaderBuilder.c(this.textIndent, paragraphStyle.textIndent) && HeaderBuilder.c(this.platformStyle, paragraphStyle.platformStyle) && HeaderBuilder.c(this.lineHeightStyle, paragraphStyle.lineHeightStyle) && this.lineBreak == paragraphStyle.lineBreak && this.hyphens == paragraphStyle.hyphens && HeaderBuilder.c(this.textMotion, paragraphStyle.textMotion))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in this order with multiplier 31: textAlign, textDirection,
        // lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion.
        // A null object adds 0. Every field that equals compares is hashed, so adding a field to
        // one method means adding it to the other.
        int combineIntHash = MiscUtils.combineLongHash(MiscUtils.combineIntHash(this.textDirection, Integer.hashCode(this.textAlign) * 31, 31), this.lineHeight, 31);
        ux3 textIndent = this.textIndent;
        int hashCode = (combineIntHash + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
        hx2 platformStyle = this.platformStyle;
        int hashCode2 = (hashCode + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
        b42 lineHeightStyle = this.lineHeightStyle;
        int combineIntHash2 = MiscUtils.combineIntHash(this.hyphens, MiscUtils.combineIntHash(this.lineBreak, (hashCode2 + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31, 31), 31);
        ly3 textMotion = this.textMotion;
        return combineIntHash2 + (textMotion != null ? textMotion.hashCode() : 0);
    }

    public final String toString() {
        // The int codes and the packed line height are each turned into text by their own helper
        // before the string is assembled.
        String textAlignText = gx3.a(this.textAlign);
        String textDirectionText = px3.a(this.textDirection);
        String lineHeightText = ty3.d(this.lineHeight);
        String lineBreakText = w32.a(this.lineBreak);
        String hyphensText = bo1.a(this.hyphens);
        StringBuilder builder = MiscUtils.buildFive("ParagraphStyle(textAlign=", textAlignText, ", textDirection=", textDirectionText, ", lineHeight=");
        builder.append(lineHeightText);
        builder.append(", textIndent=");
        builder.append(this.textIndent);
        builder.append(", platformStyle=");
        builder.append(this.platformStyle);
        builder.append(", lineHeightStyle=");
        builder.append(this.lineHeightStyle);
        builder.append(", lineBreak=");
        MiscUtils.appendFour(builder, lineBreakText, ", hyphens=", hyphensText, ", textMotion=");
        builder.append(this.textMotion);
        builder.append(")");
        return builder.toString();
    }
}
