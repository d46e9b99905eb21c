/*
 * Lays out exactly four children either as one centred column or, on a landscape screen at least
 * 600dp wide, as two side-by-side columns. onMeasure picks the mode, sizes the children and stores
 * the geometry in the public fields; onLayout then reads those fields, so it relies on a measure
 * pass having run first. With any other child count, measure reports zero height and layout places
 * nothing. Margins are applied only in the single-column mode.
 */
package app.evdetec.common.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import unnamed.DelayHelper;

public final class AdaptiveHomeLayout extends ViewGroup {
    public boolean isWideLayout;
    public int contentWidth;
    /**
     * Width of one column in wide mode: half of contentWidth after the 32dp gap between columns,
     * never negative.
     */
    public int sideInset;
    public int verticalPadding;
    /**
     * Vertical space between children 0 and 3 in wide mode, never more than 24dp.
     */
    public int middleGap;
    /**
     * Height of the content block without verticalPadding; onLayout centres this block vertically.
     */
    public int contentHeight;

    public AdaptiveHomeLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Places a child at its measured size with its top-left corner at the given point, so the
     * child must already be measured.
     */
    public static final void layoutChild(final AdaptiveHomeLayout layout, final int index, final int left, final int top) {
        final View childAt = layout.getChildAt(index);
        childAt.layout(left, top, childAt.getMeasuredWidth() + left, childAt.getMeasuredHeight() + top);
    }

    /**
     * The int cast truncates toward zero, so at density 1.5 a 25dp value gives 37px, not 38.
     */
    public final int dpToPx(final int dp) {
        final Resources resources = this.getResources();
        return (int) (resources.getDisplayMetrics().density * dp);
    }

