/*
 * Abstract config base that also acts as a flag source, with zero as its default flags.
 */
package unnamed;

public abstract class AbstractFlagHolder extends AbstractConfig implements FlagSource {
	public static final int DEFAULT_FLAGS = 0;
}
