/* A requested filter: its name and strength. */
package unnamed;

public final class FilterSpec {
    public final String name;
    public final float strength;

    public FilterSpec(String name, float strength) {
        this.name = name;
        this.strength = strength;
    }
}
