/* How a key's output is prefixed (Tink OutputPrefixType). */
package unnamed;

public enum OutputPrefixType {
    TINK,
    LEGACY,
    RAW,
    CRUNCHY
}
