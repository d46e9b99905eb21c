/*
 * Runs the app's startup screen. It binds to the OpenVPN service and listens for its status
 * broadcasts. If a VPN is already active it skips straight to an ad or to MainActivity. Otherwise
 * it signs the user in against the API (Google silent sign-in, saved guest credentials or a new
 * guest account), may show a server message dialog, and turns the server response into limits,
 * settings and a profile on a background task. Separate callbacks set the profile, animation, VPN
 * and ad flags, and tryLaunchMain starts MainActivity, at most once, when the required ones hold.
 */
package com.selvirio.vpn.ui.activities;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import app.core.AppSettings;
import app.core.AppUtils;
import app.core.NetworkMonitor;
import app.core.ServerManager;

import dialogs.MessageDialog;
import model.ServerProfile;
import json.JsonCodec;
import prefs.PrefsProvider;
import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;
import api.ApiClient;
import api.ApiEndpoints;
import api.HtmlUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set by initUi to this activity and read by openAppStore, so openAppStore needs initUi to
     * have run first.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Created again in each onCreate. tryLaunchMain adds the profile, limit and credential extras
     * just before starting MainActivity, while the fast path in tryShowAd starts it without them.
     */
    private static Intent mainIntent;
    /**
     * Binder proxy set in onServiceConnected and cleared on disconnect. Because it is static,
     * every instance of this activity sees the same value.
     */
    private static IOpenVPNServiceInternal vpnService;
    ServerProfile serverProfile;
    /**
     * Seconds since the epoch at onCreate, narrowed to int, and added to premiumSeconds to form
     * the PREMIUM_END extra.
     */
    int startTime;
    /**
     * Default values that applyServersResponse replaces with the server's sdt and dt fields. The
     * long default is 60 * 60 * 2 = 7200.
     */
    int shortLimit = 180;
    int longLimit = 60 * 60 * 2;
    LottieAnimationView splashAnimation;
    private MessageDialog dialog;
    private BroadcastReceiver vpnStatusReceiver;
    /**
     * Read only by tryShowAd to choose between the fast path and the full startup.
     */
    private boolean paused = false;
    /**
     * Makes the body of tryShowAd run once, although every onResume rebinds the service and so
     * calls onServiceConnected again.
     */
    private boolean startupStarted = false;
    /**
     * Set inside tryLaunchMain before starting MainActivity. It keeps the animation end, status
     * broadcasts, ad callbacks and ad timeouts from starting it more than once.
     */
    private boolean launched = false;
    /**
     * Holds the result of bindService. onPause unbinds only when this is true, because unbinding a
     * connection that was never bound throws IllegalArgumentException.
     */
    private boolean serviceBound = false;
    private Handler handler;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button retryButton;
    private SharedPreferences analyticsPrefs;
    /**
     * Counts failed sign-in attempts. loginWithServer and registerGuest stop sending once it
     * reaches 10 and show the retry button instead. onRetryClick resets it to 0.
     */
    private int retryCount = 0;
    /**
     * This flag and the three after it gate tryLaunchMain. The animation listener, the CONNECTED
     * broadcast or the profile task, the ad callbacks, and the profile task each set one of them.
     */
    private boolean animationFinished = false;
    private boolean vpnConnected = false;
    private boolean adFinished = false;
    private boolean profileFetched = false;
    /**
     * Built in onCreate with an ID token request. The Google branch of authenticate uses its
     * silentSignIn.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * requestVpnPermission asks it for the current network state and does nothing when the network
     * is not connected.
     */
    private NetworkMonitor profileManager;
    /**
     * The same connection object is used for each bind in onResume and each unbind in onPause,
     * which keeps the pairs matched.
     */
    private final ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Binding happens in every onResume, so this callback can run more than once per
            // activity instance. Through tryShowAd it starts the startup flow on the first one only.
            vpnService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
            tryShowAd();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // startupStarted stays true, so a later reconnection does not run the startup flow
            // again.
            vpnService = null;
        }
    };
    /**
     * No method in this class assigns these, so the serverIp and password extras sent to
     * MainActivity and the service carry the empty initial values.
     */
    String serverIp = "";
    String password = "";
    private boolean rootGranted = false; // true once a root command succeeded
    private boolean vpnPermissionDenied = false; // true if user denied VPN permission

    /**
     * Picks a sign-in path from the saved credentials. An empty username registers a new guest
     * with a fresh random password. Otherwise it uses Google silent sign-in when a last signed-in
     * account exists, then the saved guest username and password, and registers a new guest if
     * only the password is missing. Every request carries the kss and rts lists that initUi fills,
     * so initUi must run first. Failure handlers call back here, which makes this method the retry
     * loop.
     */
    private void authenticate() {
        if (AppSettings.getUsername().equals("")) {
            RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
            registerGuestRequest.setPassword(AppUtils.generateRandomString());
            registerGuestRequest.setVld(AppUtils.generateRandomId(this));
            registerGuestRequest.setKey(AppUtils.buildSignatureKey(this));
            registerGuestRequest.setKss(NetApplication.getAppComponent().getKss());
            registerGuestRequest.setRts(NetApplication.getAppComponent().getRts());
            registerGuest(registerGuestRequest);
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setVld(AppUtils.generateRandomId(this));
            loginRequest.setKey(AppUtils.buildSignatureKey(this));
            loginRequest.setKss(NetApplication.getAppComponent().getKss());
            loginRequest.setRts(NetApplication.getAppComponent().getRts());
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                // The sign-in result arrives asynchronously in onGoogleSignIn, which completes
                // this request with the ID token and sends it.
                googleSignInClient.silentSignIn().addOnCompleteListener(task -> this.onGoogleSignIn(loginRequest, task));
            } else if (!AppSettings.getUsername().equals("") &&
                    !AppSettings.getPassword().equals("")) {
                loginRequest.setPassword(AppSettings.getPassword());
                loginRequest.setUsername(AppSettings.getUsername());
                loginRequest.setType("guest");
                loginWithServer(loginRequest);
            } else {
                RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
                registerGuestRequest.setPassword(AppUtils.generateRandomString());
                registerGuestRequest.setVld(AppUtils.generateRandomId(this));
                registerGuestRequest.setKey(AppUtils.buildSignatureKey(this));
                registerGuestRequest.setKss(NetApplication.getAppComponent().getKss());
                registerGuestRequest.setRts(NetApplication.getAppComponent().getRts());
                registerGuest(registerGuestRequest);
            }
        }
    }

    /**
     * Copies the short limit (sdt), long limit (dt), server id, token, sku and getTo value into
     * settings and the app component, then builds the profile in the background. Every path that
     * accepts a server response ends here, including the dialog buttons.
     */
    private void applyServersResponse(ServersResponse serversResponse) {
        shortLimit = serversResponse.getSdt();
        longLimit = serversResponse.getDt();
        AppSettings.setOurServerId(serversResponse.getServerId());
        NetApplication.getAppComponent().setToken(serversResponse.getToken());
        NetApplication.getAppComponent().setSku(serversResponse.getSku());
        NetApplication.getAppComponent().setTo(serversResponse.getTo());
        // A new task is created on each call because an AsyncTask instance can execute only once.
        // buildProfile runs off the main thread, and onPostExecute sets the flags back on it.
        new ProfileLoadTask().execute(serversResponse);
    }

    public static void openAppStore(final String thirdPartyPackage) {
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + thirdPartyPackage));
        final PackageManager manager = appContext.getPackageManager();
        boolean marketFound = false;
