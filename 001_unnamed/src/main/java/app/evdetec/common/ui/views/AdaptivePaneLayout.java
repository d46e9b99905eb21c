/*
 * Arranges exactly two children side by side or stacked, inside a centred content width capped at
 * 1080dp. onMeasure decides the arrangement, the gap and each child's size and stores them in the
 * public fields that onLayout reads. Side by side needs a content width of at least 600dp and a
 * visible first child. A GONE first child is measured at zero height and the gap drops to 0.
 * Children get plain LayoutParams, so margins are ignored.
 */
package app.evdetec.common.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class AdaptivePaneLayout extends ViewGroup {
    public boolean isSideBySide;
    public int contentWidth;
    public int gap;

    public AdaptivePaneLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // New children default to MATCH_PARENT width and WRAP_CONTENT height; onMeasure stretches
        // the second child only when its height is MATCH_PARENT.
        return new LayoutParams(-1, -2);
    }

    @Override
    public final LayoutParams generateLayoutParams(final AttributeSet set) {
        return new LayoutParams(this.getContext(), set);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (this.getChildCount() != 2) {
            return;
        }
        // Both panes start at the left edge of the centred content block; side by side, one of
        // them is then shifted right by the other's width plus the gap.
        int secondLeft = (this.getWidth() - this.contentWidth) / 2;
        final View firstChild = this.getChildAt(0);
        final View secondChild = this.getChildAt(1);
        final boolean rtl = this.getLayoutDirection() == 1;
        int firstLeft;
        // Direction 1 is RTL: the first child moves to the right of the second instead of the
        // second moving to the right of the first.
        if (this.isSideBySide && rtl) {
            firstLeft = secondLeft + secondChild.getMeasuredWidth() + this.gap;
        }
        else {
            firstLeft = secondLeft;
        }
        if (this.isSideBySide && !rtl) {
            secondLeft = secondLeft + firstChild.getMeasuredWidth() + this.gap;
        }
        final int paddingTop = this.getPaddingTop();
        final int firstRight = firstLeft + firstChild.getMeasuredWidth();
        final int firstBottom = this.getPaddingTop() + firstChild.getMeasuredHeight();
        firstChild.layout(firstLeft, paddingTop, firstRight, firstBottom);
        int secondTop;
        // Side by side, both tops align at the top padding; stacked, the second pane sits gap
        // pixels below the first.
        if (this.isSideBySide) {
            secondTop = this.getPaddingTop();
        }
        else {
            secondTop = this.getPaddingTop() + firstChild.getMeasuredHeight() + this.gap;
        }
        secondChild.layout(secondLeft, secondTop, secondLeft + secondChild.getMeasuredWidth(), secondTop + secondChild.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        final Resources resources = this.getResources();
        boolean sideBySide = true;
        this.contentWidth = Math.min(size - this.getPaddingLeft() - this.getPaddingRight(), (int)(1080.0f * resources.getDisplayMetrics().density));
        if (this.contentWidth < 0) {
            this.contentWidth = 0;
        }
        if (this.contentWidth < (int)(600.0f * resources.getDisplayMetrics().density) || this.getChildCount() != 2 || this.getChildAt(0).getVisibility() == 8) {
            sideBySide = false;
        }
        this.isSideBySide = sideBySide;
        // 32dp between columns, 16dp between stacked panes, and none when the first child is GONE.
        int gap;
        if (this.getChildCount() == 2 && this.getChildAt(0).getVisibility() == 8) {
            gap = 0;
        }
        else {
            final float scaledGap = (this.isSideBySide ? 32 : 16) * this.getResources().getDisplayMetrics().density;
            gap = (int)scaledGap;
        }
        this.gap = gap;
        // The panes fill the height only when it is exact and the second pane asks for match_parent
        final boolean fillHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                && this.getChildCount() == 2
                && this.getChildAt(1).getLayoutParams().height == -1;
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        if (availableHeight < 0) {
            availableHeight = 0;
        }
        int childWidth = this.contentWidth;
        if (this.isSideBySide) {
            // e.g. contentWidth 1080px and gap 32px give (1080 - 32) / 2 = 524px per pane.
            childWidth = (childWidth - this.gap) / 2;
        }
        if (this.getChildCount() != 2) {
            this.setMeasuredDimension(size, 0);
            return;
        }
        int makeMeasureSpec;
        // When filling, a side-by-side first pane gets exactly the full height and a stacked one
        // at most half of it; otherwise both panes get mode 0, UNSPECIFIED, and choose their own
        // heights.
        if (fillHeight) {
            int heightMode;
            int heightSize;
            if (this.isSideBySide) {
                heightMode = MeasureSpec.EXACTLY;
                heightSize = availableHeight;
            }
            else {
                heightSize = availableHeight / 2;
                heightMode = MeasureSpec.AT_MOST;
            }
            makeMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        }
        else {
            makeMeasureSpec = 0;
        }
        // Passing the EXACTLY constant as the whole spec means an exact size of 0, so a GONE first
        // child takes no height.
        this.getChildAt(0).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), this.getChildAt(0).getVisibility() == 8 ? MeasureSpec.EXACTLY : makeMeasureSpec);
        int makeMeasureSpec2;
        if (fillHeight) {
            if (!this.isSideBySide) {
                // Stacked, the second pane gets what the first pane and the gap leave; e.g. 1000px
                // available, a 300px first pane and a 16px gap give exactly 684px.
                availableHeight = availableHeight - this.getChildAt(0).getMeasuredHeight() - this.gap;
                if (availableHeight < 0) {
                    availableHeight = 0;
                }
            }
            makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
        }
        else {
            makeMeasureSpec2 = 0;
        }
        this.getChildAt(1).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), makeMeasureSpec2);
        int contentHeight;
        // Side by side, the taller pane sets the height; stacked, both heights and the gap add up.
        if (this.isSideBySide) {
            contentHeight = Math.max(this.getChildAt(0).getMeasuredHeight(), this.getChildAt(1).getMeasuredHeight());
        }
        else {
            contentHeight = this.getChildAt(0).getMeasuredHeight() + this.gap + this.getChildAt(1).getMeasuredHeight();
        }
        this.setMeasuredDimension(size, resolveSize(this.getPaddingBottom() + this.getPaddingTop() + contentHeight, heightMeasureSpec));
    }
}
