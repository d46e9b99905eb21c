/* Review information handed to an in-app review launch. */
package unnamed;

public interface va3 {
}
