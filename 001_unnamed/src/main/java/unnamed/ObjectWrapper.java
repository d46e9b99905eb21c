/* Gives an object it holds or builds. */
package unnamed;

public interface ObjectWrapper {
    Object get();
}
