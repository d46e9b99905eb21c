/*
 * Holds an integer constant and a test for whether two half-open ranges overlap.
 */
package unnamed;

public abstract class IntervalUtils {
   public static final int NONE;

   static {
      NONE = 0;
      new EmptyTag("");
   }

   // True when [start1, end1) and [start2, end2) overlap, or one of them is empty and both start at the same point
   public static final boolean rangesOverlap(int start1, int end1, int start2, int end2) {
      // Example: [2,5) and [4,8) overlap because 2<8 and 4<5, while [2,5) and [5,8) do not. Empty
      // [3,3) matches [3,6) through equal starts.
      return (start1 == end1 | start2 == end2) & start1 == start2 | start1 < end2 & start2 < end1;
   }
}
