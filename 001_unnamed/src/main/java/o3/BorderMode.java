/* How NetRelativeLayout paints its rounded outline: as a 1dp stroke, or filled. */
package o3;

public enum BorderMode {
    STROKE(0),
    FILL(1);

    /** The value of the smooth view's mode attribute that selects this mode. */
    public final int value;

    BorderMode(int value) {
        this.value = value;
    }
}
