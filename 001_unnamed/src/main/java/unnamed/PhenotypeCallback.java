/* Where Phenotype flag-update broadcasts are delivered: target is the ConfigRegistry whose entries,
 * keyed by package name, get told that their flags changed. */
package unnamed;

public final class PhenotypeCallback {
    public final Object target;

    public PhenotypeCallback(Object target) {
        this.target = target;
    }
}
