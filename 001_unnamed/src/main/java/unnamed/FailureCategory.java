/* Kinds of provider failure a waterfall config may list as reasons to fall back to the next provider. */
package unnamed;

public enum FailureCategory {
    NoFill,
    Network,
    Timeout,
    ProviderUnavailable,
    InvalidRequest,
    Internal,
    ConsentBlocked,
    RenderFailure,
    ShowFailure
}
