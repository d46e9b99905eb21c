/*
 * Takes a loaded drawable and places it, sized to the flag dimension, at the start of a holder's
 * action button. Before drawing, it checks that the button's tag still equals the group's flag
 * key. An image that arrives after the row has been rebound to another group is therefore dropped.
 * Clearing needs no work.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

import com.selvirio.vpn.R;

import java.util.Objects;

public final class FlagImageTarget extends DrawableTarget {
   public final ServerListAdapter context;
   public final ActionViewHolder holder;
   public final ServerGroup tagSource;

   public FlagImageTarget(ServerListAdapter context, ActionViewHolder holder, ServerGroup tagSource) {
      this.context = context;
      this.holder = holder;
      this.tagSource = tagSource;
   }

   @Override
   public final void onReady(Object resource) {
      Drawable drawable = (Drawable)resource;
      AppCompatButton button = this.holder.actionButton;
      if (Objects.equals(button.getTag(), this.tagSource.flagKey())) {
         // mutate gives this button its own drawable state, so setting bounds does not change
         // other users of the same image.
         Drawable flag = drawable.mutate();
         int size = this.context.hostContext.getResources().getDimensionPixelSize(R.dimen.nv_flag_size);
         // Square bounds, e.g. a 24 px dimension gives a 24 x 24 flag.
         flag.setBounds(0, 0, size, size);
         button.setCompoundDrawablesRelative(flag, null, null, null);
      }

   }

   @Override
   public final void onCleared(Drawable placeholder) {
   }
}
