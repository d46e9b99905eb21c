/* The outcome of a failed consent update: failure says what failed. */
package unnamed;

public final class ConsentFailure {
    public final String failure;

    public ConsentFailure(String failure) {
        this.failure = failure;
    }

    @Override
    public String toString() {
        return "ConsentFailure(" + this.failure + ")";
    }
}
