/* Controls a window's system bars (the role of androidx WindowInsetsControllerCompat). */
package unnamed;

public interface Call2 {
    /** Shows the status and navigation bars. */
    void applyDefaults();

    /** Sets how hidden system bars behave (WindowInsetsControllerCompat.BEHAVIOR_*). */
    void setBehavior(int behavior);
}
