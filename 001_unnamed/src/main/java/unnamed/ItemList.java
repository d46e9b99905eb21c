/*
 * Holds a list of keyframe entries and builds an animation from them. It reports itself as static
 * only in the single-entry case.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemList implements Sourced {
   public final ArrayList items;

   public ItemList() {
      this.items = new ArrayList();
   }

   @Override
   public final List getKeyframes() {
      return this.items;
   }

   @Override
   public final AnimationSource createAnimation() {
      ArrayList items = this.items;
      // Only the first entry decides which evaluator is built; an empty list throws
      // IndexOutOfBoundsException here.
      return ((FrameEntry)items.get(0)).isStatic() ? new KeyframeEvaluator(items, (byte)1) : new ListAnimation(items);
   }

   @Override
   public final boolean isStatic() {
      ArrayList items = this.items;
      boolean staticValue;
      // The size check runs first, so an empty list is not static and get(0) is never reached.
      if (items.size() == 1 && ((FrameEntry)items.get(0)).isStatic()) {
         staticValue = true;
      } else {
         staticValue = false;
      }

      return staticValue;
   }

   public ItemList(ArrayList items) {
      this.items = items;
   }
}
