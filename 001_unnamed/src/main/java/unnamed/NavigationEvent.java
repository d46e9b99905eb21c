/*
 * Immutable sample of a back-navigation gesture: swipe edge, progress, touch position and frame
 * time. equals compares the float fields with Float.compare and the others with primitive ==.
 * hashCode folds them in a fixed order with a multiplier of 31.
 */
package unnamed;

public final class NavigationEvent {
    public final int swipeEdge;
    public final float touchX;
    public final long frameTimeMillis;
    public final float touchY;
    public final float progress;

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        super();
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    public final String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ')';
    }

    /**
     * Starts from the hash of touchX and passes the running value and 31 to MiscUtils helpers for
     * touchY, then progress, then swipeEdge, and finally adds the hash of frameTimeMillis.
     */
    public final int hashCode() {
        int touchXHash = Float.hashCode(this.touchX);
        int multiplier = 31;
        int touchYHash = MiscUtils.combineFloatHash(this.touchY, touchXHash * multiplier, multiplier);
        int progressHash = MiscUtils.combineFloatHash(this.progress, touchYHash, multiplier);
        int edgeHash = MiscUtils.combineIntHash(this.swipeEdge, progressHash, multiplier);
        return edgeHash + Long.hashCode(this.frameTimeMillis);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null) {
            Class otherClass = other.getClass();
            if (NavigationEvent.class == otherClass) {
                NavigationEvent event = (NavigationEvent) other;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs
                // from -0.0, consistent with Float.hashCode.
                if (Float.compare(this.touchX, event.touchX) == 0) {
                    if (Float.compare(this.touchY, event.touchY) == 0) {
                        if (Float.compare(this.progress, event.progress) == 0) {
                            if (this.swipeEdge == event.swipeEdge) {
                                if (this.frameTimeMillis == event.frameTimeMillis) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }
}
