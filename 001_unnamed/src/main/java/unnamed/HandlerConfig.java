/* Settings a handler may be built from. */
package unnamed;

public interface HandlerConfig {
}
