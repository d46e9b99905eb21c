/*
 * Lazily splits a string on commas and yields every piece, including empty ones. For example, a,,b
 * gives a, an empty string, and b, and an empty input gives one empty string. hasNext computes the
 * next piece into current and records its progress in state. next consumes that piece and resets
 * state, so the following call computes again.
 */
package unnamed;

import java.util.Iterator;

public final class CommaSplitIterator implements Iterator {
    public String current;
    /**
     * 2 means the next piece must be computed, 1 that current holds it, 3 that the input is
     * exhausted, and 4 that a computation is in progress.
     */
    public byte state;
    public final String input;

    /**
     * Start of the next piece, or -1 once the final piece has been taken.
     */
    public int position = 0;
    /**
     * Pieces left before the rest of the input is returned whole. It starts at Integer.MAX_VALUE,
     * so it only matters for inputs with that many pieces.
     */
    public int remaining = Integer.MAX_VALUE;

    public CommaSplitIterator(String input) {
        this.state = 2;
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        switch (this.state) {
            // Reached when hasNext is called while a computation is marked in progress; it logs an
            // error and returns false.
            case 4:
                android.util.Log.e("CommaSplitIterator", "hasNext called while the next piece is being computed");
                return false;
            case 0:
                throw null;
            case 1:
                // Repeated hasNext calls return true for the same computed piece without
                // advancing.
                return true;
            case 3:
                return false;
            default:
                // Marked in progress before searching, so a failure part way through leaves the
                // iterator in state 4.
                this.state = 4;
                int start = this.position;
                String next = null;
                while (true) {
                    if (this.position == -1) {
                        this.state = 3;
                        break;
                    }
                    String input = this.input;
                    int len = input.length();
                    HeaderBuilder.checkBounds(this.position, len);
                    int commaIndex = -1;
                    int i1 = this.position;
                    if (i1 != len) {
                        for (int i = this.position; i < len; i++) {
                            if (input.charAt(i) == ',') {
                                commaIndex = i;
                                break;
                            }
                        }
                    }

                    int delimiterStart = commaIndex;
                    int delimiterEnd;
                    // With no comma left, the piece runs to the end, and position -1 makes the
                    // next call finish.
                    if (delimiterStart == -1) {
                        delimiterStart = input.length();
                        delimiterEnd = -1;
                        this.position = -1;
                    } else {
                        // A comma at the end leaves position equal to the input length, so the
                        // next call returns an empty final piece; for example, a, gives a and an
                        // empty string.
                        delimiterEnd = delimiterStart + 1;
                        this.position = delimiterEnd;
                    }

                    // An empty match at the start position moves the search on by one character
                    if (delimiterEnd == start) {
                        this.position = ++delimiterEnd;
                        if (delimiterEnd > input.length()) {
                            this.position = -1;
                        }
                        continue;
                    }

                    if (start < delimiterStart) {
                        input.charAt(start);
                        input.charAt(delimiterStart - 1);
                    }

                    // The last allowed part takes the rest of the input
                    if (this.remaining == 1) {
                        delimiterStart = input.length();
                        this.position = -1;
                        if (delimiterStart > start) {
                            input.charAt(delimiterStart - 1);
                        }
                    } else {
                        this.remaining--;
                    }

                    next = input.subSequence(start, delimiterStart).toString();
                    break;
                }
                this.current = next;

                // When the input is exhausted, current is null and state stays 3.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        // Relies on hasNext to compute the piece, then resets state to 2 and clears current so the
        // string is no longer held. With no piece left, it goes to
        // CloseFallback.throwNoSuchElement.
        if (hasNext()) {
            this.state = 2;
            String result = this.current;
            this.current = null;
            return result;
        }
        throw new java.util.NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
