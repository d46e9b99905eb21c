/* A mutable reference to one value. */
package unnamed;

public final class ValueRef {
    public Object value;
}
