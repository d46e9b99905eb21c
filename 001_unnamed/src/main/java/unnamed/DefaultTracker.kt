/* Shared tracker that handlers make sure is initialized. */
package unnamed

object DefaultTracker
