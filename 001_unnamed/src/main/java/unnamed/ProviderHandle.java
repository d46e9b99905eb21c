/* A provider handed out by a provider source. */
package unnamed;

public interface ProviderHandle {
}
