/* Ends the connected-screen banner with its screen: on destroy the request's banner view is destroyed and the holder emptied. */
package unnamed;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

public final class BannerListener implements DefaultLifecycleObserver {
    public final FrameLayout holder;
    public final BannerRequest request;

    public BannerListener(FrameLayout holder, BannerRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        AdView view;
        synchronized (BannerLoader.views) {
            view = BannerLoader.views.remove(request);
        }
        if (view != null) {
            view.destroy();
        }
        holder.removeAllViews();
        owner.getLifecycle().removeObserver(this);
    }
}
