/* Looks a component up by index. */
package unnamed;

public interface IndexedLookup {
    Component get(int index);
}
