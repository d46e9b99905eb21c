/*
 * Implementations must supply a name and an AdConfig format. getMetadata is optional, so callers
 * must handle its null default when it is not overridden.
 */
package unnamed;

/**
 Provides a name, a format and optional metadata.
 */
public interface FormatProvider {

    /**
     * Gets the name of the provider.
     *
     * @return The name of the provider as a {@link String}.
     */
    String getName();

    /**
     * Gets the format.
     *
     * @return An {@link AdConfig} representing the format.
     */
    AdConfig getFormat();

    /**
     * Gets the associated metadata. Returns `null` unless overridden.
     *
     * @return A {@link BannerRequest} containing additional metadata, or `null` if no metadata is present.
     */
    default BannerRequest getMetadata() {
        return null;
    }
}