    /**
     * Width is always EXACTLY, with negatives clamped to zero; a null height gives mode 0 with
     * size 0, i.e. UNSPECIFIED, so the child picks its own height, while a non-null height is
     * imposed EXACTLY.
     */
    public final void measureChild(final int index, final int width, final Integer height) {
        final View childAt = this.getChildAt(index);
        final int makeMeasureSpec = MeasureSpec.makeMeasureSpec((width >= 0) ? width : 0, MeasureSpec.EXACTLY);
        final int heightMode;
        final int heightSize;
        if (height != null) {
            heightSize = height;
            heightMode = MeasureSpec.EXACTLY;
        }
        else {
            heightSize = (heightMode = 0);
        }
        childAt.measure(makeMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    /**
     * Accepting only MarginLayoutParams, together with the generators below, keeps the
     * MarginLayoutParams casts in onMeasure and onLayout valid.
     */
    @Override
    public final boolean checkLayoutParams(final LayoutParams layoutParams) {
        return layoutParams instanceof MarginLayoutParams;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        // New children default to MATCH_PARENT width and WRAP_CONTENT height; the width does not
        // matter in practice because measureChild always forces an exact width.
        return new MarginLayoutParams(-1, -2);
    }

    @Override
    public final LayoutParams generateLayoutParams(final LayoutParams layoutParams) {
        return new MarginLayoutParams(layoutParams);
    }

    @Override
    public final LayoutParams generateLayoutParams(final AttributeSet set) {
        return new MarginLayoutParams(this.getContext(), set);
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (this.getChildCount() != 4) {
            return;
        }
        // Centres the content block horizontally within the view.
        final int startX = (this.getWidth() - this.contentWidth) / 2;
        final int verticalPadding = this.verticalPadding;
        // Centres the content block in the area between the vertical paddings and never above the
        // top padding; e.g. height 800, padding 8 and content 600 give (800 - 16 - 600) / 2 + 8 =
        // 100.
        final int startY = Math.max(0, this.getHeight() - (this.verticalPadding << 1) - this.contentHeight) / 2 + verticalPadding;
        if (this.isWideLayout) {
            // Children 1 and 2 share one column, children 0 and 3 the other; the sides swap in RTL
            int firstPairX;
            // Direction 1 is RTL; the other column starts one column width plus the 32dp gap to
            // the right of startX.
            if (this.getLayoutDirection() == 1) {
                firstPairX = startX + this.sideInset + this.dpToPx(32);
            }
            else {
                firstPairX = startX;
            }
            int secondPairX;
            if (this.getLayoutDirection() == 1) {
                secondPairX = startX;
            }
            else {
                secondPairX = startX + this.sideInset + this.dpToPx(32);
            }
            // Each pair is centred within contentHeight on its own, so the shorter column gets
            // equal space above and below.
            final int firstPairY = startY + (this.contentHeight - this.getChildAt(1).getMeasuredHeight() - this.getChildAt(2).getMeasuredHeight()) / 2;
            final int secondPairY = startY + (this.contentHeight - this.getChildAt(0).getMeasuredHeight() - this.middleGap - this.getChildAt(3).getMeasuredHeight()) / 2;
            layoutChild(this, 1, firstPairX, firstPairY);
            // Child 2 sits directly under child 1 with no gap, while child 3 sits under child 0
            // after middleGap.
            layoutChild(this, 2, firstPairX, firstPairY + this.getChildAt(1).getMeasuredHeight());
            layoutChild(this, 0, secondPairX, secondPairY);
            layoutChild(this, 3, secondPairX, secondPairY + this.getChildAt(0).getMeasuredHeight() + this.middleGap);
            return;
        }
        else {
            // Stacks the children in index order at startX, adding each child's top and bottom
            // margins; horizontal margins are not applied.
            int currentY = startY;
            for (int i = 0; i < 4; ++i) {
                final MarginLayoutParams params = (MarginLayoutParams) this.getChildAt(i).getLayoutParams();
                final int childTop = currentY + params.topMargin;
                layoutChild(this, i, startX, childTop);
                currentY = childTop + (this.getChildAt(i).getMeasuredHeight() + params.bottomMargin);
            }
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        final Resources resources = this.getResources();
        final Configuration configuration = resources.getConfiguration();
        // Wide mode needs both a measured width of at least 600dp and a landscape screen
        // configuration; a wide view on a portrait screen stays single-column.
        this.isWideLayout = (size >= this.dpToPx(600) && configuration.screenWidthDp > configuration.screenHeightDp);
        // The padded width is capped at 1080dp in wide mode and at 560dp otherwise.
        this.contentWidth = Math.min(size - this.getPaddingLeft() - this.getPaddingRight(), this.dpToPx((this.isWideLayout ? 1080 : 560)));
        if (this.contentWidth < 0) {
            this.contentWidth = 0;
        }
        // e.g. contentWidth 1000px at density 1 gives (1000 - 32) / 2 = 484px per column.
        this.sideInset = ((this.contentWidth - this.dpToPx(32) < 0) ? 0 : (this.contentWidth - this.dpToPx(32))) / 2;
        this.verticalPadding = (this.isWideLayout ? this.dpToPx(8) : this.getPaddingTop());
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED; any other mode means the parent supplied a usable height limit.
        final boolean heightBounded = mode != 0;
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - (this.verticalPadding << 1);
        final int availableHeight = (heightSize >= 0) ? heightSize : 0;
        if (this.getChildCount() != 4) {
            this.setMeasuredDimension(size, 0);
            return;
        }
        int totalHeight = 0;
        if (this.isWideLayout) {
            // Children 0, 2 and 3 are measured first because child 1's height budget depends on
            // child 2's measured height.
            this.measureChild(0, this.sideInset, null);
            this.measureChild(2, this.sideInset, null);
            this.measureChild(3, this.sideInset, null);
            int childOneHeight;
            // With a height limit, child 1 gets whatever child 2 leaves, capped at 288dp; without
            // one, it is sized from the screen height minus 80dp and child 2, kept between 224dp
            // and 288dp.
            if (heightBounded) {
                final int dpToPx = this.dpToPx(288);
                int remaining;
                if ((remaining = availableHeight - this.getChildAt(2).getMeasuredHeight()) < 0) {
                    remaining = 0;
                }
                childOneHeight = Math.min(dpToPx, remaining);
            }
            else {
                childOneHeight = Math.min(this.dpToPx(288), Math.max(this.dpToPx(224), this.dpToPx(configuration.screenHeightDp - 80) - this.getChildAt(2).getMeasuredHeight()));
            }
            final int sideInset = this.sideInset;
            // Child 1 is measured exactly and never taller than the column is wide; e.g. a 288px
            // budget in a 250px column gives 250px.
            this.measureChild(1, sideInset, Math.min(childOneHeight, sideInset));
            // The gap shrinks to whatever height children 0 and 3 leave, down to zero, and never
            // exceeds 24dp.
            final int min = Math.min(this.dpToPx(24), heightBounded ? (Math.max(0, availableHeight - this.getChildAt(0).getMeasuredHeight() - this.getChildAt(3).getMeasuredHeight())) : this.dpToPx(24));
            this.middleGap = min;
            // The taller column sets the content height; margins are not counted in wide mode.
            totalHeight = Math.max(this.getChildAt(1).getMeasuredHeight() + this.getChildAt(2).getMeasuredHeight(), this.getChildAt(0).getMeasuredHeight() + min + this.getChildAt(3).getMeasuredHeight());
            this.contentHeight = totalHeight;
        }
        else {
            int fixedHeight = 0;
            for (int i = 0; i < 4; ++i) {
                // First pass: every child gets the full content width and a free height, so their
                // natural heights are known.
                this.measureChild(i, this.contentWidth, null);
            }
            for (final Object element : (List) DelayHelper.toList(new Integer[] { 0, 2, 3 })) {
                final int index = ((Number) element).intValue();
                final LayoutParams layoutParams = this.getChildAt(index).getLayoutParams();
                final MarginLayoutParams marginLayoutParams = (MarginLayoutParams)layoutParams;
                fixedHeight += this.getChildAt(index).getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            // Child 1 takes at most the height left over by the other children
            if (heightBounded) {
                final LayoutParams layoutParams2 = this.getChildAt(1).getLayoutParams();
                final MarginLayoutParams marginLayoutParams2 = (MarginLayoutParams)layoutParams2;
                final int measuredHeight = this.getChildAt(1).getMeasuredHeight();
                int max;
                // e.g. 600 available, 400 taken by the other children and child 1 margins of 16 +
                // 16 leave 168, so a child 1 that wanted 300 is remeasured at exactly 168; a
                // negative remainder becomes 0.
                if ((max = availableHeight - fixedHeight - marginLayoutParams2.topMargin - marginLayoutParams2.bottomMargin) < 0) {
                    max = 0;
                }
                // Remeasuring happens only with a limit; otherwise child 1 keeps its height from
                // the first pass.
                this.measureChild(1, this.contentWidth, Math.min(measuredHeight, max));
            }
            // Adds up every child's height plus its vertical margins to get the content height
            // that onLayout centres.
            final IntRange indexRange = new IntRange(0, 3);
            final Iterator iterator = indexRange.iterator();
            while (iterator.hasNext()) {
                final int nextInt = ((IntIterator) iterator).nextInt();
                final LayoutParams layoutParams3 = this.getChildAt(nextInt).getLayoutParams();
                final MarginLayoutParams marginLayoutParams3 = (MarginLayoutParams)layoutParams3;
                totalHeight = totalHeight + this.getChildAt(nextInt).getMeasuredHeight() + marginLayoutParams3.topMargin + marginLayoutParams3.bottomMargin;
            }
            this.contentHeight = totalHeight;
        }
        // Vertical padding is added on both sides before resolveSize reconciles the total with the
        // parent's constraint.
        this.setMeasuredDimension(size, resolveSize(totalHeight + (this.verticalPadding << 1), heightMeasureSpec));
    }
}
