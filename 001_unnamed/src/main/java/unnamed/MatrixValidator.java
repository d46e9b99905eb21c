/* Checks that an array holds a 4x4 matrix. */
package unnamed;

public final class MatrixValidator {
    private MatrixValidator() {
    }

    public static void validate(float[] matrix) {
        if (matrix.length < 16) {
            throw new IllegalArgumentException("A 4x4 matrix needs 16 values, got " + matrix.length);
        }
    }
}
