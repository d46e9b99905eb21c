/*
 * Drives the screen that offers a rewarded ad to keep the VPN session going, and verifies the
 * reward with the server. It binds to V2RayVpnService and registers itself with the shared
 * VpnAdManager, which then calls the StateListener callbacks as the ad loads, fails, pays out or
 * closes. An earned reward starts a server verification request that is retried on a timer until
 * it succeeds or runs out of attempts. The current ValidationState object and its
 * rewarded/completed flags keep late or repeated callbacks from acting twice. The result panel can
 * only be shown once both the ad has closed and verification has ended.
 */
package app.evdetec.free.ui.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.evdetec.v2ray.ang.service.V2RayVpnService;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.util.Locale;

import kotlin.Unit;
import unnamed.ValidationState;
import unnamed.DelayedRetry;
import unnamed.FailedResult;
import unnamed.AesDecryptor;
import unnamed.ResultWrapper;
import unnamed.LegacyWindowInsets;
import unnamed.ModernWindowInsets;
import unnamed.PreferenceStore;
import unnamed.WindowCompatHelper;
import unnamed.ConnectFaceUtils;
import unnamed.Api30WindowInsets;
import unnamed.VpnConnector;
import unnamed.CallHandle;
import unnamed.V2RayServiceConnection;
import unnamed.Api35WindowInsets;
import unnamed.GiftRepository;
import unnamed.ImageLoadCallback;
import unnamed.MultiTypeHolder;
import unnamed.ApiClient;
import unnamed.RemoteVpnCallbackStub;
import unnamed.SystemBarsController;
import unnamed.AppPrefs;
import unnamed.VerificationResult;
import unnamed.RewardRequest;
import unnamed.UserApi;
import unnamed.ActivityClickListener;
import unnamed.GiftStorage;
import unnamed.ItemList2;
import unnamed.AppServices;
import unnamed.ConfigStore;
import unnamed.HeaderBuilder;
import unnamed.VpnAdManager;
import unnamed.StateListener;

