/* Binds a component to an activity. */
package unnamed;

import android.app.Activity;

public interface ActivityBinding {
    void bind(Activity activity);
}
