/* The ad could not be rendered. */
package unnamed

class RenderFailureError(code: String) : ProviderError(code)
