/* Callback of a menu: prepare before it shows, and a click on one of its items. */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    void onPrepare(MenuBuilder menu);

    boolean onMenuItemClick(MenuBuilder menu, MenuItem item);
}
