/* Last HDMI audio plug state seen: 0 unknown, 1 unplugged, 2 plugged. */
package unnamed;

public final class AudioPlugState {
    public static volatile int state;

    private AudioPlugState() {
    }
}
