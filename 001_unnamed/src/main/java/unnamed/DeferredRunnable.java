/* Work queued until a manager is ready. Kind 29: NodeManager.startConnection, queued on the
 * NetworkProbeManager until its first check is done. Kind 2: a launcher action waiting for the
 * ads and app services (OnReadyListener). Kind 8: a carousel laid out again after a size change. */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public DeferredRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 29) {
            ((NodeManager) target).startConnection();
            return;
        }
        if (kind == 2) {
            // Work of the launcher that waited for the ads and app services.
            ((OnReadyListener) target).onReady();
            return;
        }
        if (kind == 8) {
            // A carousel whose size changed lays out again, which recomputes its keylines.
            ((CarouselLayoutManager) target).requestLayout();
            return;
        }
        throw new IllegalStateException("DeferredRunnable kind " + kind);
    }
}
