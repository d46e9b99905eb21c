/* Hover over items of a cascading menu: entering an item schedules its submenu, leaving the menu cancels that. */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuHoverListener {
    void scheduleNext(MenuBuilder menu, MenuItem item);

    void onDetached(MenuBuilder menu, MenuItem item);
}
