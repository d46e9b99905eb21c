/*
 * Menu click listener with two behaviours chosen by mode. In mode 0 it invokes a reflective Method
 * on a target object. In mode 1 it passes the item through te2.E and forwards the result to a
 * wrapped listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickDispatcher implements MenuItem.OnMenuItemClickListener {
    public static final Class[] PARAM_TYPES = {MenuItem.class};
    public final byte mode;
    public Object handler;
    public Object listener;

    /**
     * Mode 0 leaves handler and listener null, so before any click arrives handler must be set to
     * a Method taking a MenuItem and listener to its target.
     */
    public MenuItemClickDispatcher() {
        this.mode = 0;
    }

    public MenuItemClickDispatcher(te2 wrapper, MenuItem.OnMenuItemClickListener listener) {
        this.mode = 1;
        this.handler = wrapper;
        this.listener = listener;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean booleanValue;
        switch (mode) {
            case 0:
                boolean handled = false;
                Method method = (Method) handler;
                try {
                    // A boolean-returning method decides the result itself; a method of any other
                    // return type counts as handled and yields true.
                    if (method.getReturnType() == Boolean.TYPE) {
                        booleanValue = ((Boolean) method.invoke(listener, menuItem)).booleanValue();
                    } else {
                        method.invoke(listener, menuItem);
                        booleanValue = true;
                    }
                    handled = booleanValue;
                    return handled;
                } catch (Exception e) {
                    // Any failure during invocation is logged, and the click is reported as not
                    // handled (false).
                    ErrorLog.k(e);
                    return handled;
                }
            default:
                return ((MenuItem.OnMenuItemClickListener) this.listener).onMenuItemClick(((te2) handler).E(menuItem));
        }
    }
}
