/*
 * Copies a TextView's text direction heuristic into a StaticLayout builder and reports whether the
 * view scrolls horizontally, reading both through a named-getter helper that takes a fallback
 * value.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewHelperImpl {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        // FIRSTSTRONG_LTR is the fallback passed to the helper.
        TextDirectionHeuristic textDirectionHeuristic = (TextDirectionHeuristic) TextViewCompatImpl.invokeGetter(textView, TextDirectionHeuristics.FIRSTSTRONG_LTR, "getTextDirectionHeuristic");
        builder.setTextDirection(textDirectionHeuristic);
    }

    public boolean isHorizontallyScrolling(TextView textView) {
        // Boolean.FALSE is the fallback; the result is unboxed.
        return ((Boolean) TextViewCompatImpl.invokeGetter(textView, Boolean.FALSE, "getHorizontallyScrolling")).booleanValue();
    }
}
