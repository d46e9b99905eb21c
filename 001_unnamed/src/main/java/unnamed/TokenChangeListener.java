/* Told when the in-house auth token or the server clock offset changes. */
package unnamed;

public interface TokenChangeListener {
    void invoke();
}
