/* Show/hide animation of a list's fast-scroll thumb; TaskRunner case 7 starts the fade-out. */
package unnamed;

import android.animation.ValueAnimator;

public final class FastScrollFader {
    public static final byte HIDDEN = 0;
    public static final byte SHOWING = 1;
    public static final byte SHOWN = 2;
    public static final byte HIDING = 3;

    /** The show/hide animator: the thumb's alpha from 0 (hidden) to 1 (shown). */
    public final ValueAnimator z = ValueAnimator.ofFloat(0.0f, 1.0f);
    /** The animation state: HIDDEN, SHOWING, SHOWN or HIDING. */
    public byte A = HIDDEN;
}
