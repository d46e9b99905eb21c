/*
 * Clicks in the restricted-apps list. Kind 5 is a row's checkbox: an unchecked app is kept out
 * of the tunnel, so its package joins the stored selection (MMKV "bM4l9ZsQ"), and checking it
 * again removes it. Kind 6 is a click on the row itself, which clicks its checkbox.
 */
package unnamed;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.tencent.mmkv.MMKV;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 6) {
            AppViewHolder holder = (AppViewHolder) target;
            if (holder.appSelected.isEnabled()) {
                holder.appSelected.performClick();
            }
            return;
        }
        AllowedAppsAdapter adapter = (AllowedAppsAdapter) target;
        if (adapter.locked) {
            return;
        }
        String packageName = (String) view.getTag();
        boolean tunnelled = ((MaterialCheckBox) view).isChecked();
        if (tunnelled) {
            adapter.selectedPackages.remove(packageName);
        } else {
            adapter.selectedPackages.add(packageName);
        }
        MMKV mmkv = ConfigStore.store.getMmkv();
        if (mmkv != null) {
            mmkv.encode("bM4l9ZsQ", adapter.selectedPackages);
        }
    }
}
