/* A named marker value compared by identity (like kotlinx.coroutines' Symbol); toString gives its name. */
package unnamed;

public final class ClosedSignal {
    public final String name;
    public final byte kind;

    public ClosedSignal(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
