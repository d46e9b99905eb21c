/* A registered app component. */
package unnamed;

public interface Component {
}
