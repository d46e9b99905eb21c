/*
 * Auto-size holder for an AppCompatTextView that applies each size change through
 * AppCompatTextView.f.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeAdapter extends AutoSizeHolder {
    public final AppCompatTextView textView;
    public TextSizeAdapter(AppCompatTextView textView) {
        super(textView);
        this.textView = textView;
    }

    @Override
    public void applyTextSize(int unit, float value) {
        // Passes the unit and value through unchanged.
        AppCompatTextView.f(textView, unit, value);
    }
}