//find all applications able to handle our marketIntent
        final List<ResolveInfo> activities = manager.queryIntentActivities(marketIntent, 0);
        for (final ResolveInfo info : activities) {
//check if any of the resolved activities is the android market
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                final ActivityInfo activity = info.activityInfo;
                final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                // These flags open the store in its own task, resetting that task and clearing
                // activities above the target if the task already exists.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
//set the android market as the component of the intent
                marketIntent.setComponent(name);
                appContext.startActivity(marketIntent);
                marketFound = true;
                break;
            }
        }
//if Android Market not found, open the Google Play Store web page of
//thirdPartyPackage
        if (!marketFound) {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + thirdPartyPackage));
            appContext.startActivity(webIntent);
        }
    }

    /**
     * Called from onServiceConnected. When the service reports created, Y() holds and VpnStatus
     * sees an active VPN, sign-in is skipped. With load at splash it forces profileFetched,
     * animationFinished and vpnConnected so that only adFinished remains, shows the open-app ad,
     * and schedules onAdClosed as a timeout. Without load at splash it starts MainActivity at
     * once. Every other case runs initUi for the full startup. A RemoteException is only printed
     * and leaves startupStarted true, so the flow is not retried.
     */
    private void tryShowAd() {
        try {
            if (vpnService != null && !startupStarted) {
                startupStarted = true;
                // paused is set in onPause and not reset in this class, so a first connection
                // that arrives after a pause goes straight to initUi.
                if (!paused) {
                    // Both checks are remote calls on the bound service, so either can throw the
                    // RemoteException caught below.
                    if (vpnService.isCreated() && vpnService.Y()) {
                        final boolean ready = isVpnReady();
                        if (ready) {
                            if (AppSettings.isLoadAtSplash()) {
                                profileFetched = true;
                                animationFinished = true;
                                vpnConnected = true;
                                if (AppSettings.getOpenAppAdType() == ServerManager.AdType.interstitialAd) {
                                    NetApplication.getAppModule().showInterstitial(this, true);
                                } else {
                                    NetApplication.getAppModule().setBannerContainer(findViewById(R.id.bannerContainer));
                                    NetApplication.getAppModule().loadBanner();
                                }
                                // Timeout so the launch happens even if no ad result arrives. For
                                // example, a setting of 5 gives 5000 ms. If the ad also reports
                                // closing, the launched flag in tryLaunchMain stops a second
                                // start.
                                handler.postDelayed(this::onAdClosed, AppSettings.getStopWaitingForAd() * 1000L);
                            } else {
                                // Without ads at splash, MainActivity starts directly. No extras
                                // are added here and this activity is then finished.
                                startActivity(mainIntent);
                                finish();
                            }
                        } else {
                            initUi();
                        }
                    } else {
                        initUi();
                    }
                } else {
                    initUi();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full startup. It logs a notification open, regenerates the kss and rts lists, counts the
     * launch, records appContext, wires up the animation and retry button, prepares the API
     * client, and then authenticates.
     */
    private void initUi() {
        if (getIntent().hasExtra("fromNotification")) {
            final Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(this).logEvent("notification_opened", bundle);
        }
        final Random random = new Random();
        // The lists are cleared before refilling, so each startup sends exactly 16 new values in
        // each list.
        NetApplication.getAppComponent().resetKss();
        NetApplication.getAppComponent().resetRts();
        // nextInt's bound is exclusive, so kss values fall in 0..63 and rts values in 0..45622.
        for (int i = 0; i < 16; i++) {
            NetApplication.getAppComponent().getKss().add(random.nextInt(64));
            NetApplication.getAppComponent().getRts().add(random.nextInt(45623));
        }
        // Every tenth launch sets the analytics user id and logs a join_group event. For example,
        // launch 30 gives x % 10 == 0 and the category "c3".
        int x = AppSettings.incrementLaunchCount();
        if (x % 10 == 0) {
            NetApplication.analytics.setUserId(AppSettings.getUserId());
            Bundle userParams = new Bundle();
            userParams.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "c" + (x / 10));
            NetApplication.analytics.logEvent("join_group", userParams);
        }
        setAppContext(this);
        // This file stores one boolean per message unique id, so one-time server messages are
        // shown only once.
        analyticsPrefs = getSharedPreferences("analytics", Context.MODE_PRIVATE);

        splashAnimation = findViewById(R.id.splashAnimation);
        // Only the end of the animation matters. tryLaunchMain also treats a view that has stopped
        // animating as finished.
        splashAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                SplashActivity.this.animationFinished = true;
                SplashActivity.this.tryLaunchMain(null, "animate end");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        retryButton = findViewById(R.id.retryButton);
        statusText = findViewById(R.id.text);
        progressBar = findViewById(R.id.progressBar);
        statusText.setText(getString(R.string.wait));
        retryButton.setOnClickListener(this::onRetryClick);
        // Prepared before authenticate because every request goes through ApiClient.getApi.
        ApiClient.prepare();
        authenticate();
    }

    private boolean isVpnReady() {
        return VpnStatus.isVPNActive();
    }

    /**
     * Runs the command through su -c and blocks the calling thread until su exits. It is called
     * from requestVpnPermission on the main thread. Exit code 0 sets rootGranted, and a non-zero
     * exit leaves it unchanged. IO and interrupt failures are logged to VpnStatus.
     */
    private void runRootCommand(String command) {
        try {
            Process su = new ProcessBuilder("su", "-c", command).start();
            int retval = su.waitFor();
            if (retval == 0) {
                rootGranted = true;
            }
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }

    /**
     * Runs on the task's background thread. It decodes the response's smsr field with HtmlUtils,
     * parses it as a list of SmartServerGroupModel, and stores the groups and the server list
     * (rnd, ss) on the app component. Any exception is printed, so onPostExecute still runs and
     * the startup continues.
     */
    private ServerProfile buildProfile(ServersResponse serversResponse) {
        try {
            final HtmlUtils htmlUtils = new HtmlUtils();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
            // plain List.class cannot carry because of erasure.
            Type responseType = new TypeToken<List<SmartServerGroupModel>>() {
            }.getType();
            final JsonCodec codec = new JsonCodec();
            List<SmartServerGroupModel> result = codec.fromJson(htmlUtils.decode(
                    serversResponse.getSmsr()), responseType);
            NetApplication.getAppComponent().setSmartServerGroups(result);
            NetApplication.getAppComponent().setServers(serversResponse.getRnd(), serversResponse.getSs(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Launches when it has not launched yet, the profile is fetched, the animation has ended or
     * stopped, the VPN is marked connected, and, with load at splash, the ad is finished. For
     * example, with load at splash off and the other three flags true it starts MainActivity. With
     * load at splash on and adFinished false it waits for onAdClosed. The profile extra comes from
     * the serverProfile field.
     */
    private void tryLaunchMain(ServerProfile profile, String from) {
        // animationFinished is checked first, so on the tryShowAd path, where initUi never ran and
        // splashAnimation is unset, the view is not touched.
        if (!launched && profileFetched && (animationFinished || !splashAnimation.isAnimating()) && vpnConnected && ((AppSettings.isLoadAtSplash() && adFinished) || !AppSettings.isLoadAtSplash())) {
            // Set before startActivity so any re-entry during the launch is rejected.
            launched = true;
            mainIntent.putExtra("de.blinkt.openvpn.PROFILE", serverProfile);
            mainIntent.putExtra("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
            mainIntent.putExtra("de.blinkt.openvpn.LONG_LIMIT", longLimit);
            mainIntent.putExtra("serverIp", serverIp);
            mainIntent.putExtra("password", password);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * getResult(ApiException.class) rethrows a failed silent sign-in as ApiException. With an
     * account, the ID token is added and the request is sent as type google. A null account clears
     * the saved credentials, so the next authenticate registers a new guest. Exceptions retry
     * through authenticate, sharing retryCount with the network failures, until it reaches 10.
     */
    private void onGoogleSignIn(LoginRequest loginRequest, Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginRequest.setGoogleIdToken(account.getIdToken());
                loginRequest.setType("google");
                loginWithServer(loginRequest);
            } else {
                AppSettings.saveCredentials("", "", "");
                authenticate();
            }
        } catch (ApiException e) {
            if (retryCount < 10) {
                retryCount++;
                authenticate();
            } else {
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.error_status));
            }
        }
    }

    /**
     * Starts a fresh round of attempts. It resets the counter, restores the waiting UI, restarts
     * the API client and authenticates again.
     */
    private void onRetryClick(View v) {
        retryCount = 0;
        statusText.setText(getString(R.string.wait));
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        ApiClient.restart();
        authenticate();
    }

    /**
     * Button handler of the connection dialog. It asks for VPN permission again, which can show
     * the system consent prompt once more.
     */
    private void onDialogRetry(View v) {
        dialog.dismiss();
        requestVpnPermission();
    }

    /**
     * finishAffinity closes this task's activities, and System.exit then ends the process.
     */
    private void onDialogExit(View v) {
        dialog.dismiss();
        SplashActivity.this.finishAffinity();
        System.exit(0);
    }

    /**
     * Works like onGoogleSignIn but retries through authenticateAfterFailure. Once retryCount
     * reaches 10 the retry button is shown instead of retrying.
     */
    private void onGoogleSignInResultAlt(LoginRequest loginRequest, Task<GoogleSignInAccount> task) {
        try {
            final GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginRequest.setGoogleIdToken(account.getIdToken());
                loginRequest.setType("google");
                loginWithServer(loginRequest);
            } else {
                // With the credentials cleared, authenticateAfterFailure takes its new-guest
                // branch.
                AppSettings.saveCredentials("", "", "");
                authenticateAfterFailure();
            }
        } catch (ApiException e) {
            if (retryCount < 10) {
                retryCount++;
                authenticateAfterFailure();
            } else {
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                statusText.setText(getString(R.string.error_status));
            }
        }
    }

    /**
     * Sends a login only while retryCount is below 10, with the chosen endpoint and the fixed
     * value 400000001. A successful body is stored, may show a message dialog, and then reaches
     * applyServersResponse. An HTTP error or a transport failure increments the counter, notifies
     * ApiClient and calls authenticate, which comes back here with the same saved credentials.
     * After the tenth failure retryCount is 10, and the next call shows the retry button instead.
     */
    private void loginWithServer(LoginRequest loginRequest) {
        if (retryCount < 10) {
            ApiClient.getApi().login(ApiEndpoints.getEndpoint(), 400000001, loginRequest).enqueue(new ApiCallback<ServersResponse>() {
                // "app" opens the store for the target package, and "url" opens the target with a
                // view intent. A message that is not forced also closes the dialog and continues
                // with the response. A forced one leaves the startup stopped after the action.
                private void onOneTimeAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {

                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }

                }

                // Reached only through the cancel button, which is shown only for messages that
                // are not forced.
                private void onOneTimeContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }

                // Handles the action button of a message that is shown on every launch, in the
                // same way as the one-time handler.
                private void onAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {

                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }

                }

                private void onContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }

                // Handles a message attached to an unsuccessful body. A message that is not forced
                // still lets the user continue with applyServersResponse using that body.
                private void onErrorAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {

                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }

                }

                private void onErrorContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }


                @Override
                public void onFailure(ApiCall<ServersResponse> call, Throwable cause) {
                    // Transport failure. It counts the failure and re-enters the sign-in choice.
                    retryCount++;
                    ApiClient.onRequestFailed();
                    authenticate();
                }

                @Override
                public void onResponse(ApiCall<ServersResponse> call, ApiResponse<ServersResponse> response) {
                    // An HTTP success can still carry a null body or one whose successful flag is
                    // false, and those cases are handled separately.
                    if (response.isSuccessful()) {
                        ServersResponse serversResponse = response.body();
                        if (serversResponse != null && serversResponse.getSuccessful()) {
                            ServersResponse.Message message = serversResponse.getMessage();
                            // Stored before any dialog so the response is on the app component
                            // whichever button the user picks.
                            NetApplication.getAppComponent().setServersResponse(serversResponse);
                            if (message != null && message.getShow()) {
                                dialog = new MessageDialog(SplashActivity.this, message.getMode());
                                if (message.getOneTime()) {
                                    // A one-time message shows only if its unique id is not yet
                                    // marked. The mark is written right after show(), so it counts
                                    // as seen even if the user never taps a button. Already-seen
                                    // messages go straight to applyServersResponse.
                                    if (!analyticsPrefs.getBoolean(message.getUniqueId(), false)) {
                                        dialog.setOneTime(message.getOneTime());
                                        dialog.setTitle(message.getTitle());
                                        dialog.setMessage(message.getBody());
                                        final View.OnClickListener actionListener = v -> onOneTimeAction(message, serversResponse, v);
                                        final View.OnClickListener continueListener = v -> onOneTimeContinue(serversResponse, v);
                                        dialog.setActionButton(message.getButton(), actionListener);
                                        // The cancel button is present only when the message is
                                        // not forced, so a forced message offers only its action
                                        // button.
                                        dialog.setCancelButton(!message.getForce(), continueListener);
                                        dialog.show();
                                        analyticsPrefs.edit().putBoolean(message.getUniqueId(), true).apply();
                                    } else {
                                        applyServersResponse(serversResponse);
                                    }
                                } else {
                                    dialog.setOneTime(message.getOneTime());
                                    dialog.setTitle(message.getTitle());
                                    dialog.setMessage(message.getBody());
                                    final View.OnClickListener actionListener = v -> onAction(message, serversResponse, v);
                                    final View.OnClickListener continueListener = v -> onContinue(serversResponse, v);
                                    dialog.setActionButton(message.getButton(), actionListener);
                                    dialog.setCancelButton(!message.getForce(), continueListener);
                                    dialog.show();
                                }
                            } else {
                                applyServersResponse(serversResponse);
                            }
                        } else {
                            if (serversResponse != null) {
                                ServersResponse.Message message = serversResponse.getMessage();
                                // An unsuccessful body that has no shown message shows the retry
                                // button instead.
                                if (message != null && message.getShow()) {
                                    // Hides the waiting UI so that only the error dialog is
                                    // visible.
                                    progressBar.setVisibility(View.GONE);
                                    statusText.setVisibility(View.GONE);
                                    dialog = new MessageDialog(SplashActivity.this, message.getMode());
                                    dialog.setOneTime(message.getOneTime());
                                    dialog.setTitle(message.getTitle());
                                    dialog.setMessage(message.getBody());
                                    final View.OnClickListener actionListener = v -> onErrorAction(message, serversResponse, v);
                                    final View.OnClickListener continueListener = v -> onErrorContinue(serversResponse, v);
                                    dialog.setActionButton(message.getButton(), actionListener);
                                    dialog.setCancelButton(!message.getForce(), continueListener);
                                    dialog.show();
                                } else {
                                    retryButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText(getString(R.string.error_status));
                                }
                            }
                        }
                    } else {
                        retryCount++;
                        ApiClient.onRequestFailed();
                        authenticate();
                    }
                }

            });
        } else {
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.error_status));
        }
    }

    /**
     * Shown when the user cancels the VPN consent prompt. The action button, labelled "try again",
     * re-requests permission. The cancel button is enabled and relabelled "exit", and it closes
     * the app.
     */
    private void showConnectionDialog() {
        dialog = new MessageDialog(this, "force");
        dialog.setTitle("Error");
        dialog.setMessage("You cancelled the \"Connection request\" dialog\n\n OR \n\n" + getResources().getString(R.string.connection_lost_message));
        final View.OnClickListener retry = this::onDialogRetry;
        final View.OnClickListener exit = this::onDialogExit;
        dialog.setActionButton("try again", retry);
        dialog.setCancelButton(true, exit);
        dialog.setCancelText("exit");
        dialog.show();
    }

    /**
     * Maps the detailstatus string of a status broadcast to a level number. A missing extra is
     * ignored, and an unknown string keeps -1. Only level 11 leads to any action. For example,
     * "CONNECTED" gives 11, sets vpnConnected and tries to launch. With load at splash it then
     * shows the open-app ad with a timeout. Without it, it marks the ad as finished and tries
     * again.
     */
    private void handleVpnStatus(Intent intent) {
        final String status = intent.getStringExtra("detailstatus");
        if (status != null) {
            int level = -1;
            switch (status) {
                case "NOPROCESS":
                    level = 0;
                    break;
                case "NONETWORK":
                    level = 1;
                    break;
                case "WAIT":
                    level = 4;
                    break;
                case "AUTH":
                    level = 5;
                    break;
                case "RESOLVE":
                    level = 3;
                    break;
                case "GET_CONFIG":
                    level = 6;
                    break;
                case "VPN_GENERATE_CONFIG":
                    level = 2;
                    break;
                case "ASSIGN_IP":
                    level = 9;
                    break;
                case "ADD_ROUTES":
                    level = 10;
                    break;
                case "CONNECTED":
                    level = 11;
                    break;
                case "RECONNECTING":
                    level = 7;
                    break;
                case "CONNECTRETRY":
                    level = 8;
                    break;
                case "DISCONNECTED":
                    level = 12;
                    break;
            }
            // 11 is the "CONNECTED" status
            if (level == 11) {
                vpnConnected = true;
                // With load at splash on, this attempt cannot pass until an ad result sets
                // adFinished.
                tryLaunchMain(null, "vpn connected");
                if (AppSettings.isLoadAtSplash()) {
                    if (AppSettings.getOpenAppAdType() == ServerManager.AdType.interstitialAd) {
                        NetApplication.getAppModule().showInterstitial(this, true);
                    } else {
                        NetApplication.getAppModule().setBannerContainer(findViewById(R.id.bannerContainer));
                        NetApplication.getAppModule().loadBanner();
                    }
                    // The same timeout as in tryShowAd, so the launch still happens if no ad
                    // result arrives.
                    handler.postDelayed(this::onAdClosed, AppSettings.getStopWaitingForAd() * 1000L);
                } else {
                    adFinished = true;
                    tryLaunchMain(null, "no need to load ad at start up");
                }
            }
        }
    }

    /**
     * Mirrors loginWithServer. On a successful body it also saves the interstitial load and
     * balance, the start and exit ads, and the credentials, using the server's username and user
     * id with the locally generated password. Failures call authenticate. Since nothing is saved
     * yet, that registers again with a new random password.
     */
    private void registerGuest(RegisterGuestRequest registerGuestRequest) {
        if (retryCount < 10) {
            ApiClient.getApi().registerGuest(ApiEndpoints.getEndpoint(), 400000001, registerGuestRequest).enqueue(new ApiCallback<ServersResponse>() {
                private void onOneTimeAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {
                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }
                }

                private void onOneTimeContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }

                private void onAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {
                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }
                }

                private void onContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }

                private void onErrorAction(ServersResponse.Message message, ServersResponse serversResponse, View v) {
                    if (message.getAction().equals("app")) {
                        dialog.dismiss();
                        openAppStore(message.getTarget());
                    } else if (message.getAction().equals("url")) {
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(message.getTarget())));
                    }
                    if (!message.getForce()) {
                        dialog.dismiss();
                        applyServersResponse(serversResponse);
                    }
                }

                private void onErrorContinue(ServersResponse serversResponse, View v) {
                    dialog.dismiss();
                    applyServersResponse(serversResponse);
                }

                @Override
                public void onFailure(ApiCall<ServersResponse> call, Throwable cause) {
                    retryCount++;
                    ApiClient.onRequestFailed();
                    authenticate();
                }

                @Override
                public void onResponse(ApiCall<ServersResponse> call, ApiResponse<ServersResponse> response) {
                    if (response.isSuccessful()) {
                        ServersResponse serversResponse = response.body();
                        if (serversResponse != null && serversResponse.getSuccessful()) {
                            ServersResponse.Message message = serversResponse.getMessage();
                            AppSettings.setInterstitialLoadAndBalance(serversResponse.getLoad(), serversResponse.getBalance());
                            AppSettings.setStartAndExitAd(serversResponse.getStartAd(), serversResponse.getExitAd());
                            NetApplication.getAppComponent().setServersResponse(serversResponse);
                            // Saved before any dialog, so a later authenticate takes the guest
                            // login path instead of registering again.
                            AppSettings.saveCredentials(serversResponse.getUsername(), registerGuestRequest.getPassword(), serversResponse.getUserId());
                            if (message != null && message.getShow()) {
                                dialog = new MessageDialog(SplashActivity.this, message.getMode());
                                if (message.getOneTime()) {
                                    if (!analyticsPrefs.getBoolean(message.getUniqueId(), false)) {
                                        dialog.setOneTime(message.getOneTime());
                                        dialog.setTitle(message.getTitle());
                                        dialog.setMessage(message.getBody());
                                        final View.OnClickListener actionListener = v -> onOneTimeAction(message, serversResponse, v);
                                        final View.OnClickListener continueListener = v -> onOneTimeContinue(serversResponse, v);
                                        dialog.setActionButton(message.getButton(), actionListener);
                                        dialog.setCancelButton(!message.getForce(), continueListener);
                                        dialog.show();
                                        analyticsPrefs.edit().putBoolean(message.getUniqueId(), true).apply();
                                    } else {
                                        applyServersResponse(serversResponse);
                                    }
                                } else {
                                    dialog.setOneTime(message.getOneTime());
                                    dialog.setTitle(message.getTitle());
                                    dialog.setMessage(message.getBody());
                                    final View.OnClickListener actionListener = v -> onAction(message, serversResponse, v);
                                    final View.OnClickListener continueListener = v -> onContinue(serversResponse, v);
                                    dialog.setActionButton(message.getButton(), actionListener);
                                    dialog.setCancelButton(!message.getForce(), continueListener);
                                    dialog.show();
                                }
                            } else {
                                applyServersResponse(serversResponse);
                            }
                        } else {
                            if (serversResponse != null) {
                                ServersResponse.Message message = serversResponse.getMessage();
                                if (message != null && message.getShow()) {
                                    progressBar.setVisibility(View.GONE);
                                    statusText.setVisibility(View.GONE);
                                    dialog = new MessageDialog(SplashActivity.this, message.getMode());
                                    dialog.setOneTime(message.getOneTime());
                                    dialog.setTitle(message.getTitle());
                                    dialog.setMessage(message.getBody());
                                    final View.OnClickListener actionListener = v -> onErrorAction(message, serversResponse, v);
                                    final View.OnClickListener continueListener = v -> onErrorContinue(serversResponse, v);
                                    dialog.setActionButton(message.getButton(), actionListener);
                                    dialog.setCancelButton(!message.getForce(), continueListener);
                                    dialog.show();
                                } else {
                                    retryButton.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    statusText.setText(getString(R.string.error_status));
                                }
                                // Besides the dialog or retry button, the server's reason text is
                                // shown in a long toast.
                                if (!serversResponse.getSuccessful()) {
                                    Toast.makeText(SplashActivity.this, serversResponse.getReason(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        retryCount++;
                        ApiClient.onRequestFailed();
                        authenticate();
                    }
                }
            });
        } else {
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.error_status));
        }
    }

    /**
     * Uses the same branches as authenticate, except that the Google result goes to
     * onGoogleSignInResultAlt. onActivityResult calls it when permission is granted but there is
     * no profile.
     */
    private void authenticateAfterFailure() {
        if (AppSettings.getUsername().equals("")) {
            RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
            registerGuestRequest.setPassword(AppUtils.generateRandomString());
            registerGuestRequest.setVld(AppUtils.generateRandomId(this));
            registerGuestRequest.setKey(AppUtils.buildSignatureKey(this));
            registerGuestRequest.setKss(NetApplication.getAppComponent().getKss());
            registerGuestRequest.setRts(NetApplication.getAppComponent().getRts());
            registerGuest(registerGuestRequest);
        } else {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setVld(AppUtils.generateRandomId(this));
            loginRequest.setKey(AppUtils.buildSignatureKey(this));
            loginRequest.setKss(NetApplication.getAppComponent().getKss());
            loginRequest.setRts(NetApplication.getAppComponent().getRts());
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                googleSignInClient.silentSignIn().addOnCompleteListener(task -> onGoogleSignInResultAlt(loginRequest, task));
            } else if (!AppSettings.getUsername().equals("") &&
                    !AppSettings.getPassword().equals("")) {
                loginRequest.setPassword(AppSettings.getPassword());
                loginRequest.setUsername(AppSettings.getUsername());
                loginRequest.setType("guest");
                loginWithServer(loginRequest);
            } else {
                RegisterGuestRequest registerGuestRequest = new RegisterGuestRequest();
                registerGuestRequest.setPassword(AppUtils.generateRandomString());
                registerGuestRequest.setVld(AppUtils.generateRandomId(this));
                registerGuestRequest.setKey(AppUtils.buildSignatureKey(this));
                registerGuestRequest.setKss(NetApplication.getAppComponent().getKss());
                registerGuestRequest.setRts(NetApplication.getAppComponent().getRts());
                registerGuest(registerGuestRequest);
            }
        }
    }

    /**
     * Static setter for the context read by openAppStore. initUi passes this activity.
     */
    public static void setAppContext(Context appContext) {
        SplashActivity.appContext = appContext;
    }

    /**
     * Hands the profile to the service without connecting: ONLY_SET_PROFILE is true, while
     * IS_FOR_AD and TUNNEL_ALL_APPS are false. With no serverProfile only the analytics event is
     * logged and no service starts.
     */
    private void startVpnForProfile() {
        NetApplication.analytics.logEvent("vpn_start_for_set_profile", new Bundle());
        final Intent service = new Intent(this, OpenVPNService.class);
        Bundle args = new Bundle();
        args.putBoolean("de.blinkt.openvpn.IS_FOR_AD", false);
        if (serverProfile != null) {
            args.putBoolean("de.blinkt.openvpn.TUNNEL_ALL_APPS", false);
            args.putBoolean("de.blinkt.openvpn.ONLY_SET_PROFILE", true);
            args.putBoolean("de.blinkt.openvpn.NEW_PROFILE", true);
            args.putSerializable("de.blinkt.openvpn.PROFILE", serverProfile);
            args.putString("serverIp", serverIp);
            args.putString("password", password);
            args.putInt("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
            args.putInt("de.blinkt.openvpn.LONG_LIMIT", longLimit);
            // For example, startTime 1000 and premiumSeconds 600 give a PREMIUM_END of 1600.
            args.putInt("de.blinkt.openvpn.PREMIUM_END", startTime + NetApplication.getAppComponent().premiumSeconds);
            service.putExtras(args);
            // From Android 8.0 (API 26) a background app must use startForegroundService, and the
            // service then has to call startForeground within the system time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        }
    }

    /**
     * Does nothing unless NetworkMonitor reports a connected network, so without a network the
     * launch keeps waiting. It optionally runs the root commands enabled in the default
     * preferences. VpnService.prepare returns a consent intent when permission is still needed and
     * null when it is already granted. In the null case onActivityResult is called directly with
     * RESULT_OK, so both cases share the same start code.
     */
    private void requestVpnPermission() {
        NetApplication.analytics.logEvent("vpn_start_for_ad", new Bundle());
        NetworkMonitor.NetworkChange networkChange = profileManager.updateNetworkState();
        if (networkChange != null && networkChange.isConnected()) {
            final Intent vpnIntent = VpnService.prepare(this);
            final SharedPreferences prefs = PrefsProvider.getDefault(this);
            final boolean useCM9Fix = prefs.getBoolean("useCM9Fix", false);
            final boolean loadTunModule = prefs.getBoolean("loadTunModule", false);
            if (loadTunModule) {
                runRootCommand("insmod /system/lib/modules/tun.ko");
            }
            // rootGranted is set by any earlier successful root command, so a successful insmod
            // above means the chown is skipped.
            if (useCM9Fix && !rootGranted) {
                runRootCommand("chown system /dev/tun");
            }
            if (vpnIntent != null) {
                VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                        ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
                try {
                    vpnIntent.putExtra("de.blinkt.openvpn.IS_FOR_AD", true);
                    // Request code 70 is the only one that onActivityResult handles.
                    startActivityForResult(vpnIntent, 70);
                } catch (ActivityNotFoundException ane) {
                    // Thrown when the device has no activity for the consent intent.
                    VpnStatus.logError(R.string.no_vpn_support_image);
                }
            } else {
                final Intent onActivityResultIntent = new Intent();
                onActivityResultIntent.putExtra("de.blinkt.openvpn.IS_FOR_AD", true);
                onActivityResult(70, Activity.RESULT_OK, onActivityResultIntent);
            }
        }
    }

    /**
     * Marks the ad as finished, closes the interstitial when that is the configured ad type, and
     * tries to launch. The timeouts posted in tryShowAd and handleVpnStatus run it.
     */
    public void onAdClosed() {
        adFinished = true;
        if (AppSettings.getOpenAppAdType() == ServerManager.AdType.interstitialAd) {
            NetApplication.getAppModule().closeInterstitial();
        }
        tryLaunchMain(null, "after ad result");
    }

    /**
     * A null token matches every pending runnable, so this also cancels the ad timeouts.
     */
    public void cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Same as onAdClosed but leaves the interstitial alone.
     */
    public void onAdDismissed() {
        adFinished = true;
        tryLaunchMain(null, "after ad result");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 70 is the VPN consent from requestVpnPermission, whether the system prompt
        // returned it or it was called directly.
        if (requestCode == 70) {
            if (resultCode == Activity.RESULT_OK) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                vpnPermissionDenied = false;
                // serverIp and password are put straight on the intent, and putExtras then merges
                // the args bundle into the same extras, so the service receives all of them.
                // Unlike startVpnForProfile, this start is marked for the ad and follows the
                // tunnel-all-apps setting.
                final Intent service = new Intent(this, OpenVPNService.class);
                final Bundle args = new Bundle();
                if (serverProfile != null) {
                    args.putBoolean("de.blinkt.openvpn.IS_FOR_AD", true);
                    args.putBoolean("de.blinkt.openvpn.TUNNEL_ALL_APPS", AppSettings.isTunnelAllApps());
                    args.putBoolean("de.blinkt.openvpn.NEW_PROFILE", true);
                    args.putSerializable("de.blinkt.openvpn.PROFILE", serverProfile);
                    service.putExtra("serverIp", serverIp);
                    service.putExtra("password", password);
                    args.putInt("de.blinkt.openvpn.SHORT_LIMIT", shortLimit);
                    args.putInt("de.blinkt.openvpn.LONG_LIMIT", longLimit);
                    args.putInt("de.blinkt.openvpn.PREMIUM_END", startTime + NetApplication.getAppComponent().premiumSeconds);
                    service.putExtras(args);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(service);
                    } else {
                        startService(service);
                    }
                } else {
                    // With no profile there is nothing to connect, so authentication starts again
                    // to get a new server response.
                    authenticateAfterFailure();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showConnectionDialog();
                vpnPermissionDenied = true;
                // Logged only on Android 7.0 (API 24) and later.
                if (Build.VERSION.SDK_INT >= 24) {
                    VpnStatus.logError(R.string.connection_lost_message);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler created without a looper uses the current thread's, the main thread here, so
        // the delayed ad timeouts run on the UI thread.
        handler = new Handler();
        setContentView(R.layout.activity_splash);
        profileManager = new NetworkMonitor(this);
        startTime = (int) (System.currentTimeMillis() / 1000);
        // requestIdToken makes getIdToken return a token that loginWithServer can send, and
        // requestEmail adds the email scope.
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Startup does not begin here. It waits for the service binding made in onResume.
        mainIntent = new Intent(this, MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        NetApplication.resume();
        // The receiver is registered in every onResume, so it is unregistered on every pause to
        // keep the calls paired.
        unregisterReceiver(vpnStatusReceiver);
        if (serviceBound) {
            serviceBound = false;
            unbindService(vpnConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetApplication.pauseAds();
        final Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction(OpenVPNService.START_SERVICE);
        // BIND_AUTO_CREATE creates the service if it is not running. The resulting
        // onServiceConnected then calls tryShowAd.
        serviceBound = bindService(intent, vpnConnection, Context.BIND_AUTO_CREATE);
        // Created once and reused, so onPause always unregisters the same object that was
        // registered.
        if (vpnStatusReceiver == null) {
            vpnStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleVpnStatus(intent);
                }
            };
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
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

    @SuppressLint("StaticFieldLeak")
    private class ProfileLoadTask extends AsyncTask<ServersResponse, Void, ServerProfile> {

        @Override
        protected ServerProfile doInBackground(ServersResponse... args) {
            // Only the first argument is read. applyServersResponse always passes exactly one.
            final ServersResponse serversResponse = args[0];
            return buildProfile(serversResponse);
        }

        @Override
        protected void onPostExecute(ServerProfile profile) {
            super.onPostExecute(profile);
            // Set whatever buildProfile returned, so this flag never holds up the launch once the
            // task finishes.
            profileFetched = true;
            serverProfile = profile;
            // Mode 1 needs no VPN step, so the ad and VPN flags are marked done. Modes 2 and 3
            // either request permission and connect, in which case vpnConnected waits for the
            // CONNECTED broadcast, or only hand the profile to the service and mark both flags
            // done. Any other mode sets neither flag, leaving the launch to the broadcast and ad
            // callbacks.
            final int mode = AppSettings.getMode();
            switch (mode) {
                case 1:
                    adFinished = true;
                    vpnConnected = true;
                    break;
                case 2:
                case 3:
                    if (AppSettings.isConnectAtSplash()) {
                        requestVpnPermission();
                    } else {
                        startVpnForProfile();
                        adFinished = true;
                        vpnConnected = true;
                    }
                    break;
            }
            // For example, in mode 1 with the animation already finished, MainActivity starts
            // right here.
            tryLaunchMain(profile, "get profile");
        }
    }
}
