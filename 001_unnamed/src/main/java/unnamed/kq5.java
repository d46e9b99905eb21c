/* The review service a type-15 review launcher belongs to. */
package unnamed;

public interface kq5 {
}
