/* A mutable double shared by reference (an animation phase). */
package unnamed;

public final class MutableDouble {
    public double value;

    public MutableDouble(double value) {
        this.value = value;
    }
}
