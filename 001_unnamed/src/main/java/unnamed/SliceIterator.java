/*
 * Walks variable-length records in a PackedRecordArray from a start index up to an end index,
 * yielding one RecordView per record. It fails if the array's version changes during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class SliceIterator implements Iterator<RecordView>, IteratorMarker {
    public final PackedRecordArray source;
    public final int end;
    public int cursor;
    public final int expectedModCount;

    /**
     * The version is captured here. A locked source throws at construction instead.
     */
    public SliceIterator(PackedRecordArray source, int start, int end) {
        this.source = source;
        this.end = end;
        this.cursor = start;
        this.expectedModCount = source.version;
        if (source.locked) {
            ModificationGuard.throwConcurrentModification();
        }
    }

    @Override
    public boolean hasNext() {
        return cursor < end;
    }

    @Override
    public RecordView next() {
        if (source.version != expectedModCount) {
            ModificationGuard.throwConcurrentModification();
        }
        // For example, a record at index 2 whose slot 3 holds 4 moves the cursor to 6, where the
        // next record starts.
        int current = cursor;
        // records are 5 ints wide; slot 3 holds how far to skip to the next one
        cursor += source.records[current * 5 + 3];
        return new RecordView(source, current, expectedModCount);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection"
        );
    }
}
