/* Services the ad providers of an orchestrator are built from. */
package unnamed;

public interface ServiceLocator {
}
