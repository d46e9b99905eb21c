/* Owner of a tracker that hands it to a TaskRunner of kind 26. */
package unnamed;

public interface InvalidationOwner {
}
