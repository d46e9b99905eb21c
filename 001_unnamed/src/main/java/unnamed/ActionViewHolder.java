package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder class to hold references to views within each item.
 */
public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView imageView;
    public AppCompatButton actionButton;

    public ActionViewHolder(View itemView) {
        super(itemView);
    }
}
