/* Lazily yields the pieces of input between occurrences of the splitter's separator. */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator<String> {
    public final SplitStrategy strategy;
    public final TextSplitter splitter;
    public final String input;
    /**
     * Start of the text not yet split; -1 means the last piece has been produced.
     */
    private int position;
    /**
     * Piece found by hasNext but not yet returned; null means nothing is pending.
     */
    private String next;

    public SplitIterator(SplitStrategy strategy, TextSplitter splitter, CharSequence input) {
        this.strategy = strategy;
        this.splitter = splitter;
        this.input = input.toString();
    }

    private String compute() {
        while (this.position >= 0) {
            // An empty separator never matches, so the whole remaining input becomes a single
            // piece.
            int end = this.splitter.separator.isEmpty() ? -1 : this.input.indexOf(this.splitter.separator, this.position);
            String piece;
            if (end < 0) {
                piece = this.input.substring(this.position);
                this.position = -1;
            } else {
                piece = this.input.substring(this.position, end);
                this.position = end + this.splitter.separator.length();
            }
            // With omitEmpty, empty pieces are skipped and the loop continues. Example: "a,,b,"
            // split on "," yields "a", "", "b", "" normally, but only "a" and "b" with omitEmpty.
            if (!(this.splitter.omitEmpty && piece.isEmpty())) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls reuse the pending piece instead of consuming more input.
        if (this.next == null) {
            this.next = compute();
        }
        return this.next != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String piece = this.next;
        this.next = null;
        return piece;
    }
}
