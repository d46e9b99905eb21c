/* An entry keyed by an int tag, with a flag and the lambdas it runs. */
package unnamed;

public final class TaggedEntry {
    public final int tag;
    public final boolean tracked;
    public final EntryLambdas block;

    public TaggedEntry(int tag, boolean tracked, EntryLambdas block) {
        this.tag = tag;
        this.tracked = tracked;
        this.block = block;
    }
}
