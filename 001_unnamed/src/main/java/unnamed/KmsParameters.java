/* Parameters of a KMS-backed AEAD key (Tink KmsAeadKey): the key URI. */
package unnamed;

public final class KmsParameters {
    public final String keyUri;

    public KmsParameters(String keyUri) {
        this.keyUri = keyUri;
    }
}
