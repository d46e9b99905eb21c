/* A state that a newer version (higher number) replaces. */
package unnamed;

public class VersionedState extends StateValue {
    public VersionedState(long version) {
        super(version);
    }
}
