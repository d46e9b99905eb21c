/* One open level of a cascading popup menu: the menu shown in it. */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public final class PopupEntry {
    public final MenuBuilder menu;

    public PopupEntry(MenuBuilder menu) {
        this.menu = menu;
    }
}
