/*
 * Each createSpec call returns a new SpecValue built with 6.
 */
package unnamed;

public abstract class SpecFactory {

    static {
        new SpecValue(0);
    }

    public static final SpecValue createSpec() {
        return new SpecValue(6);
    }
}
