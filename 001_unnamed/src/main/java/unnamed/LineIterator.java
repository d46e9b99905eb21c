/*
 * Splits a character sequence into lines lazily, counting \n, \r and \r\n each as one break and
 * leaving the breaks out of the returned strings. hasNext scans ahead for the next break and
 * caches its bounds in end, scanResult and state. next hands out that line and moves start past
 * the break.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, IteratorMarker {

    public final CharSequence text;

    public int start;

    public int end;

    // Length of the line break after the current line, or -1 at the end of the text.
    public int scanResult;

    // 0: not scanned yet, 1: next line ready, 2: exhausted.
    public byte state;

    public LineIterator(CharSequence text) {
        this.text = text;
    }

    @Override
    public final boolean hasNext() {
        int current = this.state;
        if (current == 0) {
            int previous = this.scanResult;
            // Starts by assuming \r\n; it drops to 1 for a lone \n or \r, and to -1 when the text
            // ends without a break.
            int delimiterLength = 2;
            // A previous -1 means the last line was already returned; the initial 0 still allows
            // one scan, so empty text yields one empty line and text ending in a break yields a
            // trailing empty line.
            if (previous < 0) {
                this.state = 2;
                return false;
            }
            CharSequence charSequence = this.text;
            int lineEnd = charSequence.length();
            int position = this.start;
            int length = charSequence.length();
            while (true) {
                if (position >= length) {
                    delimiterLength = -1;
                    break;
                }
                char ch = charSequence.charAt(position);
                if (ch == '\n' || ch == '\r') {
                    int nextPosition = position + 1;
                    if (ch != '\r' || nextPosition >= charSequence.length() || charSequence.charAt(nextPosition) != '\n') {
                        delimiterLength = 1;
                    }
                    lineEnd = position;
                    break;
                } else {
                    position++;
                }
            }
            current = 1;
            this.state = (byte) current;
            this.scanResult = delimiterLength;
            this.end = lineEnd;
        }
        return current == 1;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting state makes the following hasNext scan again from the new start.
            this.state = (byte) 0;
            int lineEnd = this.end;
            int lineStart = this.start;
            // Skips past the break: for "a\r\nb" the first line ends at 1 with a break of 2, so
            // the next scan starts at 3.
            this.start = this.scanResult + lineEnd;
            return this.text.subSequence(lineStart, lineEnd).toString();
        }
        CloseFallback.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
