/* Hands a zc5 callback what the implementer holds. */
package unnamed;

public interface te0 {
    void a(zc5 callback);
}
