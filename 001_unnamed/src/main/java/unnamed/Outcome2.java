/*
 * Result holder carrying either a LayoutDirection value or a Throwable; each constructor sets
 * exactly one and leaves the other null.
 */
package unnamed;

import java.util.Arrays;

public final class Outcome2 {
    public final LayoutDirection value;

    public final Throwable error;

    public Outcome2(LayoutDirection value) {
        this.value = value;
        this.error = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj instanceof Outcome2) {
            Outcome2 other = (Outcome2) obj;

            // Check equality of values
            if (this.value != null && this.value == other.value) {
                return true;
            }

            // Check equality of errors
            if (this.error != null && other.error != null) {
                // Errors compare by their toString text, so two distinct exceptions of the same
                // class and message count as equal.
                return this.error.toString().equals(other.error.toString());
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes both fields, one of which is always null.
        return Arrays.hashCode(new Object[]{value, error == null ? null : error.toString()});
    }
    public Outcome2(Throwable error) {
        this.value = null;
        this.error = error;
    }
}
