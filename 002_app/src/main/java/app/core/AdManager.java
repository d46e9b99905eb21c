/*
 * Loads and shows Google Mobile Ads full-screen interstitials, a second interstitial used as an
 * app-open ad, and native ads, always working against the activity that NetApplication reports as
 * current. Ad unit ids are read from AppSettings preferences under "interstitial",
 * "interstitialOA" and "nativeHome". Each loaded full-screen ad sits in a field until it is shown,
 * fails to show or is dismissed, then the field is cleared so the next load can run. Interstitial
 * loads retry on failure and reload after a dismissal. setAdContainer must supply the native
 * container before a native ad arrives, and setPendingShow lets an interstitial that is still
 * loading be shown as soon as it loads.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.R;
import com.selvirio.vpn.ui.activities.MainActivity;
import com.selvirio.vpn.ui.activities.SplashActivity;
import com.selvirio.vpn.ui.views.smooth.NetCloseView;
import com.selvirio.vpn.ui.views.smooth.NetTextView;

import java.util.Locale;
import java.util.Random;

public class AdManager {

    /**
     * Static so the static native-ad callbacks can reach it. It keeps pointing at whatever
     * container was last passed to setAdContainer, so a recreated activity has to set it again.
     */
    @SuppressLint("StaticFieldLeak")
    private static ViewGroup adContainer;

    /**
     * Loaded interstitial. It is non-null only from a successful load until the ad is shown, fails
     * to show, is dismissed or fails to load, and its null state is what lets loadInterstitial
     * start a new request.
     */
    private InterstitialAd interstitialAd;
    /**
     * Loaded app-open ad with the same lifetime rule. loadOpenAd does nothing while it is
     * non-null.
     */
    private InterstitialAd openAppAd;
    /**
     * Cleared by disableOpenAd. After that, showOpenAd shows only when
     * AppSettings.isShowOpenAppWhenLoaded() is true.
     */
    private boolean openAdAllowed = true;
    private boolean adDisabled = false;
    private boolean adsLoaded = false;
    /**
     * Consecutive interstitial load failures. When it reaches maxFailures, immediate retries stop
     * and it resets to 0, so a later explicit load gets a fresh set of tries.
     */
    private int loadFailures = 0;
    private final int maxFailures=4;
    /**
     * Open-ad retries since the last successful load. Only onAdLoaded resets it to 0.
     */
    private int retryCount=0;
    private final int maxRetries=3;

    private final int minCount = 0;
    private final int maxCount = 4;
    private int zeroCount = 0;

    private final int fourCount = 4;
    /**
     * Set by setPendingShow, checked in the interstitial onAdLoaded, and cleared at the start of
     * every showInterstitial call.
     */
    boolean pendingShow = false;
    /**
     * Keeps loadInterstitial from starting overlapping requests. It stays true from the request
     * until either load callback runs.
     */
    boolean loading = false;

    /**
     * Shows the app-open ad only when one is loaded, NetApplication.isAdsPaused() returns true,
     * and open ads are still allowed or the show-when-loaded setting is on. Pending splash
     * callbacks are cancelled first, when loading at splash is enabled and the current activity is
     * a live SplashActivity, even if no ad ends up shown.
     */
    private void showOpenAd() {
        if (AppSettings.isLoadAtSplash() && NetApplication.getInstance().getCurrentActivity() instanceof SplashActivity && !NetApplication.getInstance().getCurrentActivity().isDestroyed()) {
            ((SplashActivity) NetApplication.getInstance().getCurrentActivity()).cancelPendingCallbacks();
        }
        if (openAppAd != null) {
            if (NetApplication.isAdsPaused()) {
                if (openAdAllowed || AppSettings.isShowOpenAppWhenLoaded()) {
                    openAppAd.show(NetApplication.getInstance().getCurrentActivity());
                }
            }
        }
    }


    /**
     * Receives each loaded native ad. It inflates and fills the ad layout only while MainActivity
     * or SplashActivity is current; otherwise the ad is not displayed. Every call adds another
     * child and removes nothing already in the container.
     */
    private static void showNativeAd(NativeAd ad) {
        if (NetApplication.getInstance().getCurrentActivity() instanceof MainActivity || NetApplication.getInstance().getCurrentActivity() instanceof SplashActivity) {
            adContainer.setVisibility(View.VISIBLE);

            // Inflated with attachToRoot false so the container's layout params apply; the view is
            // attached explicitly once it is populated.
            @SuppressLint("InflateParams") View view = NetApplication.getInstance().getCurrentActivity().getLayoutInflater()
                    .inflate(R.layout.only_native_ad_view, adContainer, false);
            NativeAdView adView = view.findViewById(R.id.ad_view);
            populateNativeAdView(NetApplication.getInstance().getCurrentActivity(), ad, adView);
            adContainer.addView(view);
        }
    }


    /**
     * Binds the native ad's assets to the view and arms a countdown on the close button. Nothing
     * happens for a destroyed activity. On the splash screen it cancels that screen's pending
     * callbacks.
     */
    private static void populateNativeAdView(Activity activity, NativeAd nativeAd, NativeAdView adView) {

        if (!activity.isDestroyed()) {
            if (activity instanceof SplashActivity) {
                ((SplashActivity) activity).cancelPendingCallbacks();
            }

            MediaView mediaView = adView.findViewById(R.id.ad_media);

            // FIT_CENTER keeps the whole media visible inside the view.
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

            adView.setMediaView(mediaView);

            NetCloseView adClose = adView.findViewById(R.id.ad_close);
            // Stays disabled until the countdown ends, shown red with the remaining seconds until
            // then.
            adClose.setEnabled(false);

            Handler handler = new Handler();
            // A one-element array lets the anonymous Runnable decrement a value captured from this
            // scope. It starts at the configured skip seconds.
            final int[] countdown = {AppSettings.getOpenAppSkip()};
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adClose.getLayoutParams();
            // Puts the close button in the top-left or top-right corner at random, swapping the
            // alignment rule and mirroring the 8 dp margins.
            if (new Random().nextBoolean()) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), 0, 0);
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, AppUtils.dpToPx(8.0F), AppUtils.dpToPx(8.0F), 0);
            }

            adClose.setLayoutParams(layoutParams);
            // The label starts at the full skip count, before the first one-second tick.
            adClose.setText(String.format(Locale.ENGLISH, "%d", countdown[0]));
            adClose.setColor(ContextCompat.getColor(NetApplication.getInstance(), R.color.red));
            adClose.setTextColor(ContextCompat.getColor(NetApplication.getInstance(), R.color.bright));


            // Counts down once per second before the close button becomes usable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Decrements before comparing. With a skip of 3 the label shows 3, then 2
                    // after one second and 1 after two, and the button is enabled after three.
                    // Enabling happens only when the count reaches exactly 0.
                    final int skipCount = --countdown[0];
                    if (skipCount == 0) {
                        // Closing only hides the container and leaves the ad view attached. On the
                        // splash screen it also hands control back through onAdDismissed.
                        adClose.setOnClickListener((view) -> {
                            adContainer.setVisibility(View.GONE);
                            if (activity instanceof SplashActivity) {
                                ((SplashActivity) activity).onAdDismissed();
                            }
                        });

                        adClose.setColor(ContextCompat.getColor(NetApplication.getInstance(), R.color.green));
                        adClose.setEnabled(true);
                        adClose.setTextColor(ContextCompat.getColor(NetApplication.getInstance(), R.color.dark));
                        adClose.setText("");

                    } else {
                        adClose.setText(String.format(Locale.ENGLISH, "%d", skipCount));
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);


            // Makes image children that the SDK adds to the media view adjust their bounds, so
            // they keep their aspect ratio.
            mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });

            // Asset views are registered with NativeAdView before setNativeAd, so the SDK can
            // associate clicks and impressions with them.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body keeps its space (INVISIBLE), and so does a missing call to action,
            // while a missing icon collapses its space (GONE).
            if (adView.getBodyView() != null) {
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((NetTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Called only after every asset view is registered and filled.
            adView.setNativeAd(nativeAd);

            VideoController videoController = nativeAd.getMediaContent().getVideoController();

            if (videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }
    }

    /**
     * Starts one interstitial request when none is in flight and none is held; otherwise it
     * returns with no effect. On load it stores the ad and, if a show was requested meanwhile,
     * shows it right away. On failure it retries at once against the current activity.
     */
    public void loadInterstitial(Activity activity) {
        if (!loading) {
            if (interstitialAd == null) {
                loading = true;
                InterstitialAd.load(activity, AppSettings.getPreference("interstitial"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        loading = false;
                        if (pendingShow) {
                            showInterstitial();
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal is the only path that preloads the next interstitial.
                                // The shown and failed-to-show callbacks only clear the field.
                                super.onAdDismissedFullScreenContent();
                                interstitialAd = null;
                                loadInterstitial(NetApplication.getInstance().getCurrentActivity());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                interstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                        interstitialAd = null;
                        loading = false;
                        // With maxFailures at 4, failures one to three each trigger an immediate
                        // reload, and the fourth resets the count to 0 and stops.
                        loadFailures++;
                        if (loadFailures < maxFailures) {
                            loadInterstitial(NetApplication.getInstance().getCurrentActivity());
                        } else {
                            loadFailures = 0;
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the app-open ad if none is held and passes it to showOpenAd as soon as it loads.
     * toSplash decides whether a dismissal returns control to a current SplashActivity.
     */
    public void loadOpenAd(Activity activity, boolean toSplash) {
        if (openAppAd == null) {
            InterstitialAd.load(activity, AppSettings.getPreference("interstitialOA"), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    retryCount = 0;
                    openAppAd = ad;
                    showOpenAd();

                    openAppAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            openAppAd = null;
                            if (toSplash) {
                                if (NetApplication.getInstance().getCurrentActivity() instanceof SplashActivity) {
                                    ((SplashActivity) NetApplication.getInstance().getCurrentActivity()).onAdDismissed();
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            openAppAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            openAppAd = null;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                    openAppAd = null;
                    // The retry starts before retryCount is incremented. Because only a successful
                    // load resets the count, once three retries have failed, later failures do not
                    // retry until some load succeeds.
                    if (retryCount < maxRetries) {
                        loadOpenAd(activity, toSplash);
                        retryCount++;
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the current activity is alive, isAdsPaused() returns true and an
     * interstitial is held. With no ad held it starts a load and returns false. pendingShow is
     * cleared first, so any show attempt drops a deferred request.
     */
    public boolean showInterstitial() {

        pendingShow = false;

        if (!NetApplication.getInstance().getCurrentActivity().isDestroyed()) {
            if (NetApplication.isAdsPaused()) {
                if (interstitialAd != null) {
                    // Notifies MainActivity just before the ad takes the screen.
                    if (NetApplication.getInstance().getCurrentActivity() instanceof MainActivity)
                        ((MainActivity) NetApplication.getInstance().getCurrentActivity()).onInterstitialShow();
                    interstitialAd.show(NetApplication.getInstance().getCurrentActivity());
                    return true;
                } else {
                    loadInterstitial(NetApplication.getInstance().getCurrentActivity());
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    public void disableOpenAd() {
        openAdAllowed = false;
    }

    /**
     * Builds a new AdLoader on each call and routes every returned native ad to showNativeAd.
     * Video starts muted, media is requested in landscape ratio, and AdChoices sits in the
     * top-left corner.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(NetApplication.getInstance(), AppSettings.getPreference("nativeHome"));
        builder.forNativeAd(AdManager::showNativeAd);

        VideoOptions videoOption = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                .setRequestCustomMuteThisAd(true).setVideoOptions(videoOption).build();
        builder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Must be called before loadNativeAd delivers an ad, because showNativeAd uses adContainer
     * directly.
     */
    public void setAdContainer(ViewGroup container) {
        adContainer = container;
    }

    public void setPendingShow() {
        pendingShow = true;
    }
}
