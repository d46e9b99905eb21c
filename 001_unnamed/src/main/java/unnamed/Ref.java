/* Read side of an observable state holder: getValue returns the current value. */
package unnamed;

public interface Ref {
    Object getValue();
}
