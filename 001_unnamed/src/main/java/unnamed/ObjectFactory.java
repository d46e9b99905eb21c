/* Creates an object on demand. */
package unnamed;

public interface ObjectFactory {
    Object create();
}
