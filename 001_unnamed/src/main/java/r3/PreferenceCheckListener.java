/*
 * Saves each checked change under the key that ServerListAdapter reads to check its second
 * checkbox row.
 */
package r3;

import android.widget.CompoundButton;

import m3.AppConfig;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppConfig.store.putBoolean("Yx2k4VpB", isChecked);
    }
}
