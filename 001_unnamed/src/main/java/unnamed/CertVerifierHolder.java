/* The current certificate verifier and the supplier that builds a fresh one when the device's
 * trust store or key chain changed. */
package unnamed;

public final class CertVerifierHolder {
    public volatile Object verifier;
    public final Supplier supplier;

    public CertVerifierHolder(Supplier supplier) {
        this.supplier = supplier;
        this.verifier = supplier.supply();
    }

    public interface Supplier {
        Object supply();
    }
}
