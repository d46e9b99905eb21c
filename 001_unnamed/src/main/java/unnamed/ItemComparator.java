/* Compares rows of the restricted-apps list (kind 21): the same app is the same package. */
package unnamed;

import android.content.pm.ApplicationInfo;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemComparator extends DiffUtil.ItemCallback<Object> {
    public final byte kind;

    public ItemComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((ApplicationInfo) oldItem).packageName.equals(((ApplicationInfo) newItem).packageName);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return areItemsTheSame(oldItem, newItem);
    }
}
