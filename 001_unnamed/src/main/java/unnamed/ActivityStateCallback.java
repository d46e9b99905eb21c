/*
 * Once a context is available, sets up the activity's CompatDelegate in a fixed order.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityStateCallback implements OnContextAvailableListener {
    public final AppCompatActivity activity;

    public ActivityStateCallback(AppCompatActivity delegate) {
        this.activity = delegate;
    }

    @Override
   public void onContextAvailable(Context context) {
        AppCompatActivity delegate = activity;
        CompatDelegate compatDelegate = delegate.r();
        compatDelegate.prepare();
        ((StateRegistry) delegate.d.c).consumeRestoredState("androidx:appcompat");
        compatDelegate.create();
    }
}
