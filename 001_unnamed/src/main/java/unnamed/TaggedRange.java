/*
 * Immutable value that ties an arbitrary object to a start index, an end index and a string tag.
 * Equality is value-based over all four fields.
 */
package unnamed;

public final class TaggedRange {
   public final Object value;
   public final int start;
   public final int end;
    public final String tag;

    /**
     * Fields are assigned before the check runs. A reversed range such as start 5, end 2 reaches
     * Preconditions.fail only after they are set.
     */
    public TaggedRange(String tag, int start, int end, Object item) {
        this.value = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
      if (!(start <= end)) throw new IllegalArgumentException("Reversed range is not supported");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
      if (!(other instanceof TaggedRange)) return false;

        TaggedRange range = (TaggedRange) other;
      if (!HeaderBuilder.areEqual(this.value, range.value)) return false;
        if (this.start != range.start) return false;
        if (this.end != range.end) return false;
      if (!HeaderBuilder.areEqual(this.tag, range.tag)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null value contributes 0. Start, end and tag are then folded in with multiplier 31,
        // covering the same fields that equals compares.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        result = MiscUtils.combineIntHash(start, result, 31);
        result = MiscUtils.combineIntHash(end, result, 31);
        result = tag.hashCode() + result;
        return result;
    }

    @Override
    public String toString() {
        return "Range(item=" + value + ", start=" + start + ", end=" + end + ", tag=" + tag + ")";
    }

    /**
     * Uses an empty tag.
     */
    public TaggedRange(int start, int end, Object item) {
        this("", start, end, item);
    }
}
