/* Configuration of a flag (Phenotype) client, recorded when its update receiver is registered. */
package unnamed;

public interface PhenotypeConfig {
}
