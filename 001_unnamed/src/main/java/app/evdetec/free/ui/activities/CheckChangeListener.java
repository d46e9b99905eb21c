/*
 * Routes a single checked-change callback to one of three behaviours chosen by the integer kind
 * fixed at construction, casting the stored target to the type that branch expects. Kinds 0 and 1
 * save the new switch state into AppConfig settings and then call into the adapter. Every other
 * kind treats the target as a Chip: it updates the chip's CheckGroup and then forwards the event
 * to the chip's own listener.
 */
package app.evdetec.free.ui.activities;

import r3.RestrictedAppsAdapter;
import r3.ServerListAdapter;

import android.widget.CompoundButton;

import checkable.CheckGroup;
import checkable.CheckedStateListener;

import chipgroup.GroupStateListener;

import com.google.android.material.chip.Chip;

import config.AppConfig;

import java.util.Set;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Value 0 or 1 picks an adapter branch, and any other value picks the chip branch. The target
     * must match that branch's cast, or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public CheckChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                RestrictedAppsAdapter adapter = (RestrictedAppsAdapter) target;
                int DEFAULT_MODE = RestrictedAppsActivity.DEFAULT_MODE;
                AppConfig.settings.putBoolean("n8T1k5bQ", isChecked);
                Set allowedSet = adapter.allowedPackages;
                adapter.allAppsAllowed = isChecked;
                // Turning the all-apps switch on empties the per-app allowed set and saves the
                // empty set. Turning it off leaves the saved set untouched.
                if (isChecked) {
                    allowedSet.clear();
                    AppConfig.settings.getStore().putStringSet("bM4l9ZsQ", allowedSet);
                }
                adapter.a.b();
                break;
            case 1:
                androidx.recyclerview.widget.h0_2 holder = (ServerListAdapter) target;
                AppConfig.settings.putBoolean("r6W8s2zJ", isChecked);
                holder.a.c();
                break;
            default:
                Chip chip = (Chip) target;
                CheckedStateListener stateListener = chip.j;
                // The group is updated only when the chip has a state listener. The chip's own
                // listener below runs either way.
                if (stateListener != null) {
                    CheckGroup group = (CheckGroup) ((GroupStateListener) stateListener).group;
                    boolean changed;
                    if (isChecked) {
                        changed = group.check(chip);
                    } else {
                        // Unchecking passes the group's selectionRequired flag to uncheck.
                        // notifyCheckedChanged runs only when check or uncheck returns true.
                        changed = group.uncheck(chip, group.selectionRequired);
                    }
                    if (changed) {
                        group.notifyCheckedChanged();
                    }
                }

                CompoundButton.OnCheckedChangeListener listener = chip.i;
                if (listener != null) listener.onCheckedChanged(compoundButton, isChecked);
                break;
        }
    }
}
