/* A value handed to a zc5 callback together with its Activity. */
package unnamed;

public interface n54 {
}
