/* Sequence helpers. */
package unnamed;

/**
 * Returns the given sequence itself, without wrapping or copying it.
 */
public final class jm0 {
    private jm0() {
    }

    public static SequenceIterator sequenceOf(SequenceIterator sequence) {
        return sequence;
    }
}
