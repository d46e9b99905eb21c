/*
 * TextView that, after applying a text appearance, also applies a line height taken from that
 * appearance. It does this only when resolving the theme attribute
 * textAppearanceLineHeightEnabled, with true passed as the third argument, returns true.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvirio.vpn.R;

public final class LineHeightTextView extends AppCompatTextView {
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (ThemeAttrUtils.resolveBoolean(context.getTheme(), R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(resId, ShapeStyleables.TEXT_APPEARANCE);
            Context viewContext = getContext();
            // Two style indices are tried in order, with -1 as the value for a missing size.
            // Example: index 2 gives -1 and index 4 gives 40, so the line height becomes 40.
            int[] attrIndices = {2, 4};
            int lineHeight = -1;
            int index = 0;
            // Use the first line height attribute that resolves to a valid size.
            while (index < 2 && lineHeight < 0) {
                lineHeight = TextViewTintHelper.readDimensionPixelSize(viewContext, attributes, attrIndices[index], -1);
                index++;
            }
            attributes.recycle();
            // When neither index resolves to a size of zero or more, the view keeps its current
            // line height.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
