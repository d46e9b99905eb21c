/* A KMS-backed AEAD key (Tink KmsAeadKey) with its parameters. */
package unnamed;

public final class KmsKey {
    public final KmsParameters parameters;

    public KmsKey(KmsParameters parameters) {
        this.parameters = parameters;
    }
}
