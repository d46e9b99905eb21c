/* Lambda variants selected by a kind byte, bound to tagged entries. */
package unnamed;

public final class EntryLambdas {
    public final byte kind;

    public EntryLambdas(byte kind) {
        this.kind = kind;
    }
}
