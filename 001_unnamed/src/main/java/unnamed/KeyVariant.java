/* Variant of a KMS key: with the Tink prefix or without a prefix. */
package unnamed;

public enum KeyVariant {
    TINK,
    NO_PREFIX
}
