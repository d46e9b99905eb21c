/*
 * On every window focus change it first calls li2.a. It then reads the current value from the
 * shared y9 instance. Only when that value differs from the stored b does it store it; if a is
 * set, it also passes it to y9 and to the FocusObserver, if there is one.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
   public final android.app.Application application;
   public final android.app.Activity activity;

   public WindowFocusListener(android.app.Application application, android.app.Activity activity) {
      this.application = application;
      this.activity = activity;
   }

   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      ads_mobile_sdk.li2.a();
      ads_mobile_sdk.y9 tracker = ads_mobile_sdk.y9.d_2;
      boolean focused = tracker.a();
      boolean previous = tracker.b;
      if (previous != focused) {
         tracker.b = focused;
         boolean started = tracker.a;
         if (started) {
            tracker.a(focused);
            FocusObserver observer = tracker.c;
            if (observer != null) {
               observer.onFocusChanged(focused);
            }
         }
      }

   }
}
