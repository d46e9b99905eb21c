/*
 * Holds one shared key list, nm, ind, ks, hd, built once through CallHolder.of.
 */
package unnamed;

public abstract class KeyNames {
    public static final CallHolder keys = CallHolder.of("nm", "ind", "ks", "hd");
}
