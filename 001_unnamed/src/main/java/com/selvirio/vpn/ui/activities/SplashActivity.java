/*
 * Runs the app's launch screen. It binds to the VPN service, and if the bound service passes its
 * readiness checks it either shows an open-app ad or goes straight to MainActivity. Otherwise it
 * registers a guest account or logs in (with stored credentials or a Google ID token), shows any
 * server message dialog, and loads the returned server groups on a background task. Each
 * asynchronous step, along with the splash animation, the ad callbacks and the VPN status
 * broadcasts, sets a boolean flag and calls tryLaunchMain, which starts MainActivity once every
 * required flag is true. A shared retryCount caps the login retries at 10, after which a manual
 * retry button appears.
 */
package com.selvirio.vpn.ui.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;
import com.selvirio.vpn.NetApplication;
import com.selvirio.vpn.R;
import com.selvirio.vpn.api.models.SmartServerGroupModel;
import com.selvirio.vpn.api.models.requests.LoginRequest;
import com.selvirio.vpn.api.models.requests.RegisterGuestRequest;
import com.selvirio.vpn.api.models.responses.ServersResponse;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import common.AdConfig.AdType;
import app.core.AppSettings;
import app.core.AppUtils;
import app.core.NetworkMonitor;

import dialogs.MessageDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

import json.JsonCodec;
import profiles.ServerProfile;

import prefs.PrefsProvider;

import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;

import api.ApiClient;
import api.ApiEndpoints;
import api.HtmlUtils;

