/*
 * Dispatches clicks from many views of NewSchoolActivity through one listener class, choosing the
 * behaviour by the byte mode fixed at construction. Every branch reads and writes fields of the
 * activity itself, such as handover state, pending flags, the connect button and its handlers, so
 * the listener keeps no state of its own beyond the activity and the mode. Modes 0 to 9 each end
 * in a return, and any other value falls through to opening the store listing for the app's
 * package. Mode 1 serves the connect button and works as a small state machine driven by the
 * service's running flag, the button state and the auto-select setting.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selvirio.vpn.R;
import com.tencent.mmkv.MMKV;

import java.util.Objects;

public final class NewSchoolClickListener implements View.OnClickListener {
   public final NewSchoolActivity activity;
   /**
    * Set once per view; values 0 to 9 select a branch in onClick, and every other value opens the
    * store listing.
    */
   public final byte mode;

   public NewSchoolClickListener(NewSchoolActivity activity, byte mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
    // mode=0: pede ao sistema a autorização de VPN; se já existe, marca o handover como autorizado.
    if (this.mode == 0) {
        NewSchoolActivity activity = this.activity;
        // A pending handover means a request is already in flight, so repeated taps are ignored
        // instead of starting a second system prompt.
        if (!activity.handoverState.isSwitching()) {
            // State 2 is written before prepare is called; if prepare throws, the catch overwrites
            // it with 4.
            activity.handoverState.state = 2;
            activity.suppressStartup = true;
            activity.handoverStartedAt = SystemClock.elapsedRealtime();
            try {
                Intent prepareIntent = VpnService.prepare(activity);
                // prepare returns null when the app already holds VPN permission, so no dialog is
                // needed and state 3 gets a deadline five seconds ahead, for example
                // elapsedRealtime 120000 gives 125000.
                if (prepareIntent == null) {
                    long now = SystemClock.elapsedRealtime();
                    activity.handoverState.state = 3;
                    activity.handoverState.deadline = now + 5000L;
                } else {
                    // Otherwise the permission intent goes to the activity's launcher, and the
                    // state stays 2 here.
                    activity.recoveryLauncher.launch(prepareIntent);
                }
            } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
                activity.handoverState.state = 4;
            }
            // This runs after every outcome, including state 4 from a caught exception.
            activity.refreshVpnHandover();
        }
        return;
    }

    if (this.mode == 1) {
        ConnectTrigger trigger = ConnectTrigger.CONNECT_AT_HOME;
        NewSchoolActivity activity = this.activity;
        ConnectionState disconnected = ConnectionState.Disconnected;
        ConnectionState connecting = ConnectionState.Connecting;
        Objects.toString(activity.connectButton.getState());
        ConnectionController controller = activity.connectionController;
        // isRunning2 has three values: TRUE or FALSE once the service state is known, and null
        // while it is not; a known value is copied into the controller's holder before any
        // decision is made.
        Boolean running = controller.isServiceRunning();
        if (running != null) {
            ((NodeManager) controller.secondary).setAutoSelect(running);
        }

        if (running == null && activity.connectButton.getState() != connecting) {
            // Estado do serviço ainda desconhecido: bloqueia o botão e volta a verificar em breve.
            if (!activity.connectButtonLocked) {
                // The connectButtonLocked flag stops a second tap from posting another check, the
                // deadline sits 3000 ms after the first tap, and the first re-check runs 100 ms
                // later through connectButtonReset.
                activity.connectButtonLocked = true;
                activity.lastActionTime = SystemClock.elapsedRealtime() + 3000L;
                activity.connectButton.setEnabled(false);
                activity.mainHandler.postDelayed(activity.connectButtonReset, 100L);
            }
            return;
        }

        activity.resetConnectButton();
        // This keeps the button in step with the service: if the service reports not running while
        // the button still shows Connected, the tap only switches the UI to Disconnected.
        if (Boolean.FALSE.equals(running) && activity.connectButton.getState() == ConnectionState.Connected) {
            activity.updateConnectionState(disconnected);
            return;
        }

        boolean connected = activity.connectionController.isServiceEstablished();
        // A tap during Connecting skips to the cancel branch below, and any other state starts the
        // progress animation first.
        if (activity.connectButton.getState() != connecting) {
            activity.startConnectProgress(1);
            // The first branch covers a tap while auto-select is off or while the button is in any
            // state other than Disconnected; the second branch covers auto-select on while
            // Disconnected.
            if (!activity.vpnController.isAutoSelect() || activity.connectButton.getState() != disconnected) {
                if (activity.vpnController.isAutoSelect()) {
                    MMKV configMmkv = ConfigStore.INSTANCE.mmkv();
                    // The stored flag is read with false as its fallback, and is also false when
                    // the store is unavailable; when it is true, a tap here goes to the disconnect
                    // flow that first loads an interstitial.
                    if (configMmkv != null ? configMmkv.decodeBool("B3vL6m9S", false) : false) {
                        // The session id is captured now, so the disconnect callback refers to the
                        // session that was active at the time of the tap.
                        String sessionId = SessionTracker.currentSession.id;
                        activity.updateConnectionState(ConnectionState.Disconnecting);
                        activity.connectProgressHandler.removeCallbacksAndMessages(null);
                        activity.statusText.setText(R.string.nv_disconnecting);
                        activity.connectButton.setEnabled(false);

                        VpnAdManager adManager = VpnAdManager.getInstance();
                        DispatchRunnable onDisconnect = new DispatchRunnable(activity, sessionId, (byte) 23);
                        // With no activity held by the ad manager there is nothing to show the ad
                        // on, so the disconnect runs at once.
                        Activity host = (Activity) adManager.activityRef.get();
                        if (host == null) {
                            onDisconnect.run();
                            return;
                        }

                        ResultCallback resultCallback = new ResultCallback(onDisconnect, (byte) 2);
                        MMKV giftMmkv = GiftStorage.store.mmkv();
                        // The timeout starts at 6000 ms and is replaced by the stored value when
                        // the store exists; a stored 0 or negative value leaves timeout null so
                        // loadAd still gets 6000, while a stored 2500 is passed as 2500.
                        int timeoutMs = 6000;
                        if (giftMmkv != null) {
                            timeoutMs = giftMmkv.decodeInt("d3sF8jKl", 6000);
                        }

                        Integer timeout = null;
                        if (timeoutMs > 0) {
                            timeout = timeoutMs;
                        }

                        AdManager2.loadAd(host, "vpn_connect_click_interstitial",
                                timeout != null ? timeout.intValue() : 6000L, false, false, null, null,
                                new ShowCallback(resultCallback, host, (byte) 1));
                        return;
                    }
                }

                // Every other case in this branch goes straight to a normal connect with the
                // at-home trigger.
                activity.connectionController.connect(activity, activity, activity, activity, activity.vpnController, trigger, true);
                return;
            }

            // running is never null here, because a null value only passes the earlier check while
            // the button is Connecting, and that state never reaches this branch, so the unboxing
            // cannot throw.
            if (running) {
                if (!connected) {
                    activity.getSessionHelper().track(trigger);
                    activity.updateConnectionState(connecting);
                    // A fresh connect goes through the ad manager, which gets a setup callback and
                    // five listeners told apart by their byte codes.
                    VpnAdManager.getInstance()
                            .onConnectClick(new SetupCallback(activity, (byte) 23), new ActionListener(activity, (byte) 0), new ActionListener(activity, (byte) 1), new ActionListener(activity, (byte) 2), new ActionListener(activity, (byte) 3), new ActionListener(activity, (byte) 4));
                    return;
                }

                // When the service is already connected with auto-select on, the tap reconnects
                // with its own trigger and does not take the ad-manager path above.
                activity.connectionController.connect(activity, activity, activity, activity, activity.vpnController, ConnectTrigger.RECONNECT_AT_HOME_TO_REAL, true);
            }

            return;
        }

        // Já está conectando: cancela a tentativa em curso.
        VpnConnector2 connection = activity.vpnController.connection;
        // If no connection object exists, a tap during Connecting does nothing.
        if (connection != null) {
            connection.cancel();
            activity.connectionController.disconnect(activity, activity, "worldwide_session_end");
        }

        return;
    }

    if (this.mode == 2) {
        NewSchoolActivity activity = this.activity;
        // panelShown decides the direction, so repeated taps open and close the main panel in
        // turn.
        if (activity.panelShown) {
            activity.animateMainPanel(false);
            return;
        }

        activity.animateMainPanel(true);
        return;
    }

        if (this.mode == 3) {
        Context context = this.activity;
        Bundle params = new Bundle();
        params.putString("item_name", "top_share");
        // The analytics event is logged before the chooser opens, so it is recorded even if the
        // share is cancelled.
        NetApplication.analytics.logEvent("share", params);

        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.TEXT", AppServices.config().shareText);
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, null));
        return;
    }

        if (this.mode == 4) {
        NewSchoolActivity activity = this.activity;
        // settingsPending blocks repeated launches; it is cleared here only when the launch
        // throws, and each of the three caught exceptions shows the same toast.
        if (!activity.settingsPending) {
            try {
                activity.settingsPending = true;
                activity.suppressStartup = true;
                activity.handoverStartedAt = SystemClock.elapsedRealtime();
                Intent settingsIntent = new Intent("android.settings.VPN_SETTINGS");
                activity.settingsLauncher.launch(settingsIntent);
                return;
            } catch (ActivityNotFoundException e) {
                activity.settingsPending = false;
                Toast.makeText(activity, R.string.nv_vpn_settings_unavailable, Toast.LENGTH_LONG).show();
                return;
            } catch (SecurityException e) {
                activity.settingsPending = false;
                Toast.makeText(activity, R.string.nv_vpn_settings_unavailable, Toast.LENGTH_LONG).show();
                return;
            } catch (IllegalStateException e) {
                activity.settingsPending = false;
                Toast.makeText(activity, R.string.nv_vpn_settings_unavailable, Toast.LENGTH_LONG).show();
                return;
            }
        }

        return;
    }

        if (this.mode == 5) {
        NewSchoolActivity activity = this.activity;
        activity.serversSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        return;
    }

        if (this.mode == 6) {
        NewSchoolActivity activity = this.activity;
        // Retry from the splash error state: the progress view is shown and the retry button
        // hidden (visibility 0 and 8 are VISIBLE and GONE) before the flow restarts.
        activity.startSplashProgress(0);
        activity.splashProgress.setVisibility(0);
        activity.splashRetryButton.setVisibility(8);
        // The API domain is rebuilt and stored in the shared session state before the splash flow
        // starts again.
        String domain = AesDecryptor.buildDomain();
        ApiClient.sessionState.baseUrl = domain;
        activity.splashFlow.attemptLogin(activity, activity, true);
        return;
    }

        if (this.mode == 7) {
        NewSchoolActivity activity = this.activity;
        // Modes 7 and 9 are inverses: 7 uncovers the connect button and hides the sky view, while
        // 9 covers the button and shows the view.
        activity.connectButton.setCovered(false);
        activity.connectedSkyView.setVisibility(8);
        return;
    }

        if (this.mode == 8) {
        NewSchoolActivity activity = this.activity;
        UiDimens.showRateDialog(activity);
        return;
    }

        if (this.mode == 9) {
        NewSchoolActivity activity = this.activity;
        activity.connectButton.setCovered(true);
        activity.connectedSkyView.setVisibility(0);
        return;
    }

            // This is the fallback for every unmatched mode value.
            Context context = this.activity;
        UiDimens.openStoreListing(context, context.getPackageName());
   }
}
