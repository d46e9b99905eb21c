/* How a key's output is prefixed, as the key template's output_prefix_type says. */
package unnamed;

public enum PrefixType {
    UNKNOWN,
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
