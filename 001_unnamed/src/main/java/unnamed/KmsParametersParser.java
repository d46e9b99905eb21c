/* Parser registration for KMS key parameters, keyed by the type URL. */
package unnamed;

public final class KmsParametersParser {
    public final String typeUrl;
    public final SharedLambdas function;

    public KmsParametersParser(String typeUrl, SharedLambdas function) {
        this.typeUrl = typeUrl;
        this.function = function;
    }
}
