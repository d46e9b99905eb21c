/*
 * Receives a loaded typeface, optionally reweights it, and applies it to a TextView held only
 * through a weak reference. On API 28 and above, when a weight is set, it builds a variant with
 * that weight and an italic flag taken from the style bits. It acts only while the helper still
 * has asyncFontPending set. In that case it stores the typeface on the helper and updates the view
 * if the view still exists.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends SizeCalculator {
   public final CompoundDrawablesHelper target;
   public final int weight;
   public final int style;
   public final WeakReference viewRef;

   public TypefaceCallback(CompoundDrawablesHelper target, int weight, int style, WeakReference viewRef) {
      super();
      this.target = target;
      this.weight = weight;
      this.style = style;
      this.viewRef = viewRef;
   }

   @Override
   public final void applyTypeface(Typeface typeface) {
      int sdkInt = Build.VERSION.SDK_INT;
      int minSdk = 28;
      Typeface adjusted;
      if (sdkInt >= minSdk) {
         int weight = this.weight;
         // A weight of -1 means none was requested, so the typeface is used as loaded.
         if (weight != -1) {
            // Bit 2 of the style is Typeface.ITALIC; a style of 3, bold plus italic, therefore
            // gives italic true.
            boolean italic = (this.style & 2) != 0;
            adjusted = TypefaceHelper.create(typeface, weight, italic);
            typeface = adjusted;
         }
      }

      CompoundDrawablesHelper helper = this.target;
      boolean pending = helper.asyncFontPending;
      WeakReference viewRef = this.viewRef;
      if (pending) {
         helper.fontTypeface = typeface;
         // If the view has been collected, nothing is applied to it, although the helper still
         // keeps the typeface.
         TextView view = (TextView) viewRef.get();
         if (view != null) {
            boolean attached = view.isAttachedToWindow();
            int textStyle = helper.fontStyle;
            // An attached view is updated through a task posted to its message queue; a detached
            // view is set directly.
            if (attached) {
               view.post(new TypefaceTask(view, typeface, textStyle, (byte) 0));
               return;
            }

            CompoundDrawablesHelper.setTypeface(view, typeface, textStyle);
         }
      }
   }
}
