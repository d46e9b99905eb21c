/* Attribute arrays the smooth views read with obtainStyledAttributes. */
package h3;

import com.selvirio.vpn.R;

public final class StyleableAttrs {
    /**
     * Indices (the attributes sort by name): 0 bottom-left rounded, 1 bottom-right rounded,
     * 2 corner radius, 3 line colour, 4 line width, 5 border mode, 6 top-left rounded,
     * 7 top-right rounded.
     */
    public static final int[] smoothView = R.styleable.SmoothView;

    private StyleableAttrs() {
    }
}
