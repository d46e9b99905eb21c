/* Listener the ads layer reports to. */
package unnamed;

public interface AdListener {
}
