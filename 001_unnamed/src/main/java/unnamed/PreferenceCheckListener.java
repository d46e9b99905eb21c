/*
 * Writes the switch state under the same key that VpnConnector2.isServerAllowed reads.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mmkv.MMKV;

/**
 * Stores the switch's checked state in MMKV.
 */
public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MMKV it = ConfigStore.store.getMmkv();
        // Without an MMKV instance the change is dropped and the stored value stays as it was.
        if (it != null) {
            it.encode("Yx2k4VpB", isChecked);
        }
    }
}
