/* Hands out a provider and decides which subjects it allows. */
package unnamed;

public interface ProviderSource {
    ProviderHandle getProvider();

    boolean isAllowed(EventSubject subject);
}