public final class RewardAdActivity extends AppCompatActivity implements StateListener {
    public LinearLayout rewardPrompt;
    public LinearLayout resultPrompt;
    public AppCompatTextView connectedTime;
    public AppCompatTextView totalTime;
    public AppCompatTextView serverView;
    public AppCompatTextView watchToExtend;
    public AppCompatButton showRewardButton;
    public LottieAnimationView rewardProgress;
    public AppCompatTextView resultText;
    public LottieAnimationView done;
    public LottieAnimationView failed;
    /**
     * Set outside this file once verification succeeds; read when the ad closes to pick the
     * success panel.
     */
    public boolean rewardGranted;
    /**
     * Set by retryValidation when the last verification attempt fails.
     */
    public boolean rewardFailed;
    /**
     * Lets retryValidation show the failure panel right away if the ad is already gone, instead of
     * drawing over it.
     */
    public boolean uiReady;
    /**
     * The latest verification call, kept so resetToShowButton and onDestroy can cancel it.
     */
    public CallHandle<VerificationResult> pendingRequest;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the VPN service binding; its busy flag is read here as the sign that the service is
     * bound.
     */
    public final VpnConnector connector = new VpnConnector(new RemoteVpnCallbackStub(this, (byte) 1));
    /**
     * Callbacks carry this exact object, and requestRewardAd drops any whose state is no longer
     * the current one, so stale verifications are ignored.
     */
    public ValidationState validationState = new ValidationState();
    /**
     * Only holds delayed verification retries, so clearing all its callbacks cancels pending
     * retries and nothing else.
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onRewardAdClosed() {
        // Recorded first so a verification that fails later knows it can show its result
        // immediately.
        uiReady = true;

        // Closed without a payout, so the offer goes back to its initial button state.
        if (!validationState.active) {
            resetToShowButton();
            return;
        }

        // If neither flag is set yet, verification is still running and nothing changes here;
        // retryValidation shows a failure later by checking uiReady.
        if (rewardGranted) {
            rewardPrompt.setVisibility(View.GONE);
            resultPrompt.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.your_reward_is_verified_enjoy_free_vpn));
            failed.setVisibility(View.GONE);
            done.setVisibility(View.VISIBLE);
            done.playAnimation();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1002);
        } else if (rewardFailed) {
            rewardPrompt.setVisibility(View.GONE);
            resultPrompt.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.reward_verification_failed));
            done.setVisibility(View.GONE);
            failed.setVisibility(View.VISIBLE);
            failed.playAnimation();
        }
    }

    @Override
    public final void onRewardAdFailedToLoad() {
        // Ignored once a reward is paid or the flow has ended, so a late load failure cannot
        // override the result.
        if (validationState.active || validationState.done) {
            return;
        }
        // Marking the flow complete makes a later onUserEarnedReward return early.
        validationState.done = true;
        Bundle b = new Bundle();
        b.putString("item_name", "Failed_to_load");
        AppServices.analytics().logEvent("reward_ad",b);
        rewardProgress.setVisibility(View.GONE);
        // The grant goes through the service only while it is bound; otherwise the activity is
        // treated as having no ad.
        if (connector.busy) {
            // No ad to show: grant the ad-free time through the bound VPN service instead
            try {
                ((GiftRepository) connector.connection).extendByOneHour();
                rewardPrompt.setVisibility(View.GONE);
                resultPrompt.setVisibility(View.VISIBLE);
                String template = getString(R.string.no_ads);
                MMKV mmkv = GiftStorage.store.mmkv();
                // Falls back to 3600 when no MMKV instance exists; divided by 60 for display, so
                // 3600 shows as 60.
                int adFreeSec = mmkv != null ? mmkv.decodeInt("J5nB1cSf", 3600) : 3600;
                resultText.setText(String.format(template, adFreeSec / 60));
                failed.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                done.playAnimation();
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1002);
            } catch (RemoteException e) {
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                // Logging runs in a result-style wrapper: success yields Unit, and any
                // throwable from logging itself becomes a FailureResult that is recorded
                // separately below.
                Object result;
                try {
                    e.printStackTrace();
                    crashlytics.log("RemoteException, onRewardAdFailedToLoad in Activity, code: E10007");
                    crashlytics.recordException(e);
                    result = Unit.INSTANCE;
                } catch (Throwable t) {
                    result = new FailedResult(t);
                }
                Throwable error = ResultWrapper.exceptionOrNull(result);
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                // A failed grant ends the same way as having no ad at all.
                onRewardAdUnavailable();
            }
        } else {
            onRewardAdUnavailable();
        }
    }

    @Override
    public final void onRewardAdLoaded() {
        Bundle b = new Bundle();
        b.putString("item_name", "loaded");
        AppServices.analytics().logEvent("reward_ad",b);
    }

    @Override
    public final void onUserEarnedReward() {
        // Guards against a duplicate payout callback and against payouts after the flow was reset
        // or destroyed.
        if (validationState.active || validationState.done) {
            return;
        }
        validationState.active = true;
        Bundle b = new Bundle();
        b.putString("item_name", "rewarded");
        AppServices.analytics().logEvent("reward_ad",b);
        // The first verification attempt is number 0; retryValidation counts from here.
        requestRewardAd(0, validationState);
    }

    @Override
    public final void onRewardAdUnavailable() {
        // Cancels pending work and marks the flow complete before the activity is handed to
        // ItemList2.closeActivity.
        resetToShowButton();
        ItemList2.closeActivity(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ad);
        Intent intent = new Intent(this, V2RayVpnService.class);
        intent.setAction("evdetec.START_SERVICE");
        // BIND_AUTO_CREATE starts the service if it is not running; the binding is released in
        // onDestroy only when connector reports busy.
        bindService(intent, (V2RayServiceConnection) connector.layer, BIND_AUTO_CREATE);
        int sdk = Build.VERSION.SDK_INT;
        // The display cutout setting needs API 28 or newer.
        if (sdk >= Build.VERSION_CODES.P) {
            DisplayUtils.enableCutoutMode(getWindow().getAttributes());
        }
        Window window = getWindow();
        WindowCompatHelper compatHelper = new WindowCompatHelper(getWindow().getDecorView());
        SystemBarsController insets;
        // Picks the window insets controller for the running API level, from newest to oldest.
        if (Build.VERSION.SDK_INT >= 35) {
            insets = new Api35WindowInsets(window, compatHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets = new Api30WindowInsets(window, compatHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insets = new ModernWindowInsets(window, compatHelper);
        } else {
            insets = new LegacyWindowInsets(window, compatHelper);
        }
        // Bar colours and edge-to-edge are applied only on API 30 and newer; older devices keep
        // the theme defaults.
        if (sdk >= Build.VERSION_CODES.R) {
            ConnectFaceUtils.setLightStatusBar(getWindow(), true);
            getWindow().setStatusBarColor(getColor(R.color.skyStart));
            getWindow().setNavigationBarColor(getColor(R.color.skyStart));
            insets.applyDefaults();
            insets.setBehavior(1);
        }
        // Without a session id no base URL has been set yet, and the flag download below builds
        // its address from that base URL.
        if (!ApiClient.hasSessionId()) {
            final String url = AesDecryptor.buildDomain();
            ApiClient.sessionState.baseUrl = url;
        }
        VpnAdManager ads = VpnAdManager.getInstance();
        // Removed again in onDestroy; the ad manager keeps calling this activity for as long as it
        // stays registered.
        ads.listeners.add(this);

        rewardPrompt = findViewById(R.id.reward_prompt);
        resultPrompt = findViewById(R.id.result_prompt);
        AppCompatTextView connectedStatus = findViewById(R.id.connected_status);
        connectedTime = findViewById(R.id.connected_time);
        totalTime = findViewById(R.id.total_time);
        serverView = findViewById(R.id.server);
        watchToExtend = findViewById(R.id.watch_to_extend);
        showRewardButton = findViewById(R.id.show_reward);
        rewardProgress = findViewById(R.id.reward_progress);
        resultText = findViewById(R.id.result_text);
        done = findViewById(R.id.done);
        failed = findViewById(R.id.failed);
        ((AppCompatImageView) findViewById(R.id.back)).setOnClickListener(new ActivityClickListener(this, (byte) 0));
        serverView.setText(AppPrefs.loadSelectedServer().getName());
        PreferenceStore prefs = GiftStorage.store;
        MMKV mmkv = prefs.mmkv();
        // The stored value is divided by 3600 with the default 7200, so the default text reads 2.
        watchToExtend.setText(getString(R.string.watch_ad_to_keep_vpn_connected, String.valueOf((mmkv != null ? mmkv.decodeInt("X2pL7zVw", 7200) : 7200) / 3600)));
        String template = getString(R.string.get_more_hours);
        MMKV hoursMmkv = prefs.mmkv();
        showRewardButton.setText(String.format(template, (hoursMmkv != null ? hoursMmkv.decodeInt("X2pL7zVw", 7200) : 7200) / 3600));
        showRewardButton.setOnClickListener(new ActivityClickListener(this, (byte) 1));
        String code = AppPrefs.loadSelectedServer().getCode();
        // Without a country code, no flag is set and the rest of setup is skipped.
        if (code == null || code.length() == 0) {
            return;
        }
        try {
            String res = "flag_" + code.toLowerCase(Locale.ROOT);
            int resId = getResources().getIdentifier(res, "drawable", getPackageName());
            // getIdentifier returns 0 when no bundled flag_<code> drawable exists, so the flag is
            // fetched from the server's resources path as a PNG.
            if (resId == 0) {
                RequestManager glide = Glide.with(getApplicationContext());
                String url = ApiClient.sessionState.baseUrl + "/resources/" + code.toLowerCase(Locale.ROOT) + ".png";
                RequestBuilder<Drawable> rb = glide.load(url);
                rb.into(new ImageLoadCallback(this, (byte) 1));
            } else {
                Drawable flag = getApplicationContext().getDrawable(resId);
                // Index 2 is the right-hand drawable, kept so only the left-hand flag changes.
                serverView.setCompoundDrawablesWithIntrinsicBounds(flag, null, serverView.getCompoundDrawables()[2], null);
            }
        } catch (Resources.NotFoundException e) {
            // Same logging pattern as in onRewardAdFailedToLoad; a missing flag only leaves the
            // server name without an icon.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Object result;
            try {
                e.printStackTrace();
                crashlytics.log("NotFoundException, updateServerView in Activity, code: E10008");
                crashlytics.recordException(e);
                result = Unit.INSTANCE;
            } catch (Throwable t) {
                result = new FailedResult(t);
            }
            Throwable error = ResultWrapper.exceptionOrNull(result);
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Pending retries would otherwise fire requests after the activity is gone.
        retryHandler.removeCallbacksAndMessages(null);

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        // Any ad callback that still arrives now returns early at the completed check.
        validationState.done = true;
        VpnAdManager ads = VpnAdManager.getInstance();
        ads.listeners.remove(this);
        // Clears the manager's active flag only when no other listener is still registered.
        if (ads.listeners.isEmpty()) {
            ads.rewardShowing = false;
        }
        if (connector.busy) {
            connector.unbindVpnService(this);
        }
        super.onDestroy();
    }

    /**
     * Returns the screen to its pre-ad state and ends the current flow, so callbacks tied to
     * validationState are ignored afterward.
     */
    public final void resetToShowButton() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        retryHandler.removeCallbacksAndMessages(null);
        validationState.done = true;
        rewardProgress.setVisibility(View.GONE);
        showRewardButton.setVisibility(View.VISIBLE);
        showRewardButton.setClickable(true);
    }

    public final void requestRewardAd(int attempt, ValidationState state) {
        // Drops the call if the activity is destroyed or the callback belongs to a replaced
        // ValidationState.
        if (isDestroyed() || validationState != state) {
            return;
        }

        UserApi api = ApiClient.userApi;
        String app = AppServices.config().appId;
        String device = HeaderBuilder.deviceId();
        String token = ConfigStore.token();
        CallHandle<VerificationResult> request = api.requestReward(app, device, new RewardRequest(token, attempt));
        // Stored before enqueue so a cancel issued during the callback still reaches this request.
        this.pendingRequest = request;
        // The callback carries the state and attempt number so a failure can be passed on to
        // retryValidation with the right count.
        request.enqueue(new MultiTypeHolder(this, state, attempt, (byte) 9));
    }

    // Retries the verification up to three attempts before reporting failure
    public final void retryValidation(int attempt, ValidationState state) {
        // Attempts are numbered from 0: attempts 0 and 1 each schedule another try after 2000 ms,
        // and attempt 2 fails because 2 + 1 is not below 3.
        if (attempt + 1 < 3) {
            retryHandler.postDelayed(new DelayedRetry(this, attempt, state, (byte) 5), 2000L);
            return;
        }

        // Marking the state complete makes any further ad callbacks for it return early.
        state.done = true;
        rewardFailed = true;
        // If the ad is still on screen, onRewardAdClosed shows the failure panel later by reading
        // rewardFailed.
        if (uiReady) {
            rewardPrompt.setVisibility(View.GONE);
            resultPrompt.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.reward_verification_failed));
            done.setVisibility(View.GONE);
            failed.setVisibility(View.VISIBLE);
            failed.playAnimation();
        }
    }
}
