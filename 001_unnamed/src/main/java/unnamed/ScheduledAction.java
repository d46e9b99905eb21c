/* Runs after hovering on a cascading-menu item: closes the deeper level that was open and opens the item's submenu. */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ScheduledAction implements Runnable {
    public final TokenProofStore owner;
    public final PopupEntry next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final byte kind;

    public ScheduledAction(TokenProofStore owner, PopupEntry next, MenuItem item, MenuBuilder menu, byte kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
