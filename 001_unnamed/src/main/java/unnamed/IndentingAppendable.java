/*
 * Wraps another Appendable and writes two spaces before the first character of each line.
 * atLineStart remembers, across calls, whether the previous write ended with a newline.
 */
package unnamed;

import java.io.IOException;

public final class IndentingAppendable implements Appendable {
   /**
    * Starts true, so the very first write is indented.
    */
   public boolean atLineStart = true;
   public final Appendable out;

   public IndentingAppendable(Appendable out) {
      this.out = out;
   }

   @Override
   public final Appendable append(CharSequence sequence, int start, int end) throws IOException {
      CharSequence text = sequence;
      if (sequence == null) {
         text = "";
      }

      // At line start the indent is written even when the chunk is empty.
      boolean lineStart = this.atLineStart;
      Appendable target = this.out;
      if (lineStart) {
         this.atLineStart = false;
         target.append("  ");
      }

      boolean endsWithNewline = false;
      boolean nonEmpty;
      if (end > start) {
         nonEmpty = true;
      } else {
         nonEmpty = false;
      }

      // Only the chunk's last character counts. append("a\nb\n") at line start writes "  a\nb\n",
      // so b gets no indent, but the next write does.
      if (nonEmpty) {
         char last = text.charAt(end - 1);
         if (last == '\n') {
            endsWithNewline = true;
         }
      }

      this.atLineStart = endsWithNewline;
      target.append(text, start, end);
      return this;
   }

   @Override
   public final Appendable append(CharSequence sequence) throws IOException {
      CharSequence text = sequence;
      if (sequence == null) {
         text = "";
      }

      // Null becomes empty text, then the call delegates with the full range.
      return this.append(text, 0, text.length());
   }

   @Override
   public final Appendable append(char c) throws IOException {
      boolean lineStart = this.atLineStart;
      Appendable target = this.out;
      if (lineStart) {
         this.atLineStart = false;
         target.append("  ");
      }

      boolean isNewline = false;
      if (c == '\n') {
         isNewline = true;
      }

      this.atLineStart = isNewline;
      target.append(c);
      return this;
   }
}
