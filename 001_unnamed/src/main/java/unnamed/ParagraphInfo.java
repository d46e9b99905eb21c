/*
 * Immutable record of one paragraph's place in a larger text. It holds a character range, a line
 * range and a vertical extent from top to bottom. toRelativeIndex turns a global character offset
 * into an offset inside the paragraph. equals, hashCode and toString cover all seven fields.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class ParagraphInfo {
    public final int endIndex;
    public final int endLineIndex;
    public final TextParagraph paragraph;
    public final int startIndex;
    public final int startLineIndex;
    public final float top;
    public final float bottom;

    public ParagraphInfo(TextParagraph paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startLineIndex = startLineIndex;
        this.endLineIndex = endLineIndex;
        this.top = top;
        this.bottom = bottom;
    }

    public final int toRelativeIndex(int i) {
        int i2 = this.endIndex;
        int i3 = this.startIndex;
        // The index is clamped to [startIndex, endIndex] and then shifted by startIndex. With
        // start 10 and end 20: i=14 gives 4, i=25 gives 10, and i=5 gives 0. If endIndex is below
        // startIndex, Kotlin's coerceIn throws IllegalArgumentException.
        return RangesKt.coerceIn(i, i3, i2) - i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParagraphInfo) {
                ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
                // The paragraph is compared by reference, not by equals. Two infos over distinct
                // but equal paragraph objects are therefore unequal.
                if (this.paragraph != paragraphInfo.paragraph) {
                    return false;
                }
                // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which ==
                // does not do.
                if (this.startIndex == paragraphInfo.startIndex && this.endIndex == paragraphInfo.endIndex && this.startLineIndex == paragraphInfo.startLineIndex && this.endLineIndex == paragraphInfo.endLineIndex && Float.compare(this.top, paragraphInfo.top) == 0 && Float.compare(this.bottom, paragraphInfo.bottom) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the paragraph's hash times 31. The four indices and top are folded in, in
        // field order, through the MiscUtils helpers with factor 31. The hash of bottom is then
        // added without another multiplication.
        int i = this.paragraph.hashCode() * 31;
        int hash = MiscUtils.combineIntHash(this.startIndex, i, 31);
        int hash2 = MiscUtils.combineIntHash(this.endIndex, hash, 31);
        int hash3 = MiscUtils.combineIntHash(this.startLineIndex, hash2, 31);
        int hash4 = MiscUtils.combineIntHash(this.endLineIndex, hash3, 31);
        float f = this.top;
        int combineFloatHash = MiscUtils.combineFloatHash(f, hash4, 31);
        return Float.hashCode(this.bottom) + combineFloatHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ParagraphInfo(paragraph=");
        sb.append(this.paragraph);
        sb.append(", startIndex=");
        sb.append(this.startIndex);
        sb.append(", endIndex=");
        MiscUtils.appendMixed(sb, this.endIndex, ", startLineIndex=", this.startLineIndex, ", endLineIndex=");
        sb.append(this.endLineIndex);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append(")");
        return sb.toString();
    }
}
