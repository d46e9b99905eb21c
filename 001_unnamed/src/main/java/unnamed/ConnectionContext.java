/* What an option lookup needs besides the root view: the caller's connection-side context. */
package unnamed;

public interface ConnectionContext {
}
