/*
 * The "all apps" switch of RestrictedAppsActivity: stores the choice, locks or unlocks the rows
 * (locked rows show every app as tunnelled) and updates the hint below it.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.evdetec.free.ui.activities.RestrictedAppsActivity;

import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

public final class AllowAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RestrictedAppsActivity activity;
    public final TextView hint;

    public AllowAllCheckedListener(RestrictedAppsActivity activity, TextView hint) {
        this.activity = activity;
        this.hint = hint;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        MMKV mmkv = ConfigStore.store.getMmkv();
        if (mmkv != null) {
            mmkv.encode("n8T1k5bQ", checked);
        }
        hint.setText(checked ? R.string.nv_split_all_hint : R.string.nv_split_custom_hint);
        AllowedAppsAdapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.locked = checked;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "selection");
        }
    }
}
