/* Identifies a registered scope in KeyRegistry. */
package unnamed;

public final class ScopeKey {
    public final String name;

    public ScopeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ScopeKey(" + this.name + ")";
    }
}
