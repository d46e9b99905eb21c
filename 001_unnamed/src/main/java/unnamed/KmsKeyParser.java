/* Parser registration for KMS keys, keyed by the type URL. */
package unnamed;

public final class KmsKeyParser {
    public final String typeUrl;
    public final SharedLambdas function;

    public KmsKeyParser(String typeUrl, SharedLambdas function) {
        this.typeUrl = typeUrl;
        this.function = function;
    }
}
