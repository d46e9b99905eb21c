/*
 * A vertical LinearLayoutCompat that compacts itself when it is short. Before each measure it
 * classifies the available height, and when the class changes it rewrites margins, visibility and
 * text settings on fixed child positions. It then lets the linear layout measure as usual. It
 * expects at least five children, with child 4 a TextView.
 */
package app.evdetec.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class AdaptiveMenuLayout extends LinearLayoutCompat {
    public int currentMode;

    public AdaptiveMenuLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // -1 matches no mode, so the first measure with enough children always applies the
        // settings.
        this.currentMode = -1;
    }

    public final int dpToPx(final int n) {
        final Resources resources = this.getResources();
        return (int) (resources.getDisplayMetrics().density * n);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // 2: very short screen, 1: short screen, 0: regular
        final int mode;
        if (height < this.dpToPx(300)) {
            mode = 2;
        }
        else if (height < this.dpToPx(480)) {
            mode = 1;
        }
        else {
            mode = 0;
        }
        final boolean compact = mode > 0;
        // Settings are reapplied only when the mode changes; with fewer than five children nothing
        // changes and currentMode keeps its value, so the check repeats on later passes.
        if (mode != this.currentMode && this.getChildCount() >= 5) {
            this.currentMode = mode;
            // 8 is GONE and 0 is VISIBLE, so child 0 disappears only in the very short mode.
            this.getChildAt(0).setVisibility((mode == 2) ? 8 : 0);
            final ViewGroup.LayoutParams layoutParams = this.getChildAt(0).getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = this.dpToPx(compact ? 8 : 24);
            final ViewGroup.LayoutParams layoutParams2 = this.getChildAt(2).getLayoutParams();
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
            marginLayoutParams.topMargin = this.dpToPx(compact ? 12 : 24);
            marginLayoutParams.bottomMargin = this.dpToPx(compact ? 8 : 16);
            final View child = this.getChildAt(4);
            final TextView textView = (TextView) child;
            // Compact modes clip child 4 to one ellipsized line and give it a smaller padding and
            // minimum height.
            textView.setMaxLines(compact ? 1 : Integer.MAX_VALUE);
            textView.setEllipsize(compact ? TextUtils.TruncateAt.END : null);
            textView.setMinimumHeight(this.dpToPx(compact ? 48 : 56));
            textView.setPadding(textView.getPaddingLeft(), this.dpToPx(compact ? 8 : 16), textView.getPaddingRight(), this.dpToPx(compact ? 8 : 16));
        }
        // Runs after the changes, so this same pass measures with the new margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
