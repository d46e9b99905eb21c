/*
 * Builds the view that displays a loaded native ad inside an activity, and hands back the same
 * view on later calls while the activity and style stay the same. createView must run on the main
 * thread. It fills a template from values read off the ad plus a media view, wraps it in a
 * TemplateAdView that registers each asset view, and binds the ad. The last view, activity and
 * style are remembered, with the view and activity held only weakly.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

import java.lang.ref.WeakReference;

public final class NativeAdPresenter extends BaseAdPresenter implements NativeAdViewFactory {
    public WeakReference viewRef = new WeakReference<>(null);
    public WeakReference activityRef = new WeakReference<>(null);
    public OverlayStyle style;

    @Override
    public final View createView(Activity activity, OverlayStyle style) {
        // Off the main thread the method logs an error and returns null instead of building views.
        if (!HeaderBuilder.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            AdLogger.error("Ad views must be created on the main thread");
            return null;
        }
        checkState();
        View existingAdView = (View) this.viewRef.get();
        // A view already attached to a parent cannot be rebuilt for another activity or style. The
        // caller has to detach it first and gets null until then.
        if ((existingAdView != null ? existingAdView.getParent() : null) != null && (this.activityRef.get() != activity || !HeaderBuilder.areEqual(this.style, style))) {
            AdLogger.error("Native presentation is attached; detach it before changing Activity or style");
            return null;
        }
        // Style is compared with the argument as passed, before any default is substituted, so a
        // null style matches a previous null style.
        if (this.activityRef.get() == activity && HeaderBuilder.areEqual(this.style, style)) {
            View existingAdView2 = (View) this.viewRef.get();
            if (existingAdView2 != null) {
                return existingAdView2;
            }
        }
        ads_mobile_sdk.y42 generator = (ads_mobile_sdk.y42) this.ad;
        ads_mobile_sdk.sa mediaContent = generator.p;
        ChoicesView adChoicesView = new ChoicesView(activity);
        AdMediaView mediaView = new AdMediaView(activity);
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaView.setMediaContent(mediaContent);
        OverlayStyle overlayStyle = style;
        // A null style falls back to a default derived from the activity.
        if (overlayStyle == null) {
            overlayStyle = ContinuationUtils.defaultStyle(activity);
        }
        String headline = generator.d;
        String descriptor = generator.h;
        String descriptionOrLaunchIntent = generator.f;
        String bodyText = generator.g;
        TaskHolder taskHolder = generator.m;
        BitmapDrawable drawable = taskHolder != null ? (BitmapDrawable) taskHolder.image : null;
        ads_mobile_sdk.ho1 nativeAdState = ((InternalNativeAd) mediaContent.a).r;
        AdMediaView mediaViewOrNull = null;
        // mediaViewOrNull stays null, and the template gets no media view, only when
        // nativeAdState.e is false and no mediaSource is found.
        if (!nativeAdState.e) {
            ads_mobile_sdk.lp1 mediaInfo = nativeAdState.a.f;
            Object mediaSource;
            if (mediaInfo != null) {
                mediaSource = mediaInfo.a;
            } else {
                mediaSource = null;
            }
            if (mediaSource != null) {
                mediaViewOrNull = mediaView;
            }
        } else {
            mediaViewOrNull = mediaView;
        }
        TemplateViews viewBindings = ContinuationUtils.buildTemplate(activity, overlayStyle, headline, descriptor, descriptionOrLaunchIntent, bodyText, drawable, mediaViewOrNull, adChoicesView);
        View root = viewBindings.root;
        TemplateAdView adView = new TemplateAdView(activity);
        // The wrapper copies the template root's layout direction so both lay out the same way.
        int layoutDirection = root.getLayoutDirection();
        adView.setLayoutDirection(layoutDirection);
        adView.addView(root);
        adView.setHeadlineView(viewBindings.headline);
        TextView advertiserView = viewBindings.advertiser;
        // Optional asset views are registered only when the template created them.
        if (advertiserView != null) {
            adView.setAdvertiserView(advertiserView);
        }
        ImageView iconView = viewBindings.icon;
        if (iconView != null) {
            adView.setIconView(iconView);
        }
        TextView bodyView = viewBindings.body;
        if (bodyView != null) {
            adView.setBodyView(bodyView);
        }
        Button callToActionButton = viewBindings.callToAction;
        if (callToActionButton != null) {
            adView.setCallToActionView(callToActionButton);
        }
        adView.setAdChoicesView(adChoicesView);
        adView.bindAd(generator, mediaView);
        // Weak references let the view and activity be collected. Once they are cleared, the cache
        // check fails and the next call builds a new view.
        this.viewRef = new WeakReference<>(adView);
        this.activityRef = new WeakReference<>(activity);
        this.style = style;
        return adView;
    }

    public NativeAdPresenter(AdRequestContext requestContext, AdCallbacks callbacks, long startTime, long endTime, String id) {
        super(requestContext, callbacks, startTime, endTime, id);
    }
}
