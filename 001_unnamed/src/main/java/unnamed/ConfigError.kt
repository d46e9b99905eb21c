/* An internal or configuration fault, including a provider breaking its contract. */
package unnamed

class ConfigError(code: String) : ProviderError(code)
