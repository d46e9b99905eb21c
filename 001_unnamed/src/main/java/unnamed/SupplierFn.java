/* Supplies a value on demand. */
package unnamed;

public interface SupplierFn {
    Object invoke();
}