/**
 * Completion is tracked by the boolean flags below. Each one is set by a different asynchronous
 * source: the profile task, the animation listener, the VPN status broadcast, or the ad callbacks
 * and ad timeout. Every source then calls tryLaunchMain, so whichever source finishes last is the
 * one that starts MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Runs buildProfile on a background thread and handles its result on the main thread, where
     * the activity's flags are changed and the VPN is started. As a non-static inner class, the
     * task holds a reference to the activity for as long as it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class ProfileLoadTask extends AsyncTask<ServersResponse, Void, ServerProfile> {
        @Override
        protected ServerProfile doInBackground(ServersResponse... responses) {
            // Only the first argument is read, and applyServersResponse always passes exactly one
            // response.
            ServersResponse serversResponse = responses[0];
            ServerProfile profile = buildProfile(serversResponse);
            return profile;
        }

        @Override
        protected void onPostExecute(ServerProfile profile) {
            super.onPostExecute(profile);
            // profileFetched is set before the mode checks, so the first launch condition is met
            // whatever the connect mode is.
            profileFetched = true;
            serverProfile = profile;
            // Mode 1 marks the ad and the VPN as done. Modes 2 and 3 either ask for VPN permission
            // or hand the profile to the service. Any other mode leaves vpnConnected and
            // adFinished to be set by the CONNECTED broadcast and the ad callbacks.
            int connectMode = AppSettings.getMode();
            if (connectMode == 1) {
                adFinished = true;
                vpnConnected = true;
            } else if (connectMode == 2 || connectMode == 3) {
                // With connect-at-splash, both flags stay false here. They are set later by the
                // CONNECTED status broadcast and by the ad callbacks or the ad timeout.
                if (AppSettings.isConnectAtSplash()) {
                    requestVpnPermission();
                } else {
                    // startVpnForProfile starts nothing when serverProfile is null. The flags are
                    // set either way, so the launch does not wait for a connection on this path.
                    startVpnForProfile();
                    adFinished = true;
                    vpnConnected = true;
                }
            }
            // This launches only if the other conditions already hold; otherwise a later callback
            // repeats the check.
            tryLaunchMain(profile, "get profile");
        }
    }

    /**
     * Set when any su command exits with code 0. requestVpnPermission skips its chown step once
     * this is true.
     */
    private boolean rooted = false;
    /**
     * Profile passed to MainActivity and to the VPN service. It stays null until ProfileLoadTask
     * finishes, and both service start paths check it before starting anything.
     */
    ServerProfile serverProfile;
    /**
     * adFinished, profileFetched, vpnConnected and animationFinished are the launch conditions
     * read by tryLaunchMain. Within one activity instance they are only ever changed from false to
     * true.
     */
    private boolean adFinished = false;
    private boolean profileFetched = false;
    private boolean serversFetched = false;
    private boolean vpnConnected = false;
    private boolean animationFinished = false;
    String serverIp = "";
    String password = "";
    /**
     * Seconds since the epoch, captured in onCreate and cast to int. It is added to premiumLevel
     * to form the PREMIUM_END extra.
     */
    int startTime;
    /**
     * Static, so the binder interface is shared across instances. It is cleared when the service
     * disconnects, and tryShowAd checks it for null.
     */
    private static IOpenVPNServiceInternal vpnService;
    /**
     * Created in onCreate on the main thread, so the ad timeouts posted through it run on the UI
     * thread.
     */
    private Handler handler;
    /**
     * Intent for MainActivity, created in onCreate. tryLaunchMain adds the profile and limit
     * extras before starting it, while the direct path in tryShowAd starts it as it is.
     */
    private static Intent mainIntent;
    /**
     * Set to true in onPause. tryShowAd takes the ad or direct-launch branch only while this is
     * false.
     */
    private boolean paused = false;
    /**
     * Created on the first onResume and then reused. It is registered in onResume and unregistered
     * in onPause, so it receives status broadcasts only while the activity is in the foreground.
     */
    private BroadcastReceiver vpnStatusReceiver;
    private GoogleSignInClient googleSignInClient;
    /**
     * Queried in requestVpnPermission. Without a connected network, the permission request is
     * skipped entirely.
     */
    private NetworkMonitor profileManager;
    /**
     * These defaults are used until applyServersResponse replaces them with the server's values.
     * Both limits are forwarded to MainActivity and to the VPN service.
     */
    int shortLimit = 180;
    int longLimit = 7200;
    /**
     * Records whether bindService succeeded, so onPause unbinds only a live binding; calling
     * unbindService on a connection that was never bound throws IllegalArgumentException.
     */
    private boolean serviceBound = false;
    /**
     * Makes tryShowAd run only once per instance, even though the service connection fires again
     * on every rebind.
     */
    private boolean splashStarted = false;
    /**
     * Lets tryLaunchMain start MainActivity at most once. Several callbacks can each meet the
     * conditions, including the ad callback and its timeout, and repeated broadcasts.
     */
    private boolean launched = false;
    /**
     * Holds whichever MessageDialog was built last. The server message dialogs, the connection
     * dialog and onActivityResult all share this field.
     */
    private MessageDialog dialog;

    private Button retryButton;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * The "analytics" preferences file. It records which show-once server messages have already
     * been displayed, keyed by message id.
     */
    private SharedPreferences analyticsPrefs;
    LottieAnimationView splashAnimation;
    /**
     * The same connection object is passed to bindService in onResume and to unbindService in
     * onPause.
     */
    private final ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Always obtain the internal interface
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
            // Runs on every successful bind, and onResume binds again after each pause, but the
            // splash decision in tryShowAd is made only once per activity instance.
            if (!splashStarted) {
                splashStarted = true;
                tryShowAd();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // With the reference dropped, tryShowAd returns early if it runs after the service has
            // gone away.
            vpnService = null;
        }
    };

    /**
     * Chooses one of three routes. With no stored username it registers a new guest. If a Google
     * account signed in last time, it signs in silently and logs in with the ID token. Otherwise
     * it logs in with the stored guest credentials, or registers again if the password is missing.
     * Failure handlers call back into this method, so together with retryCount it forms the retry
     * loop.
     */
    private void authenticate() {
        String userTest = AppSettings.getUsername();
        if (userTest.equals("")) {
            RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
            // Each registration gets a fresh random password. registerGuest stores it later,
            // together with the username the server returns.
            registerGuestRequest.setPassword(AppUtils.generateRandomString());
            registerGuestRequest.setDeviceId(AppUtils.generateRandomId(this));
            registerGuestRequest.setSignature(AppUtils.buildSignatureKey(this));
            registerGuestRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
            registerGuestRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
            registerGuest(registerGuestRequest);
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setDeviceId(AppUtils.generateRandomId(this));
            loginRequest.setSignature(AppUtils.buildSignatureKey(this));
            loginRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
            loginRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null) {
                // Silent sign-in completes asynchronously. The request built above is passed to
                // onGoogleSignIn, which adds the ID token to it.
                googleSignInClient.silentSignIn().addOnCompleteListener(task -> onGoogleSignIn(loginRequest, task));
            } else if (!AppSettings.getUsername().equals("") && !AppSettings.getPassword().equals("")) {
                loginRequest.setPassword(AppSettings.getPassword());
                loginRequest.setUsername(AppSettings.getUsername());
                loginRequest.setLoginType("guest");
                loginWithServer(loginRequest);
            } else {
                RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
                registerGuestRequest.setPassword(AppUtils.generateRandomString());
                registerGuestRequest.setDeviceId(AppUtils.generateRandomId(this));
                registerGuestRequest.setSignature(AppUtils.buildSignatureKey(this));
                registerGuestRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
                registerGuestRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
                registerGuest(registerGuestRequest);
            }
        }
    }

    /**
     * Copies the server limits and account data into app state, then starts ProfileLoadTask. Both
     * login and registration reach this continuation, either directly or through a message dialog
     * button.
     */
    private void applyServersResponse(ServersResponse serversResponse) {
        // Apply settings
        shortLimit = serversResponse.getShortLimit();
        longLimit = serversResponse.getLongLimit();
        AppSettings.setOurServerId(serversResponse.getOurServerId());
        NetApplication.getAppComponent().applyAuthToken(serversResponse.getAuthToken());
        NetApplication.getAppComponent().setSkus(serversResponse.getSkus());
        NetApplication.getAppComponent().setTier(serversResponse.getTier());

        // Build user profile
        ProfileLoadTask task = new ProfileLoadTask();
        // execute runs the task on AsyncTask's serial background executor. onPostExecute then
        // continues the launch flow on the main thread.
        task.execute(serversResponse);
    }

    public static void openAppStore(String packageName) {
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Get a list of installed app stores
        PackageManager packageManager = appContext.getPackageManager();
        List<ResolveInfo> appStores = packageManager.queryIntentActivities(appStoreIntent, 0);
        boolean appStoreFound = false;
        // filter google play store
        for (ResolveInfo resolveInfo : appStores) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK allows startActivity to be called from a non-activity context. The
                // other two flags bring the store's task forward with this details page on top.
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appStoreIntent.setComponent(componentName);
                appContext.startActivity(appStoreIntent);
                appStoreFound = true;
                // Stops at the first Play match, so only one store activity is launched.
                break;
            }
        }
        if (!appStoreFound) {
            // If Google Play Store is not installed, open the Play Store in the default browser
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            appContext.startActivity(browserIntent);
        }
    }

    /**
     * Called once, from onServiceConnected. If the activity is not paused, the service reports
     * isCreated and Y() returns true, and isVpnReady holds, login is skipped: the open-app ad is
     * shown and awaited, or MainActivity starts at once. In every other case initUi runs the full
     * splash and login flow.
     */
    private void tryShowAd() {
        try {
            if (vpnService == null)
                return;
            else if (!paused && ((vpnService != null && vpnService.isCreated()) && vpnService.Y()) && isVpnReady()) {
                if (AppSettings.isLoadAtSplash()) {
                    // With profile, animation and VPN marked done, adFinished is the only
                    // condition tryLaunchMain still waits for. The ad result or the timeout below
                    // therefore decides the launch.
                    profileFetched = true;
                    animationFinished = true;
                    vpnConnected = true;
                    if (AppSettings.getOpenAppAdType() == AdType.interstitialAd) {
                        NetApplication.getAppModule().showInterstitial(this, true);
                    } else {
                        NetApplication.getAppModule().showNativeAd(findViewById(R.id.nativeFullAdHolder));
                        NetApplication.getAppModule().loadNativeAd();
                    }
                    // Timeout in case the ad never reports back. getStopWaitingForAd is in
                    // seconds, so 5 becomes 5000 ms, after which onAdClosed sets adFinished. If
                    // the ad callback arrives first, launched stops a second start.
                    handler.postDelayed(this::onAdClosed, AppSettings.getStopWaitingForAd() * 1000L);
                } else {
                    // On this path MainActivity starts without the profile or limit extras, and
                    // the splash is finished.
                    startActivity(mainIntent);
                    finish();
                }
            } else {
                // Neither the service state nor the pause check allowed a shortcut, so the full
                // splash flow with login starts here.
                initUi();
            }
        } catch (RemoteException e) {
            // isCreated and Y are binder calls and can throw RemoteException. If they do, the
            // trace is printed and neither the ad path nor initUi runs.
            e.printStackTrace();
        }
    }

    /**
     * Sets up the visible splash state and starts authentication; only tryShowAd calls it. The
     * view lookups must come before authenticate, because every retry and error path writes to
     * retryButton, progressBar and statusText.
     */
    private void initUi() {
        // The fromNotification extra marks launches that came from a notification; these are
        // logged as an analytics event with empty parameters.
        if (getIntent().hasExtra("fromNotification")) {
            Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("notification_opened", params);
        }

        // Replaces the recent and favorite id lists with 16 random entries each: recent ids in
        // 0..63 and favorite ids in 0..45622. These lists are then attached to every login and
        // registration request.
        Random random = new Random();
        NetApplication.getAppComponent().clearRecentIds();
        NetApplication.getAppComponent().clearFavoriteIds();
        for (int i = 0; i < 16; i++) {
            NetApplication.getAppComponent().getRecentIds().add(random.nextInt(64));
            NetApplication.getAppComponent().getFavoriteIds().add(random.nextInt(45623));
        }
        // Every tenth launch logs a join_group event. For example, launch 20 logs item_category
        // "c2", while launch 25 logs nothing.
        int launchCount = AppSettings.incrementLaunchCount();
        if (launchCount % 10 == 0) {
            NetApplication.analytics.setUserId(AppSettings.getUserId());
            Bundle groupParams = new Bundle();
            groupParams.putString("item_category", "c" + (launchCount / 10));
            NetApplication.analytics.logEvent("join_group", groupParams);
        }
        // openAppStore depends on this static context being set.
        setAppContext(this);
        // Mode 0 is Context.MODE_PRIVATE.
        analyticsPrefs = getSharedPreferences("analytics", 0);

        splashAnimation = findViewById(R.id.animation_view);
        // Of the listener passed here, only onAnimationEnd has a body: it marks the animation done
        // and repeats the launch check.
        splashAnimation.i(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                tryLaunchMain(null, "animate end");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        retryButton = findViewById(R.id.retry);
        statusText = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress_circular);
        statusText.setText(getString(R.string.FetchingVpnData));
        retryButton.setOnClickListener(v -> onRetryClick(v));

        // 1st we perform login
        ApiClient.init();
        authenticate();
    }

    /**
     * Readiness check used by tryShowAd; the result of VpnStatus.l() is returned unchanged.
     */
    private boolean isVpnReady() {
        return VpnStatus.l();
    }

    /**
     * Runs the command through su -c and waits for it to exit; only exit code 0 sets rooted. A
     * missing su binary throws IOException and an interrupted wait throws InterruptedException;
     * both are logged to VpnStatus and leave rooted unchanged. waitFor blocks the calling thread,
     * which is the main thread when called from requestVpnPermission.
     */
    private void runRootCommand(String command) {
        try {
            Process process = new ProcessBuilder("su", "-c", command).start();
            if (process.waitFor() == 0) {
                rooted = true;
            }
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }

    /**
     * Runs on the AsyncTask thread. It decodes the encoded server list with HtmlUtils, parses it
     * as JSON into SmartServerGroupModel groups, stores them in the app component, and asks that
     * component to connect to the default server and location from the response. Every path
     * returns null, so ProfileLoadTask sets serverProfile to null. Any exception is printed, and
     * the remaining steps are skipped.
     */
    private ServerProfile buildProfile(ServersResponse serversResponse) {
        try {
            // Apply servers
            HtmlUtils htmlUtils = new HtmlUtils();
            // The anonymous TypeToken subclass keeps the generic List<SmartServerGroupModel> type
            // available at runtime for the JSON parser.
            Type serversType = new TypeToken<List<SmartServerGroupModel>>() {
            }.getType();
            String vpnJson = htmlUtils.decode(serversResponse.getEncodedServers());
            List<SmartServerGroupModel> serverGroups = new JsonCodec().fromJson(vpnJson, serversType);
            NetApplication.getAppComponent().setServerGroups(serverGroups);
            NetApplication.getAppComponent().connect(serversResponse.getDefaultServer(), serversResponse.getDefaultLocation(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Every condition must hold at the same moment: launched false, profileFetched true, the
     * animation finished or splashAnimation.q() false, vpnConnected true, and adFinished true when
     * load-at-splash is on. For example, with load-at-splash off and the profile and VPN already
     * done, the call from onAnimationEnd is the one that launches.
     */
    private void tryLaunchMain(ServerProfile profile, String fromWhere) {
        // Launch main once the profile, the animation, the VPN and (if needed) the ad are done
        if (!launched && profileFetched && (animationFinished || !splashAnimation.q())
                && vpnConnected && ((AppSettings.isLoadAtSplash() && adFinished) || !AppSettings.isLoadAtSplash())) {
            // Set before startActivity, so no later call can start MainActivity a second time.
            launched = true;
            mainIntent.putExtra("de.blinkt.openvpn.PROFILE", serverProfile);
            mainIntent.putExtra("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
            mainIntent.putExtra("de.blinkt.openvpn.LONG_LIMIT", longLimit);
            mainIntent.putExtra("serverIp", serverIp);
            mainIntent.putExtra("password", password);
            startActivity(mainIntent);
            // finish removes the splash from the back stack, so pressing Back in MainActivity does
            // not return here.
            finish();
        }
    }

    /**
     * Completion handler for the silent sign-in started in authenticate. getResult rethrows a
     * sign-in failure as ApiException. With an account, its ID token is added to the request as a
     * google login. With no account, the saved credentials are cleared, so the next authenticate
     * registers a new guest.
     */
    private void onGoogleSignIn(LoginRequest loginRequest, Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginRequest.setIdToken(account.getIdToken());
                loginRequest.setLoginType("google");
                loginWithServer(loginRequest);
            } else {
                AppSettings.saveCredentials("", "", "");
                authenticate();
            }
        } catch (ApiException apiException) {
            // Failed silent sign-ins count toward the same limit of 10 as the server calls. After
            // ten retries, the eleventh failure shows the retry UI instead of trying again.
            if (retryCount < 10) {
                retryCount++;
                authenticate();
            } else {
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.RetryError));
            }
        }
    }

    /**
     * Resets the shared retryCount and returns the UI to its loading state, then restarts
     * authentication. This is the only place the counter is reset.
     */
    private void onRetryClick(View view) {
        retryCount = 0;
        statusText.setText(getString(R.string.FetchingVpnData));
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiClient.retry();
        authenticate();
    }

    /**
     * Asks for VPN permission again from the dialog shown after the user cancelled the system
     * prompt.
     */
    private void onDialogRetry(View view) {
        dialog.dismiss();
        requestVpnPermission();
    }

    /**
     * finishAffinity closes this task's activities, and System.exit(0) then ends the process.
     */
    private void onDialogExit(View view) {
        dialog.dismiss();
        finishAffinity();
        System.exit(0);
    }

    /**
     * Same as onGoogleSignIn, but it loops through authenticateAfterFailure, and once retryCount
     * reaches 10 it shows the retry UI.
     */
    private void onGoogleSignInResultAlt(LoginRequest loginRequest, Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginRequest.setIdToken(account.getIdToken());
                loginRequest.setLoginType("google");
                loginWithServer(loginRequest);
            } else {
                // With the saved username cleared, authenticateAfterFailure takes its registration
                // branch next.
                AppSettings.saveCredentials("", "", "");
                authenticateAfterFailure();
            }
        } catch (ApiException apiException) {
            if (retryCount < 10) {
                retryCount++;
                authenticateAfterFailure();
            } else {
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.RetryError));
            }
        }
    }

    /**
     * Failure counter shared by silent sign-in, login and registration. loginWithServer and
     * registerGuest stop sending requests once it reaches 10 and show the retry UI instead.
     */
    private int retryCount = 0;

    /**
     * Sends the login request asynchronously. A transport failure or a non-2xx response increments
     * retryCount, cancels pending calls and runs authenticate again. A successful body passes
     * through the server message dialog, if one is active, before applyServersResponse continues
     * the flow.
     */
    private void loginWithServer(LoginRequest loginRequest) {
        if (retryCount < 10) {
            ApiClient
                    .getService()
                    .postLogin(ApiEndpoints.getEndpoint(), 400000001, loginRequest)
                    .enqueue(new ApiCallback<ServersResponse>() {
                        @Override
                        public void onFailure(ApiCall<ServersResponse> apiCall, Throwable t) {
                            retryCount++;
                            ApiClient.cancelAll();
                            authenticate();
                        }

                        @Override
                        public void onResponse(ApiCall<ServersResponse> apiCall, ApiResponse<ServersResponse> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                ServersResponse serversResponse = apiResponse.getBody();
                                // A body with isSuccess() false shows its message, if active, and
                                // otherwise the retry UI.
                                if (serversResponse != null && serversResponse.isSuccess()) {
                                    // Message alert implementation
                                    ServersResponse.Message message = serversResponse.getMessage();
                                    // The app component receives the response first. The
                                    // activity's own applyServersResponse runs only once the user
                                    // continues past any message.
                                    NetApplication.getAppComponent().applyServersResponse(serversResponse);
                                    // A show-once message is displayed only if its id is not yet
                                    // recorded in analyticsPrefs. A message already seen goes
                                    // straight to applyServersResponse, so it does not block later
                                    // launches.
                                    if (message != null && message.isActive()) {
                                        dialog = new MessageDialog(SplashActivity.this, message.getType());
                                        if (message.isShowOnce()) {
                                            boolean alreadyHappened = analyticsPrefs.getBoolean(message.getId(), false);
                                            if (!alreadyHappened) {
                                                dialog.setDismissible(message.isShowOnce());
                                                dialog.setTitle(message.getTitle());
                                                dialog.setMessage(message.getBody());
                                                // The action runs first: "app" opens the store page
                                                // for the given package and "url" opens a browser
                                                // view. A forced message then stops there, while a
                                                // non-forced one dismisses the dialog and continues.
                                                // Any other action type only performs that
                                                // continuation.
                                                dialog.setPositiveButton(message.getButtonText(), v -> {
                                                    if (message.getActionType().equals("app")) {
                                                        dialog.dismiss();
                                                        openAppStore(message.getActionValue());
                                                    } else if (message.getActionType().equals("url")) {
                                                        dialog.dismiss();
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                                    }
                                                    if (!message.isForced()) {
                                                        dialog.dismiss();
                                                        applyServersResponse(serversResponse);
                                                    }
                                                });
                                                // The first argument is !isForced(), and this
                                                // callback continues the flow in the same way as the
                                                // non-forced positive path.
                                                dialog.setNegativeButton(!message.isForced(), v -> {
                                                    dialog.dismiss();
                                                    applyServersResponse(serversResponse);
                                                });
                                                dialog.show();
                                                // The id is recorded as soon as the dialog is shown,
                                                // not when it is answered, so a message closed
                                                // without a choice still counts as seen.
                                                analyticsPrefs.edit().putBoolean(message.getId(),
                                                        true).apply();
                                            } else {
                                                // Flow next as usual
                                                applyServersResponse(serversResponse);
                                            }
                                        } else {
                                            // Messages that are not show-once appear on every
                                            // login.
                                            dialog.setDismissible(message.isShowOnce());
                                            dialog.setTitle(message.getTitle());
                                            dialog.setMessage(message.getBody());
                                            dialog.setPositiveButton(message.getButtonText(), v -> {
                                                if (message.getActionType().equals("app")) {
                                                    dialog.dismiss();
                                                    openAppStore(message.getActionValue());
                                                } else if (message.getActionType().equals("url")) {
                                                    dialog.dismiss();
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                                }
                                                if (!message.isForced()) {
                                                    dialog.dismiss();
                                                    applyServersResponse(serversResponse);
                                                }
                                            });
                                            dialog.setNegativeButton(!message.isForced(), v -> {
                                                dialog.dismiss();
                                                applyServersResponse(serversResponse);
                                            });
                                            dialog.show();
                                        }
                                    } else {
                                        applyServersResponse(serversResponse);
                                    }
                                } else if (serversResponse != null) {
                                    ServersResponse.Message message = serversResponse.getMessage();
                                    if (message != null && message.isActive()) {
                                        // On a failed body with an active message, the loader is
                                        // hidden and the message takes its place. Its non-forced
                                        // buttons still continue into applyServersResponse with
                                        // this unsuccessful body.
                                        progressBar.setVisibility(View.GONE);
                                        statusText.setVisibility(View.GONE);
                                        dialog = new MessageDialog(SplashActivity.this, message.getType());
                                        dialog.setDismissible(message.isShowOnce());
                                        dialog.setTitle(message.getTitle());
                                        dialog.setMessage(message.getBody());
                                        dialog.setPositiveButton(message.getButtonText(), v -> {
                                            if (message.getActionType().equals("app")) {
                                                dialog.dismiss();
                                                openAppStore(message.getActionValue());
                                            } else if (message.getActionType().equals("url")) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                            }
                                            if (!message.isForced()) {
                                                dialog.dismiss();
                                                applyServersResponse(serversResponse);
                                            }
                                        });
                                        dialog.setNegativeButton(!message.isForced(), v -> {
                                            dialog.dismiss();
                                            applyServersResponse(serversResponse);
                                        });
                                        dialog.show();
                                    } else {
                                        // A failed body without an active message ends at the
                                        // manual retry UI and is not counted as a retry.
                                        retryButton.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        statusText.setText(getString(R.string.RetryError));
                                    }
                                }
                            } else {
                                retryCount++;
                                ApiClient.cancelAll();
                                authenticate();
                            }
                        }
                    });
        } else {
            // Reached once retryCount hits 10. No request is sent until onRetryClick resets the
            // counter.
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.RetryError));
        }
    }

    /**
     * Shown when the system VPN consent prompt is cancelled. "try again" requests permission
     * again, and "exit" closes the app.
     */
    private void showConnectionDialog() {
        dialog = new MessageDialog(this,"force");
        dialog.setTitle("Error");
        dialog.setMessage("You cancelled the \"Connection request\" dialog\n\n OR \n\n" + getResources().getString(R.string.nought_alwayson_warning));
        dialog.setPositiveButton("try again",v -> onDialogRetry(v));
        dialog.setNegativeButton(true, v -> onDialogExit(v));
        dialog.setNegativeLabel("exit");
        dialog.show();
    }

    /**
     * Receives VPN_STATUS broadcasts while the activity is resumed. Only CONNECTED has any effect;
     * every other listed state, any unlisted state and a null status are ignored.
     */
    private void handleVpnStatus(Intent intent) {
        String status = intent.getStringExtra("detailstatus");
        if (status != null) {
            switch (status) {
                case "CONNECTED":
                    vpnConnected = true;
                    // When load-at-splash is on and no ad has finished yet, this first check
                    // cannot pass. The branch below then shows the ad, and onAdClosed or
                    // onAdDismissed makes the deciding check.
                    tryLaunchMain(null, "vpn connected");
                    if (AppSettings.isLoadAtSplash()) {
                        if (AppSettings.getOpenAppAdType() == AdType.interstitialAd) {
                            NetApplication.getAppModule().showInterstitial(this, true);
                        } else {
                            NetApplication.getAppModule().showNativeAd(findViewById(R.id.nativeFullAdHolder));
                            NetApplication.getAppModule().loadNativeAd();
                        }
                        // Same seconds-to-milliseconds timeout as in tryShowAd.
                        handler.postDelayed(this::onAdClosed, AppSettings.getStopWaitingForAd() * 1000L);
                    } else {
                        // Without a splash ad, the ad condition is met immediately, so this
                        // connect event alone can trigger the launch.
                        adFinished = true;
                        tryLaunchMain(null, "no need to load ad at start up");
                    }
                    break;
                case "NOPROCESS":
                    break;
                case "NONETWORK":
                    break;
                case "VPN_GENERATE_CONFIG":
                    break;
                case "RESOLVE":
                    break;
                case "WAIT":
                    break;
                case "AUTH":
                    break;
                case "GET_CONFIG":
                    break;
                case "ASSIGN_IP":
                    break;
                case "ADD_ROUTES":
                    break;
                case "RECONNECTING":
                    break;
                case "CONNECTRETRY":
                    break;
                case "DISCONNECTED":
                    break;
            }
        }
    }

    /**
     * Works like loginWithServer but creates a new guest account. It also stores the topic and
     * start/exit ad settings and the new credentials before any message dialog appears.
     */
    private void registerGuest(RegisterGuestRequest request) {
        if (retryCount < 10) {
            ApiClient
                    .getService()
                    .postRegister(ApiEndpoints.getEndpoint(), 400000001, request)
                    .enqueue(new ApiCallback<ServersResponse>() {
                        @Override
                        public void onFailure(ApiCall<ServersResponse> apiCall, Throwable t) {
                            retryCount++;
                            ApiClient.cancelAll();
                            authenticate();
                        }

                        @Override
                        public void onResponse(ApiCall<ServersResponse> apiCall, ApiResponse<ServersResponse> apiResponse) {
                            if (apiResponse.isSuccessful()) {
                                ServersResponse serversResponse = apiResponse.getBody();
                                if (serversResponse != null && serversResponse.isSuccess()) {
                                    ServersResponse.Message message = serversResponse.getMessage();

                                    // Apply messaging topics
                                    AppSettings.setTopicSubscribed(serversResponse.getTopic(), serversResponse.getTopicState());
                                    // These settings are applied before the message check, so they
                                    // take effect even when a forced message stops the flow.
                                    AppSettings.setStartAndExitAd(serversResponse.getStartAd(), serversResponse.getExitAd());

                                    // Message alert implementation
                                    NetApplication.getAppComponent().applyServersResponse(serversResponse);
                                    // Save username, password and baseUrl as it's received only in serversResponse
                                    AppSettings.saveCredentials(serversResponse.getUsername(), request.getPassword(),
                                            serversResponse.getBaseUrl());
                                    if (message != null && message.isActive()) {
                                        dialog = new MessageDialog(SplashActivity.this, message.getType());
                                        if (message.isShowOnce()) {
                                            boolean alreadyHappened = analyticsPrefs.getBoolean(message.getId(), false);
                                            if (!alreadyHappened) {
                                                dialog.setDismissible(message.isShowOnce());
                                                dialog.setTitle(message.getTitle());
                                                dialog.setMessage(message.getBody());
                                                dialog.setPositiveButton(message.getButtonText(), v -> {
                                                    if (message.getActionType().equals("app")) {
                                                        dialog.dismiss();
                                                        openAppStore(message.getActionValue());
                                                    } else if (message.getActionType().equals("url")) {
                                                        dialog.dismiss();
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                                    }
                                                    if (!message.isForced()) {
                                                        dialog.dismiss();
                                                        applyServersResponse(serversResponse);
                                                    }
                                                });
                                                dialog.setNegativeButton(!message.isForced(), v -> {
                                                    dialog.dismiss();
                                                    applyServersResponse(serversResponse);
                                                });
                                                dialog.show();
                                                analyticsPrefs.edit().putBoolean(message.getId(),
                                                        true).apply();
                                            } else {
                                                // Flow next as usual
                                                applyServersResponse(serversResponse);
                                            }
                                        } else {
                                            dialog.setDismissible(message.isShowOnce());
                                            dialog.setTitle(message.getTitle());
                                            dialog.setMessage(message.getBody());
                                            dialog.setPositiveButton(message.getButtonText(), v -> {
                                                if (message.getActionType().equals("app")) {
                                                    dialog.dismiss();
                                                    openAppStore(message.getActionValue());
                                                } else if (message.getActionType().equals("url")){
                                                    dialog.dismiss();
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                                }
                                                if (!message.isForced()) {
                                                    dialog.dismiss();
                                                    applyServersResponse(serversResponse);
                                                }
                                            });
                                            dialog.setNegativeButton(!message.isForced(), v -> {
                                                dialog.dismiss();
                                                applyServersResponse(serversResponse);
                                            });
                                            dialog.show();
                                        }
                                    } else {
                                        applyServersResponse(serversResponse);
                                    }
                                } else if (serversResponse != null) {
                                    ServersResponse.Message message = serversResponse.getMessage();
                                    if (message != null && message.isActive()) {
                                        progressBar.setVisibility(View.GONE);
                                        statusText.setVisibility(View.GONE);
                                        dialog = new MessageDialog(SplashActivity.this, message.getType());
                                        dialog.setDismissible(message.isShowOnce());
                                        dialog.setTitle(message.getTitle());
                                        dialog.setMessage(message.getBody());
                                        dialog.setPositiveButton(message.getButtonText(), v -> {
                                            if (message.getActionType().equals("app")) {
                                                dialog.dismiss();
                                                openAppStore(message.getActionValue());
                                            } else if (message.getActionType().equals("url")) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.getActionValue())));
                                            }
                                            if (!message.isForced()) {
                                                dialog.dismiss();
                                                applyServersResponse(serversResponse);
                                            }
                                        });
                                        dialog.setNegativeButton(!message.isForced(), v -> {
                                            dialog.dismiss();
                                            applyServersResponse(serversResponse);
                                        });
                                        dialog.show();
                                    } else {
                                        retryButton.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        statusText.setText(getString(R.string.RetryError));
                                    }
                                    // This branch is reached only when isSuccess() is false, so
                                    // the server's error message is shown as a long toast in
                                    // addition to the dialog or the retry UI.
                                    if (!serversResponse.isSuccess()) {
                                        Toast.makeText(SplashActivity.this, serversResponse.getErrorMessage(),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                retryCount++;
                                ApiClient.cancelAll();
                                authenticate();
                            }
                        }
                    });
        } else {
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.RetryError));
        }
    }

    /**
     * Makes the same route choice as authenticate, but sends the silent sign-in result to
     * onGoogleSignInResultAlt, so repeated Google failures return here. onActivityResult calls it
     * when permission is granted but no profile exists.
     */
    private void authenticateAfterFailure() {
        String userTest = AppSettings.getUsername();
        if (userTest.equals("")) {
            RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
            registerGuestRequest.setPassword(AppUtils.generateRandomString());
            registerGuestRequest.setDeviceId(AppUtils.generateRandomId(this));
            registerGuestRequest.setSignature(AppUtils.buildSignatureKey(this));
            registerGuestRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
            registerGuestRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
            registerGuest(registerGuestRequest);
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setDeviceId(AppUtils.generateRandomId(this));
            loginRequest.setSignature(AppUtils.buildSignatureKey(this));
            loginRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
            loginRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SplashActivity.this);
            if (account != null) {
                googleSignInClient.silentSignIn().addOnCompleteListener(task -> onGoogleSignInResultAlt(loginRequest, task));
            } else if (!AppSettings.getUsername().equals("") && !AppSettings.getPassword().equals("")) {
                loginRequest.setPassword(AppSettings.getPassword());
                loginRequest.setUsername(AppSettings.getUsername());
                loginRequest.setLoginType("guest");
                loginWithServer(loginRequest);
            } else {
                RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
                registerGuestRequest.setPassword(AppUtils.generateRandomString());
                registerGuestRequest.setDeviceId(AppUtils.generateRandomId(this));
                registerGuestRequest.setSignature(AppUtils.buildSignatureKey(this));
                registerGuestRequest.setRecentIds(NetApplication.getAppComponent().getRecentIds());
                registerGuestRequest.setFavoriteIds(NetApplication.getAppComponent().getFavoriteIds());
                registerGuest(registerGuestRequest);
            }
        }
    }

    /**
     * Stores a static context for openAppStore; initUi passes the activity itself.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Starts OpenVPNService only to hand it the profile, with ONLY_SET_PROFILE true, IS_FOR_AD
     * false and TUNNEL_ALL_APPS false, along with the limits and premium end. If serverProfile is
     * null, only the analytics event is logged and no service starts.
     */
    private void startVpnForProfile() {
        NetApplication.analytics.logEvent("vpn_start_for_set_profile", new Bundle());
        Intent serviceIntent = new Intent(this, OpenVPNService.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("de.blinkt.openvpn.IS_FOR_AD", false);
        if (serverProfile != null) {
            // Add all necessary extras
            bundle.putBoolean("de.blinkt.openvpn.TUNNEL_ALL_APPS", false);
            bundle.putBoolean("de.blinkt.openvpn.ONLY_SET_PROFILE", true);
            bundle.putBoolean("de.blinkt.openvpn.NEW_PROFILE", true);
            bundle.putSerializable("de.blinkt.openvpn.PROFILE", serverProfile);
            bundle.putString("serverIp", serverIp);
            bundle.putString("password", password);
            bundle.putInt("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
            bundle.putInt("de.blinkt.openvpn.LONG_LIMIT", longLimit);
            // PREMIUM_END is startTime plus premiumLevel; for example, startTime 1000 and
            // premiumLevel 3600 give 4600.
            bundle.putInt("de.blinkt.openvpn.PREMIUM_END", startTime + NetApplication.getAppComponent().premiumLevel);

            serviceIntent.putExtras(bundle);
            // From Android O, this is started as a foreground service, and the service must then
            // call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    /**
     * Requests the user's VPN consent, and does nothing when no network is connected. Optional
     * root steps taken from the default preferences run before the prompt. If consent already
     * exists, VpnService.prepare returns null and onActivityResult is called directly with
     * RESULT_OK, so both paths end in the same handler under request code 70.
     */
    private void requestVpnPermission() {
        NetApplication.analytics.logEvent("vpn_start_for_ad", new Bundle());
        NetworkMonitor.NetworkChange currentNetwork = profileManager.getCurrentNetwork();
        if (currentNetwork != null && currentNetwork.isConnected()) {
            Intent prepare = VpnService.prepare(this);
            SharedPreferences prefs = PrefsProvider.getDefaultPreferences(this);
            boolean useCm9Fix = prefs.getBoolean("useCM9Fix", false);
            boolean loadTunModule = prefs.getBoolean("loadTunModule", false);
            if (loadTunModule) {
                runRootCommand("insmod /system/lib/modules/tun.ko");
            }
            // Skipped when an earlier su command has already succeeded, including the tun module
            // load just above.
            if (useCm9Fix && !rooted) {
                runRootCommand("chown system /dev/tun");
            }
            if (prepare != null) {
                // Publishes a waiting-for-user state while the system consent dialog is open.
                VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
                try {
                    prepare.putExtra("de.blinkt.openvpn.IS_FOR_AD", true);
                    startActivityForResult(prepare, 70);
                } catch (ActivityNotFoundException ane) {
                    // Devices without a VPN consent activity throw ActivityNotFoundException; the
                    // error is logged and the flow stops here.
                    VpnStatus.logError(R.string.no_vpn_support_image);
                }
            } else {
                // No permission prompt needed, continue as if it was granted
                Intent dummy = new Intent();
                dummy.putExtra("de.blinkt.openvpn.IS_FOR_AD", true);
                onActivityResult(70, RESULT_OK, dummy);
            }
        }
    }

    public void cancelPendingCallbacks() {
        // A null token removes every pending callback and message on this handler, including any
        // ad timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the ad as done, whether the call comes from the ad module or from the timeout, and
     * hides an interstitial before the launch check. A second call cannot start MainActivity
     * again, because launched is already true.
     */
    public void onAdClosed() {
        adFinished = true;
        if (AppSettings.getOpenAppAdType() == AdType.interstitialAd) {
            NetApplication.getAppModule().hideAd();
        }
        tryLaunchMain(null, "after ad result");
    }

    /**
     * Same as onAdClosed, but without hiding an interstitial.
     */
    public void onAdDismissed() {
        adFinished = true;
        tryLaunchMain(null, "after ad result");
    }

    /**
     * Handles request code 70 from requestVpnPermission, whether it came from the system prompt or
     * from the direct call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle VPN permission result
        if (requestCode == 70) {
            if (resultCode == RESULT_OK) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                vpnPermissionDenied = false;

                Intent serviceIntent = new Intent(this, OpenVPNService.class);
                Bundle bundle = new Bundle();

                // With a profile, the service is started for the ad connection using the user's
                // tunnel-all-apps setting. Without one, authentication runs again through
                // authenticateAfterFailure.
                if (serverProfile != null) {
                    // Add all necessary extras
                    bundle.putBoolean("de.blinkt.openvpn.IS_FOR_AD", true);
                    bundle.putBoolean("de.blinkt.openvpn.TUNNEL_ALL_APPS",
                            AppSettings.isTunnelAllApps());
                    bundle.putBoolean("de.blinkt.openvpn.NEW_PROFILE", true);
                    bundle.putSerializable("de.blinkt.openvpn.PROFILE", serverProfile);
                    // serverIp and password are put directly on the intent and the rest goes into
                    // the bundle; putExtras below merges both into the same extras.
                    serviceIntent.putExtra("serverIp", serverIp);
                    serviceIntent.putExtra("password", password);
                    bundle.putInt("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
                    bundle.putInt("de.blinkt.openvpn.LONG_LIMIT", longLimit);
                    bundle.putInt("de.blinkt.openvpn.PREMIUM_END",
                            startTime + NetApplication.getAppComponent().premiumLevel);

                    serviceIntent.putExtras(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } else {
                    authenticateAfterFailure();
                }
            } else if (resultCode == RESULT_CANCELED) {
                showConnectionDialog();
                vpnPermissionDenied = true;
                // The warning is logged only on Android N and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    VpnStatus.logError(R.string.nought_alwayson_warning);
                }
            }
        }
    }

    private boolean vpnPermissionDenied = false;

    /**
     * Only prepares the handler, layout, network monitor, start time, Google sign-in client and
     * mainIntent. Nothing else starts until onResume binds the service and its connection calls
     * tryShowAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize UI components
        handler = new Handler();
        setContentView(R.layout.activity_splash);
        profileManager = new NetworkMonitor(this);
        // Seconds since the epoch, truncated to int, which holds values up to 2147483647.
        startTime = (int) (System.currentTimeMillis() / 1000);

        // Initialize GoogleSignIn
        googleSignInClient = GoogleSignIn.getClient(
                this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build()
        );
        mainIntent = new Intent(this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters the receiver registered in onResume, and unbinds only if the bind succeeded. The
     * launch flags are kept, so the flow continues from the same point after the next onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        NetApplication.onActivityPaused();
        unregisterReceiver(vpnStatusReceiver);
        if (serviceBound) {
            serviceBound = false;
            unbindService(vpnConnection);
        }
    }

    /**
     * Binds to OpenVPNService with the START_SERVICE action, creating the service if needed; the
     * first onServiceConnected then makes the splash decision. The receiver is registered as not
     * exported, so broadcasts from other apps cannot reach handleVpnStatus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetApplication.onActivityResumed();
        Intent bindIntent = new Intent(this, OpenVPNService.class);
        bindIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        serviceBound = bindService(bindIntent, vpnConnection, Context.BIND_AUTO_CREATE);
        if (vpnStatusReceiver == null) {
            vpnStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleVpnStatus(intent);
                }
            };
        }
        ContextCompat.registerReceiver(this, vpnStatusReceiver, new IntentFilter("de.blinkt.openvpn.VPN_STATUS"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
