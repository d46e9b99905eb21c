/* The outcome of a failed consent update: a names the failure. */
package unnamed;

public final class we0 {
    public final String a;

    public we0(String failure) {
        this.a = failure;
    }

    @Override
    public String toString() {
        return "ConsentFailure(" + this.a + ")";
    }
}
