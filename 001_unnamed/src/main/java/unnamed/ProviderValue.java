/* An int value handed out by a default provider. */
package unnamed;

public final class ProviderValue {
    public final int value;

    public ProviderValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // Only another ProviderValue holding the same int is equal; hashCode returns that int, so
        // equal objects share a hash code.
        return other instanceof ProviderValue && ((ProviderValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return "ProviderValue(" + value + ")";
    }
}
