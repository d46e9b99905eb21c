/* Press state of the connect button's face: whether a finger is down on it and since when. */
package unnamed;

public final class TouchTracker {
    public boolean pressed;
    public long pressedAtMillis;

    public void press(long nowMillis) {
        pressed = true;
        pressedAtMillis = nowMillis;
    }

    public void release() {
        pressed = false;
    }
}
