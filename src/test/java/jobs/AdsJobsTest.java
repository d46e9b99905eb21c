/*
 * Jobs 1, 10, 11 and 15 through the app as the host starts it: app start (what NetApplication sets
 * up), gifts earned with rewarded ads on the main screen, extending a session from RewardAdActivity
 * with the reward verified by the backend replacement, and the ad privacy row. The ads stand-in
 * credits a reward on the server only when a test sets ads.ssv.url / ads.ssv.secret (test-only).
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.evdetec.free.NetApplication;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RewardAdActivity;
import app.evdetec.v2ray.ang.service.V2RayVpnService;
import unnamed.ConfigStore;
import app.host.AppHost;
import com.selvirio.vpn.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.GiftRepository;
import unnamed.VpnConnector;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        // The device has already granted the app VPN permission.
        ShadowVpnService.setPrepareResult(null);
        // Each test is a fresh start of the app; Robolectric keeps the app's statics between tests.
        unnamed.AppServices.appState().sessionLoaded = false;
        host = new AppHost().startBackend().startProviders();
    }

    @After
    public void stop() {
        System.clearProperty("ads.ssv.url");
        System.clearProperty("ads.ssv.secret");
        System.clearProperty("ump.privacyOptionsRequired");
        // The next test is a fresh start of the app, whose NetApplication sets up the ads again.
        unnamed.AdManager.adListener = null;
        unnamed.AdManager.adCache = null;
        unnamed.AdManager.initStatus.setValue(unnamed.InitStatus.Unresolved);
        unnamed.AdManager.config.setValue(snapshot("", java.util.Map.of()));
    }

    private NewSchoolActivity mainScreen() {
        host.launch();
        host.pump();
        host.waitFor(60000, () -> host.current() instanceof NewSchoolActivity && ((NewSchoolActivity) host.current()).mainScreenShown);
        NewSchoolActivity main = (NewSchoolActivity) host.current();
        assertTrue("main screen shown", main.mainScreenShown);
        return main;
    }

    /** Test-only: the ads stand-in credits rewards on the backend replacement, as the ad network's callback would. */
    private void adNetworkCreditsRewards() {
        System.setProperty("ads.ssv.url", host.backend().baseUrl() + "/api/v4/reward/grant");
        System.setProperty("ads.ssv.secret", "71bc5d6335e5b9ef0ab4c8b74e13c540");
    }

    private static GiftRepository service(NewSchoolActivity main) {
        return (GiftRepository) ((VpnConnector) main.connectionController.primary).connection;
    }

    @Test
    public void giftEarnedWithRewardedAdAddsHours() throws Exception {
        adNetworkCreditsRewards();
        NewSchoolActivity main = mainScreen();
        ViewGroup gifts = main.findViewById(R.id.gift_holder);
        host.waitFor(10000, () -> gifts.getChildCount() > 0);
        assertEquals(3, gifts.getChildCount());
        host.tap("gift_button");
        host.waitFor(30000, () -> main.remainingGifts == 1);
        assertEquals(Integer.valueOf(1), main.remainingGifts);
        assertEquals("Done", ((TextView) gifts.getChildAt(0).findViewById(R.id.gift_button_text)).getText().toString());
        assertEquals(1, service(main).getSelectedIndex());
    }

    // Job 10 with a session that offers two gift tiers: one row each.
    @Test
    public void aSessionWithTwoGiftTiersShowsTwoRows() {
        host.backend().api().sessionSettings().getAsJsonArray("gifts").remove(2);
        NewSchoolActivity main = mainScreen();
        ViewGroup gifts = main.findViewById(R.id.gift_holder);
        host.waitFor(10000, () -> gifts.getChildCount() > 0);
        assertEquals(2, gifts.getChildCount());
        assertEquals("Watch AD", ((TextView) gifts.getChildAt(0).findViewById(R.id.gift_button_text)).getText().toString());
    }

    /** Taps the "session ending soon" notification: its intent opens RewardAdActivity to extend the session. */
    private RewardAdActivity openExtendFromNotification() {
        Intent extend = new Intent("EXTEND_VPN_SESSION").setClassName("com.selvirio.vpn", "app.evdetec.free.ui.activities.RewardAdActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("fromNotification", true);
        host.current().getApplication().startActivity(extend);
        host.pump();
        assertTrue(host.current() instanceof RewardAdActivity);
        RewardAdActivity reward = (RewardAdActivity) host.current();
        host.waitFor(10000, () -> reward.connector.busy);
        assertTrue("bound to the VPN service", reward.connector.busy);
        return reward;
    }

    @Test
    public void extendSessionWithVerifiedRewardAddsTime() {
        adNetworkCreditsRewards();
        mainScreen();
        RewardAdActivity reward = openExtendFromNotification();
        V2RayVpnService service = ((unnamed.VpnBinder) reward.connector.connection).service;
        int before = service.elapsedSeconds;
        host.tap("show_reward");
        host.waitFor(30000, () -> reward.resultPrompt.getVisibility() == View.VISIBLE);
        assertEquals(reward.getString(R.string.your_reward_is_verified_enjoy_free_vpn), reward.resultText.getText().toString());
        assertEquals(before + 7200, service.elapsedSeconds);
    }

    @Test
    public void extendSessionWithRejectedTokenAddsNoTime() {
        adNetworkCreditsRewards();
        mainScreen();
        // The reward is granted on the server, but the check carries a token the server rejects.
        ConfigStore.prefs.mmkv().encode("token", "forged.token.value");
        RewardAdActivity reward = openExtendFromNotification();
        V2RayVpnService service = ((unnamed.VpnBinder) reward.connector.connection).service;
        int before = service.elapsedSeconds;
        host.tap("show_reward");
        host.waitFor(30000, () -> reward.resultPrompt.getVisibility() == View.VISIBLE);
        assertEquals(reward.getString(R.string.reward_verification_failed), reward.resultText.getText().toString());
        assertFalse(reward.rewardGranted);
        assertEquals(before, service.elapsedSeconds);
    }

    @Test
    public void appStartSetsUpReportingAdsAndFollowsActivities() {
        NewSchoolActivity main = mainScreen();
        NetApplication app = (NetApplication) main.getApplication();
        assertNotNull(unnamed.WorldwideReporter.instance);
        assertNotNull(unnamed.AdManager.adListener);
        assertNotNull(NetApplication.analytics);
        // The ads pipeline was wired from the ad units of the session, and its bootstrap finished.
        assertTrue(unnamed.AdManager2.initialized);
        assertTrue(unnamed.AdsSdk.state.getValue() instanceof unnamed.BootstrapReady);
        assertTrue(unnamed.AdsManager.getInstance(app).initialized);
        assertEquals(main, app.currentActivity);
    }

    @Test
    public void appStartBootstrapsTheInHouseAdsFromTheBackend() throws Exception {
        mainScreen();
        host.waitFor(15000, () -> unnamed.AdManager.initStatus.getValue() == unnamed.InitStatus.Network);
        assertEquals(unnamed.InitStatus.Network, unnamed.AdManager.initStatus.getValue());
        // The orchestrator took the ad server's config, with the ad server on the backend.
        unnamed.AdConfigSnapshot config = unnamed.AdManager.config.getValue();
        assertEquals("r1", config.getRevision());
        assertTrue(config.getPlacements().containsKey(new unnamed.CapKey("connect_interstitial")));
        assertEquals(host.backend().baseUrl() + "/ads/v1/", config.getSettings().baseUrl);
        // Loads no longer wait: the init task ended ready.
        assertTrue(unnamed.AdManager.initState.getCompleted() instanceof unnamed.InitReady);
    }

    /** A finger tap on a view: down, then up at the same point. */
    private void fingerTap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    @Test
    public void adPrivacyRowShownWhenRequiredAndOpensTheForm() {
        // Test-only: the consent platform offers privacy options to this user.
        System.setProperty("ump.privacyOptionsRequired", "true");
        NewSchoolActivity main = mainScreen();
        View row = main.findViewById(R.id.menu_ad_privacy);
        host.waitFor(5000, () -> row.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.getVisibility());
        host.tap("menu");
        fingerTap(row);
        // The row closes the menu and hands over to the platform's privacy options form.
        assertFalse(main.panelShown);
        boolean opened = NetApplication.analytics.loggedEvents().stream().anyMatch(e ->
                e.first.equals("menu_item_click") && "ad_privacy".equals(e.second.getString("item_name")));
        assertTrue("ad privacy row opened", opened);
    }

    @Test
    public void rewardedAdNeedsAnAccountToCreditTheRewardTo() {
        NewSchoolActivity main = mainScreen();
        ConfigStore.prefs.mmkv().encode("USER_ID", "");
        boolean[] answer = {true};
        unnamed.AdManager2.requestAd(main, "vpn_extension_rewarded", () -> kotlin.Unit.INSTANCE, shown -> {
            answer[0] = shown;
            return kotlin.Unit.INSTANCE;
        });
        assertFalse("no ad without a user id to credit", answer[0]);
    }

    @Test
    public void resetPlacementInvalidatesLoadsStartedBefore() {
        unnamed.PlacementKey before = unnamed.AdManager.createKey("vpn_extension_rewarded", unnamed.AdFormat.Rewarded, null);
        unnamed.AdManager.resetPlacement("vpn_extension_rewarded", null);
        unnamed.PlacementKey after = unnamed.AdManager.createKey("vpn_extension_rewarded", unnamed.AdFormat.Rewarded, null);
        // A load holding the old token no longer matches its slot.
        assertEquals(Long.parseLong(before.getExtras().get("loadToken")) + 1, Long.parseLong(after.getExtras().get("loadToken")));
    }

    // In-house ad rules of AdManager and its orchestrator, with the in-house provider as the orchestrator sees it.

    private static unnamed.AdConfigSnapshot snapshot(String revision, java.util.Map<unnamed.CapKey, unnamed.PlacementConfig> placements) {
        return new unnamed.AdConfigSnapshot(revision, true, placements,
                new unnamed.WaterfallConfig(java.util.List.of(unnamed.AdProvider.InHouse), false, java.util.Set.of()),
                new unnamed.ServiceSettings("http://127.0.0.1:1/ads/v1/", 900, 5000, "token", 0));
    }

    private static java.util.Map<unnamed.CapKey, unnamed.PlacementConfig> placements(long bannerCooldown) {
        return java.util.Map.of(
                new unnamed.CapKey("home_banner"), new unnamed.PlacementConfig(unnamed.AdFormat.Banner, "", "zone_home_banner", java.util.List.of(), 0, bannerCooldown),
                new unnamed.CapKey("connect_interstitial"), new unnamed.PlacementConfig(unnamed.AdFormat.Interstitial, "", "zone_connect_interstitial", java.util.List.of(), 5, 60));
    }

    /** An in-house ad as the provider hands it over. */
    static final class HouseAd implements unnamed.LoadedAd {
        final String placement;
        final unnamed.AdFormat format;
        final long expiresAt;
        boolean destroyed;
        unnamed.AdLifecycleListener listener;

        HouseAd(String placement, unnamed.AdFormat format, long expiresAt) {
            this.placement = placement;
            this.format = format;
            this.expiresAt = expiresAt;
        }

        public String getPlacementId() { return placement; }
        public unnamed.AdFormat getFormat() { return format; }
        public java.util.Map<String, String> getMetadata() { return java.util.Map.of(); }
        public void setEventListener(unnamed.AdLifecycleListener l) { listener = l; }
        public unnamed.AdProvider getProvider() { return unnamed.AdProvider.InHouse; }
        public long getExpiresAtMillis() { return expiresAt; }
        public void destroy() { destroyed = true; }
    }

    /** The in-house provider: a fresh ad per load (lifetime ms), after running duringLoad. */
    static final class House implements unnamed.ProviderSet {
        final java.util.List<HouseAd> served = new java.util.ArrayList<>();
        long lifetimeMs = 60_000;
        Runnable duringLoad = () -> { };

        public unnamed.AdProvider getProvider() { return unnamed.AdProvider.InHouse; }

        public Object load(unnamed.LoadRequest request, kotlin.coroutines.Continuation<? super unnamed.ProviderLoadResult> c) {
            duringLoad.run();
            HouseAd ad = new HouseAd(request.getPlacementId(), request.getFormat(), System.currentTimeMillis() + lifetimeMs);
            served.add(ad);
            return new unnamed.ProviderLoadSuccess(ad);
        }
    }

    /** AdManager as the app start leaves it: a session, an orchestrator with the provider, a finished init task. */
    private House adsReady(unnamed.AdConfigSnapshot config) {
        House house = new House();
        unnamed.AdManager.session = new unnamed.AdSession() {
            public unnamed.AdEvents getEvents() { return e -> { }; }
            public unnamed.NativeDefaults getNativeDefaults() { return null; }
            public unnamed.AdmobProviderConfig getAdmobConfig() { return null; }
            public void prepareAdMob() { }
        };
        unnamed.AdManager.adCache = new unnamed.AdOrchestrator(new java.util.ArrayList<>(java.util.List.of(house)), config,
                new unnamed.EventDispatcher(), new unnamed.ServiceLocator() { });
        unnamed.AdManager.initState = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(unnamed.InitReady.INSTANCE);
        assertTrue(unnamed.AdManager.applyConfig(config));
        return house;
    }

    private static Object load(String placement) throws InterruptedException {
        return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, c) -> unnamed.AdManager.loadAdWithDeadline(placement, null, null, new unnamed.AdRequestOptions(), c));
    }

    private static String reason(Object result) {
        return ((unnamed.ProviderFailure) result).reason;
    }

    @Test
    public void loadsNeedTheBootstrapAndAKnownPlacement() throws Exception {
        House house = adsReady(snapshot("t1", placements(0)));
        unnamed.AdManager.initState = null;
        assertEquals("library_not_initialized", reason(load("home_banner")));
        unnamed.AdManager.initState = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(new unnamed.ErrorResult("bootstrap_network"));
        assertEquals("bootstrap_failed", reason(load("home_banner")));
        unnamed.AdManager.initState = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(unnamed.InitReady.INSTANCE);
        assertEquals("placement_missing", reason(load("servers_native")));
        assertTrue("no provider asked", house.served.isEmpty());
    }

    @Test
    public void aShownAdPutsItsPlacementInCooldown() throws Exception {
        House house = adsReady(snapshot("t1", placements(0)));
        unnamed.AdLoadResolvedSuccess first = (unnamed.AdLoadResolvedSuccess) load("connect_interstitial");
        ((HouseAd) first.loader.ad).listener.onShowStarted();
        first.loader.release();
        // Within the placement's 60 s after a show, no load reaches the provider.
        assertEquals("CooldownActive", reason(load("connect_interstitial")));
        assertEquals(1, house.served.size());
    }

    @Test
    public void resetDuringALoadReleasesItsAdAndReleaseKeepsTheToken() throws Exception {
        House house = adsReady(snapshot("t1", placements(0)));
        house.duringLoad = () -> unnamed.AdManager.resetPlacement("home_banner", null);
        unnamed.ProviderFailure dropped = (unnamed.ProviderFailure) load("home_banner");
        assertEquals("instance_released", ((unnamed.ProviderError) dropped.cause).getCode());
        assertTrue("the load's ad is destroyed", house.served.get(0).destroyed);
        assertEquals(null, unnamed.AdManager.getCachedAd("home_banner"));

        house.duringLoad = () -> { };
        assertTrue(load("home_banner") instanceof unnamed.AdLoadResolvedSuccess);
        String token = unnamed.AdManager.createKey("home_banner", unnamed.AdFormat.Banner, null).getExtras().get("loadToken");
        unnamed.AdManager.releasePlacement("home_banner", new unnamed.ReleaseOptions());
        assertTrue("the released ad is destroyed", house.served.get(1).destroyed);
        assertEquals(token, unnamed.AdManager.createKey("home_banner", unnamed.AdFormat.Banner, null).getExtras().get("loadToken"));
    }

    @Test
    public void cachedAdsServeTheirRevisionAndExpireWithIt() throws Exception {
        House house = adsReady(snapshot("t1", placements(0)));
        unnamed.AdLoadResolvedSuccess first = (unnamed.AdLoadResolvedSuccess) load("home_banner");
        unnamed.AdLoadResolvedSuccess again = (unnamed.AdLoadResolvedSuccess) load("home_banner");
        assertFalse(first.fromCache);
        assertTrue(again.fromCache);
        assertEquals(first.loader.ad, unnamed.AdManager.getCachedAd("home_banner").ad);
        assertEquals(1, house.served.size());

        // Changed content needs a new revision; a new revision drops the cached ad.
        assertFalse(unnamed.AdManager.applyConfig(snapshot("t1", placements(30))));
        assertTrue(unnamed.AdManager.applyConfig(snapshot("t2", placements(30))));
        assertTrue(house.served.get(0).destroyed);
        assertEquals(null, unnamed.AdManager.getCachedAd("home_banner"));

        // An ad handed over already expired breaks the provider contract and is not kept.
        house.lifetimeMs = -1;
        unnamed.ProviderFailure expired = (unnamed.ProviderFailure) load("home_banner");
        assertEquals("provider_contract_violation", ((unnamed.ProviderError) expired.cause).getCode());
        assertTrue(house.served.get(1).destroyed);
    }
}
