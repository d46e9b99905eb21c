/*
 * Turns a list of matching diagonal runs (Snake objects) between an old and a new list into two
 * packed index maps, then pairs leftover items as moves. The constructor brackets the runs with
 * zero-size sentinels, fills both maps from the runs, and scans the gaps for unmatched pairs that
 * diffInput accepts. findAndRemove is a separate static helper for a queue of pending entries.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class DiffCalculator {

    public final int[] newToOld;
    public final ArrayList segments;
    public final boolean detectMoves;
    public final ka2 diffInput;
    public final int[] oldToNew;
    public final int oldSize;
    public final int newSize;

    public DiffCalculator(
        ka2 diffInput,
        ArrayList segments,
        int[] oldToNew,
        int[] newToOld
    ) {
        this.segments = segments;
        this.oldToNew = oldToNew;
        this.newToOld = newToOld;
        // Zero marks an unmatched slot, so both arrays start cleared; they must hold at least
        // oldSize and newSize slots.
        Arrays.fill(oldToNew, 0);
        Arrays.fill(newToOld, 0);
        this.diffInput = diffInput;
        DiffSnapshot dataWrapper = (DiffSnapshot) diffInput.snapshot;
        this.oldSize = ((List) dataWrapper.oldItems).size();
        this.newSize = ((List) dataWrapper.newItems).size();
        this.detectMoves = true;
        Snake snake = segments.isEmpty() ? null : (Snake) segments.get(0);
        // A zero-size snake at (0,0) is inserted unless the first run already starts there, and
        // one at (oldSize,newSize) closes the last gap, so every gap lies between two snakes.
        if (snake == null || snake.startX != 0 || snake.startY != 0) {
            segments.add(0, new Snake(0, 0, 0));
        }

        segments.add(new Snake(oldSize, newSize, 0));
        Iterator it = segments.iterator();
        Snake current;
        while(it.hasNext()) {
            Object o = it.next();
            current = (Snake) o;
            for (int i = 0; i < current.size; ++i) {
                int oldIndex = current.startX + i;
                int newIndex = current.startY + i;
                int flag = diffInput.isEqual(oldIndex, newIndex)
                    ? 1
                    : 2;

                // The partner index sits above four flag bits: 1 when isEqual holds, 2 otherwise.
                // Example: old 3 matched to new 5 and equal stores 5<<4|1 = 81 and 3<<4|1 = 49.
                oldToNew[oldIndex] = newIndex << 4 | flag;
                newToOld[newIndex] = oldIndex << 4 | flag;
            }
        }

        if (this.detectMoves) {
            int oldPos = 0;

            // oldPos visits only gaps; after each snake it jumps to startX+size.
            for (Iterator segmentIterator = segments.iterator(); segmentIterator.hasNext(); oldPos = current.startX + current.size) {
                current = (Snake) segmentIterator.next();

                while (oldPos < current.startX) {
                    if (oldToNew[oldPos] == 0) {
                        int newPos = 0;

                        for (Iterator candidateIterator = segments.iterator(); candidateIterator.hasNext(); ) {
                            Snake candidate = (Snake) candidateIterator.next();

                            boolean found = false;

                            while (newPos < candidate.startY) {
                                // New positions are searched gap by gap in order, and the first
                                // free slot that diffInput accepts is taken, flagged 8 when equal
                                // and 4 otherwise.
                                if (newToOld[newPos] == 0 && diffInput.isCandidate(oldPos, newPos)) {
                                    int moveFlag = diffInput.isEqual(oldPos, newPos) ? 8 : 4;
                                    oldToNew[oldPos] = newPos << 4 | moveFlag;
                                    newToOld[newPos] = oldPos << 4 | moveFlag;
                                    found = true;
                                    break;
                                }

                                ++newPos;
                            }

                            if (found) {
                                break;
                            }

                            newPos = candidate.startY + candidate.size;
                        }
                    }

                    ++oldPos;
                }
            }
        }
    }

    /**
     * Removes the first entry with this position and kind, then decrements each later offset for
     * an addition and increments it otherwise. With no match the first loop exhausts the iterator,
     * so null is returned and no offset changes.
     */
    public static DiffEntry findAndRemove(ArrayDeque deque, int position, boolean isAddition) {
        DiffEntry entry = null;
        Iterator iterator = deque.iterator();

        while (iterator.hasNext()) {
            DiffEntry candidate = (DiffEntry) iterator.next();
            if (candidate.position == position && candidate.isAddition == isAddition) {
                iterator.remove();
                entry = candidate;
                break;
            }
        }

        while (iterator.hasNext()) {
            DiffEntry following = (DiffEntry) iterator.next();
            if (isAddition) {
                --following.offset;
                continue;
            }

            ++following.offset;
        }
        return entry;
    }
}
