/* Supplies a value through s(). */
package unnamed;

public interface l55 {
    Object s();
}
