/*
 * RecyclerView row holder that looks up the row's MaterialCheckBox once, at construction, so
 * binding code can use the field directly.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.selvirio.vpn.R;

public final class CheckBoxViewHolder extends RecyclerView.ViewHolder {

    public final MaterialCheckBox checkBox;

    public CheckBoxViewHolder(View view) {
        super(view);
        this.checkBox = (MaterialCheckBox) view.findViewById(R.id.checkbox);
    }
}
