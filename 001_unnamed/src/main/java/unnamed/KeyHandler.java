/* Handles key events; dispatch reports whether the handler consumed the event. */
package unnamed;

import android.view.KeyEvent;

public interface KeyHandler {
    boolean onKey(KeyEvent event);

    static Boolean dispatch(KeyHandler handler, KeyEvent event) {
        return handler != null && handler.onKey(event);
    }
}
