/* A row of the restricted-apps list: icon, label, package name and the tunnel checkbox. */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageView appIcon;
    public AppCompatTextView appName;
    public AppCompatTextView appPackage;
    public MaterialCheckBox appSelected;

    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
