/*
 * Repositions the splash children for three shapes: wide (at least 600dp wide and wider than
 * tall), short (under 480dp tall and not wide) and regular. Before measuring, it rewrites each
 * known child's RelativeLayout rules, margins and sizes by view id, then lets RelativeLayout
 * measure with them. Children with other ids are left alone, and adding a child forces the rewrite
 * on the next measure.
 */
package app.evdetec.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvirio.vpn.R;

public final class AdaptiveSplashLayout extends RelativeLayout {
    public int lastWidth;
    public int lastHeight;

    public AdaptiveSplashLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // -1 matches no measured size, so the first measure always applies the rules.
        this.lastWidth = -1;
        this.lastHeight = -1;
    }

    public final int dpToPx(final int n) {
        final Resources resources = this.getResources();
        return (int)(resources.getDisplayMetrics().density * n);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        final int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Rules are only recomputed when the available size changes
        if (size != this.lastWidth || size2 != this.lastHeight) {
            this.lastWidth = size;
            this.lastHeight = size2;
            final boolean wide = size >= this.dpToPx(600) && size > size2;
            final boolean shortScreen = !wide && size2 < this.dpToPx(480);
            // The animation is never larger than 312dp square.
            final int dpToPx = this.dpToPx(312);
            int preferredSize;
            // Wide: the full height less 32dp, at least 64dp; regular: half the height; short: a
            // third of the height, at least 64dp.
            if (wide) {
                final int n3 = size2 - this.dpToPx(32);
                final int dpToPx2 = this.dpToPx(64);
                if ((preferredSize = n3) < dpToPx2) {
                    preferredSize = dpToPx2;
                }
            }
            else if (!shortScreen) {
                preferredSize = size2 / 2;
            }
            else {
                preferredSize = size2 / 3;
                final int dpToPx3 = this.dpToPx(64);
                if (preferredSize < dpToPx3) {
                    preferredSize = dpToPx3;
                }
            }
            // e.g. at density 1 and 800x400px the layout is wide, the preferred size is 368px and
            // the animation gets 312px.
            final int animationSize = Math.min(dpToPx, preferredSize);
            for (int childCount = this.getChildCount(), i = 0; i < childCount; ++i) {
                final View child = this.getChildAt(i);
                final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)layoutParams;
                final int id = child.getId();
                if (id == R.id.animation_view || id == R.id.connect) {
                    layoutParams2.width = animationSize;
                    layoutParams2.height = animationSize;
                    // Every rule this branch may add is removed first, so switching shape leaves
                    // no stale rule; 13 is CENTER_IN_PARENT, 9 ALIGN_PARENT_LEFT, 15
                    // CENTER_VERTICAL, 14 CENTER_HORIZONTAL and 10 ALIGN_PARENT_TOP.
                    layoutParams2.removeRule(13);
                    layoutParams2.removeRule(9);
                    layoutParams2.removeRule(15);
                    layoutParams2.removeRule(14);
                    layoutParams2.removeRule(10);
                    layoutParams2.topMargin = 0;
                    if (wide) {
                        layoutParams2.addRule(9);
                        layoutParams2.addRule(15);
                        // Centres the animation at 27% of the width; for 800px and a 312px
                        // animation that is 216 - 156 = 60px.
                        layoutParams2.leftMargin = (int)(size * 0.27f - animationSize / 2);
                    }
                    else if (shortScreen) {
                        layoutParams2.addRule(14);
                        layoutParams2.addRule(10);
                        // Short screens pin the animation to the top centre, 8dp down.
                        layoutParams2.topMargin = this.dpToPx(8);
                        layoutParams2.leftMargin = 0;
                    }
                    else {
                        layoutParams2.addRule(13);
                        layoutParams2.leftMargin = 0;
                    }
                }
                else if (id == R.id.splash_text) {
                    // Rule 2 is ABOVE; it is cleared with the others before either shape adds back
                    // what it needs.
                    layoutParams2.removeRule(2);
                    layoutParams2.removeRule(14);
                    layoutParams2.removeRule(10);
                    // Wide: half the width minus 40dp; otherwise the full width minus 32dp.
                    layoutParams2.width = (wide ? (size / 2 - this.dpToPx(40)) : (size - this.dpToPx(32)));
                    if (wide) {
                        layoutParams2.addRule(10);
                        // The text's top sits 64dp above the vertical middle, and the text starts
                        // 20dp right of the centre line.
                        layoutParams2.topMargin = size2 / 2 - this.dpToPx(64);
                        layoutParams2.leftMargin = size / 2 + this.dpToPx(20);
                        layoutParams2.bottomMargin = this.dpToPx(16);
                    }
                    else {
                        // Otherwise the text is centred and anchored above the progress view, so
                        // the two move together.
                        layoutParams2.addRule(2, R.id.splash_progress);
                        layoutParams2.addRule(14);
                        layoutParams2.leftMargin = this.dpToPx(16);
                        layoutParams2.topMargin = 0;
                        layoutParams2.bottomMargin = this.dpToPx(24);
                    }
                }
                else if (id == R.id.splash_progress) {
                    // 12 is ALIGN_PARENT_BOTTOM and 3 is BELOW.
                    layoutParams2.removeRule(12);
                    layoutParams2.removeRule(14);
                    layoutParams2.removeRule(3);
                    if (wide) {
                        layoutParams2.addRule(3, R.id.splash_text);
                        // Wide: below the text, with its left edge at three quarters of the width
                        // less 24dp.
                        layoutParams2.leftMargin = size * 3 / 4 - this.dpToPx(24);
                        layoutParams2.bottomMargin = 0;
                    }
                    else {
                        layoutParams2.addRule(12);
                        layoutParams2.addRule(14);
                        // Narrow: bottom centre, lifted by an eighth of the height but never more
                        // than 64dp; e.g. 40px for a 320px-tall view at density 1.
                        layoutParams2.bottomMargin = Math.min(this.dpToPx(64), size2 / 8);
                        layoutParams2.leftMargin = 0;
                    }
                }
                else if (id == R.id.splash_retry) {
                    layoutParams2.height = this.dpToPx(48);
                    layoutParams2.removeRule(14);
                    // 5 is ALIGN_LEFT: in wide layouts the retry button lines up with the progress
                    // view's left edge.
                    layoutParams2.removeRule(5);
                    if (wide) {
                        layoutParams2.addRule(5, R.id.splash_progress);
                    }
                    else {
                        layoutParams2.addRule(14);
                    }
                }
                else if (id == R.id.download_website) {
                    layoutParams2.height = this.dpToPx(48);
                    // Wide: the same width as the text; otherwise WRAP_CONTENT (-2).
                    layoutParams2.width = (wide ? (size / 2 - this.dpToPx(40)) : -2);
                    layoutParams2.removeRule(14);
                    layoutParams2.removeRule(5);
                    if (wide) {
                        // Wide: left-aligned with the text and, with no vertical rule, placed 64dp
                        // down from the top.
                        layoutParams2.addRule(5, R.id.splash_text);
                        layoutParams2.topMargin = this.dpToPx(64);
                    }
                    else {
                        layoutParams2.addRule(14);
                        layoutParams2.topMargin = 0;
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onViewAdded(final View view) {
        super.onViewAdded(view);
        // Resetting the width alone fails the size check, so the next measure reapplies every
        // child's rules, including the new child's.
        this.lastWidth = -1;
    }
}
