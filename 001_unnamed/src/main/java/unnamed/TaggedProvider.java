/* A provider of a given kind derived from a parent provider. */
package unnamed;

public final class TaggedProvider extends LinkedProvider {
    public final byte kind;

    public TaggedProvider(LinkedProvider parent, byte kind) {
        super(parent);
        this.kind = kind;
    }
}
