/*
 * Mutable bag of view state with no logic of its own: an index, counters, flags, a mode byte,
 * references to views, callbacks and a saved Bundle. Every field starts at its Java default.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
    public int index;
   public boolean isExpanded;
   public boolean isEnabled;
   public SpringState spring;
   public byte mode;
   public boolean isAnimating;
   public StateValue state;
   public DrawableRef drawable;
   public View anchorView;
   public int count;
   public StateCallback callback;
   public boolean isLocked;
   public View contentView;
   public Bundle savedState;
    public boolean isDragging;
    public int flags;

   public ViewState() {

   }
}
