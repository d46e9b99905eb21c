/*
 * Insets listener chosen by kind. Kind 4 keeps an activity's content clear of the system bars and
 * the display cutout by padding the view with their insets. Kind 5 receives the launcher's push
 * token request and logs its outcome. Kind 6 is the launcher's mark that the ad services are ready
 * (or cannot show ads), logged as an app event.
 */
package unnamed;

import android.view.View;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class StateMessage implements OnApplyWindowInsetsListener, OnCompleteListener<String>, OnReadyListener {
    public final byte kind;

    public StateMessage(byte kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            Log.d("EvdeTecPush", "Push token: " + task.getResult());
        } else {
            Log.w("EvdeTecPush", "Push token unavailable", task.getException());
        }
    }

    @Override
    public void onReady() {
        EventLogger.log("vpn_ads_ready");
    }
}
