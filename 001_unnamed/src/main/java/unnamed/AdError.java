/* An error reported for an ad attempt (load, show or presentation); implemented by the concrete error kinds. */
package unnamed;

public interface AdError {
}
