/* Receives an Activity together with the n54 value that goes with it. */
package unnamed;

import android.app.Activity;

public interface zc5 {
    void a(Activity activity, n54 value);
}
