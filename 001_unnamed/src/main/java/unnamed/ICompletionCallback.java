/*
 * Binder-style interface with a single no-argument completion notification.
 */
package unnamed;

import android.os.IInterface;

public interface ICompletionCallback extends IInterface {
    void onComplete();
}
