/*
 * Holds six short string keys in one shared CallHolder constant.
 */
package unnamed;

public abstract class LookupKeys {
    public static final CallHolder KEYS = CallHolder.of(
        "s", "e", "o", "nm", "m", "hd");
}
