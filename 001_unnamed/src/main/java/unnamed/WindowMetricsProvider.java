/*
 * Reads the current window's bounds through WindowManager.getCurrentWindowMetrics, which the
 * platform provides from API level 30. computeMetrics pairs the bounds with the display density as
 * WindowMetricsData, and getCurrentBounds returns them as a bare Rect. first and second are two
 * shared instances that hold no state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowMetricsProvider implements WindowMetricsSource, WindowBoundsSource {
    public static final WindowMetricsProvider first = new WindowMetricsProvider();
    public static final WindowMetricsProvider second = new WindowMetricsProvider();

    @Override // unnamed.WindowMetricsSource
    public final WindowMetricsData computeMetrics(Context context, MetricsRequest request) {
        return new WindowMetricsData(Objects.requireNonNull(((WindowManager) context.getSystemService(WindowManager.class)).getCurrentWindowMetrics().getBounds()), context.getResources().getDisplayMetrics().density);
    }

    @Override // unnamed.WindowBoundsSource
    public final Rect getCurrentBounds(Activity activity) {
        Rect bounds = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        // Calling getClass on the result makes a null bounds value throw here.
        bounds.getClass();
        return bounds;
    }
}
