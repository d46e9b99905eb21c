/*
 * Orders objects for sorting in one of two ways, chosen by the constructor's mode. Mode 0 sorts
 * installed applications of RestrictedAppsActivity by display label, and any other mode sorts the
 * MaterialButtons of a toggle group. The context field is cast to the activity or to the group to
 * match the mode, so it must be built with the right type.
 */
package app.evdetec.free.ui.activities;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {
    public final KeyEvent.Callback context;
    public final int mode;

    public AppLabelComparator(KeyEvent.Callback callback, int i) {
        this.mode = i;
        this.context = callback;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                RestrictedAppsActivity restrictedAppsActivity = (RestrictedAppsActivity) this.context;
                ApplicationInfo applicationInfo = (ApplicationInfo) obj;
                ApplicationInfo applicationInfo2 = (ApplicationInfo) obj2;
                // An empty label falls back to the package name before the first character is
                // read.
                String str = applicationInfo.loadLabel(restrictedAppsActivity.packageManager).toString();
                if (TextUtils.isEmpty(str)) {
                    str = applicationInfo.packageName;
                }
                // Labels not starting with A-Z are shifted past 'Z' so they sort last
                int c = Character.toUpperCase(str.charAt(0));
                if (c < 65 || c > 90) {
                    // For example, '1' (49) becomes 139, which is above 'Z' (90), so "1Tap" sorts
                    // after "Zoom".
                    c = (char) (c + 90);
                }
                String str2 = applicationInfo2.loadLabel(restrictedAppsActivity.packageManager).toString();
                if (TextUtils.isEmpty(str2)) {
                    str2 = applicationInfo2.packageName;
                }
                int c2 = Character.toUpperCase(str2.charAt(0));
                if (c2 < 65 || c2 > 90) {
                    c2 = (char) (c2 + 90);
                }
                // Only the first character is upper-cased, so "apple" compares as "Apple", but
                // later characters still compare by their char values.
                return ((char) c + str.substring(1)).compareTo((char) c2 + str2.substring(1));
            default:
                ViewGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.context;
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                // Boolean.compareTo puts false before true, so buttons whose o is false come
                // first. Ties then put unpressed before pressed, then order by position in the
                // group.
                int compareTo = Boolean.valueOf(materialButton.o).compareTo(Boolean.valueOf(materialButton2.o));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        return Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                    }
                    return compareTo;
                }
                return compareTo;
        }
    }
}
