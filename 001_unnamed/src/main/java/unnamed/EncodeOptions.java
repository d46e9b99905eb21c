/* Options of a data encoder. */
package unnamed;

public interface EncodeOptions {
}
