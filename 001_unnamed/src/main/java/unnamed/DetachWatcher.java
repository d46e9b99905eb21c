/* Watches a view being attached to and detached from its window. */
package unnamed;

import android.view.View;

public interface DetachWatcher extends View.OnAttachStateChangeListener {
}
