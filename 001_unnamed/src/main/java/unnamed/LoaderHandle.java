/* A loader made by a loader factory. */
package unnamed;

public interface LoaderHandle {
}
