/* Told when an asynchronously requested font has loaded (the role of ResourcesCompat.FontCallback). */
package unnamed;

import android.graphics.Typeface;

public abstract class SizeCalculator {
    public abstract void applyTypeface(Typeface typeface);
}
