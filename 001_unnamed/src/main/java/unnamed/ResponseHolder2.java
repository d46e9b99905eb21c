/*
 * Immutable holder of four constructor values. It answers the BaseHostScope getters directly from
 * them, without computing anything.
 */
package unnamed;

public final class ResponseHolder2 extends BaseHostScope {
    public final RawRequest source;
    public final AesEaxKeyData listener;
    public final SecretBytes config;
    public final Integer statusCode;

    public ResponseHolder2(RawRequest sessionData, AesEaxKeyData sessionListener,
                    SecretBytes sessionConfig, Integer tabId) {
        this.source = sessionData;
        this.listener = sessionListener;
        this.config = sessionConfig;
        this.statusCode = tabId;
    }

    @Override
    public SecretBytes getPrimaryScope() {
        return config;
    }

    /**
     * Returns the fourth constructor argument, which the constructor names tabId.
     */
    @Override
    public Integer getStatusCode() {
        return statusCode;
    }

    /**
     * The RawRequest passed first serves as the request target.
     */
    @Override
    public RequestTarget getRequestTarget() {
        return source;
    }
}
