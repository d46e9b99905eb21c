/*
 * Handles the clicks of many NewSchoolActivity controls with one listener type. The mode given to
 * the constructor picks which action onClick runs, and each action reads or changes fields of the
 * activity it was built with. The actions cover sharing, the bottom sheet, the connected view,
 * retrying the splash load, rating and store pages, the side panel and starting a connection. The
 * connect action picks one of three routes through the activity's serviceBinder. It chooses by the
 * connecting view's state, the server state and whether the bound service reports a live
 * connection.
 */
package app.evdetec.free.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import app.evdetec.free.NetApplication;
import config.AppConfig;
import connection.ConnectionState;
import failures.ResultUtils;
import ids.IdGenerator;
import locator.ServiceLocator;
import app.evdetec.pool.LruArrayPool;
import results.EmptyResult;
import results.ResultHelper;
import scenario.ConnectMode;
import ads.VpnConnectionManager;
import ads2.AppUtils;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ActivityClickListener implements View.OnClickListener {
    public final NewSchoolActivity activity;
    /**
     * Set at construction. Values 0 to 8 each have a case below, and every other value, negative
     * ones included, falls to the default side-panel toggle.
     */
    public final int mode;

    public ActivityClickListener(NewSchoolActivity newSchoolActivity, int i) {
        this.mode = i;
        this.activity = newSchoolActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (this.mode) {
            // Logs the share event first, then offers the text through the system chooser so the
            // user picks the target app.
            case 0:
                Context context = this.activity;
                int i2 = NewSchoolActivity.defaultMode;
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "top_share");
                NetApplication.analytics.logEvent("share", bundle);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is read from field e of a5_2.k() at click time.
                intent.putExtra("android.intent.extra.TEXT", a5_2.k().e);
                intent.setType("text/plain");
                context.startActivity(Intent.createChooser(intent, null));
                return;
            case 1:
                NewSchoolActivity activity7 = this.activity;
                BottomSheetBehavior bottomSheetBehavior = activity7.bottomSheetBehavior;
                // Toggles B between 3 and 5: any value of N other than 3 leads to 3, and a value
                // of 3 leads to 5.
                if (bottomSheetBehavior.N != 3) {
                    bottomSheetBehavior.B(3);
                    return;
                } else {
                    bottomSheetBehavior.B(5);
                    return;
                }
            case 2:
                // Unlike case 1, this always passes 5, whatever N holds.
                this.activity.bottomSheetBehavior.B(5);
                return;
            case 3:
                NewSchoolActivity activity8 = this.activity;
                int i3 = NewSchoolActivity.defaultMode;
                // Resets the splash screen for another attempt: the progress view becomes visible
                // (0) and the retry button gone (8) before loading starts again.
                activity8.startLoadingAnimation(0);
                activity8.splashProgress.setVisibility(0);
                activity8.splashRetryButton.setVisibility(8);
                // Each retry puts a new id into the shared session before vpnController.load is
                // called.
                String sessionId = IdGenerator.newId();
                ServiceLocator.session.id = sessionId;
                activity8.vpnController.load(activity8, activity8, true);
                return;
            case 4:
                int i6 = NewSchoolActivity.defaultMode;
                // Case 4 hides connectedView (8) and case 6 shows it (0); neither does anything
                // else.
                this.activity.connectedView.setVisibility(8);
                return;
            case 5:
                NewSchoolActivity activity9 = this.activity;
                int i4 = NewSchoolActivity.defaultMode;
                AppUtils.rateApp(activity9);
                return;
            case 6:
                int i7 = NewSchoolActivity.defaultMode;
                this.activity.connectedView.setVisibility(0);
                return;
            case 7:
                Context context2 = this.activity;
                int i5 = NewSchoolActivity.defaultMode;
                AppUtils.openStorePage(context2, context2.getPackageName());
                return;
            case 8:
                NewSchoolActivity activity10 = this.activity;
                LruArrayPool lruArrayPool = activity10.serverState;
                // While the connecting view is already in Connecting, the tap is ignored and
                // nothing is animated.
                if (activity10.connectingView.getState() != ConnectionState.Connecting) {
                    NewSchoolActivity activity11 = this.activity;
                    ConnectMode connectMode2 = ConnectMode.CONNECT_AT_HOME;
                    activity11.startConnectingAnimation(1);
                    // Only this route asks the bound service for its state. For example, with the
                    // cache check true and the view Connected, control goes to the else branch and
                    // ends in CONNECT_AT_HOME.
                    if (lruArrayPool.isCacheEnabled() && activity11.connectingView.getState() == ConnectionState.Disconnected) {
                        VpnConnectionManager vpnConnectionManager = activity11.serviceBinder;
                        // If the service is not bound, z is false and the code takes the same
                        // route as a not-connected service.
                        if (vpnConnectionManager.connected) {
                            try {
                                z = vpnConnectionManager.vpnBinder.isConnected();
                            } catch (RemoteException e) {
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                // Report the failure; if reporting itself fails, report that instead
                                Object result;
                                try {
                                    firebaseCrashlytics.log("RemoteException, mMsgReceiver in Activity, code: E10001");
                                    firebaseCrashlytics.recordException(e);
                                    result = EmptyResult.INSTANCE;
                                } catch (Throwable th) {
                                    result = ResultUtils.createFailure(th);
                                }
                                Throwable failure = ResultHelper.exceptionOrNull(result);
                                if (failure != null) {
                                    FirebaseCrashlytics.getInstance().recordException(failure);
                                }
                                // A RemoteException is treated as not connected, after it has been
                                // reported.
                                z = false;
                            }
                        } else {
                            z = false;
                        }
                        if (z) {
                            // A service that reports a live connection takes the
                            // RECONNECT_AT_HOME_TO_REAL scenario and skips the hand-off below.
                            activity11.serviceBinder.onScenario(activity11, activity11, activity11, activity11, lruArrayPool, ConnectMode.RECONNECT_AT_HOME_TO_REAL);
                        } else {
                            activity11.updateConnectionState(ConnectionState.Connecting);
                            boolean z2 = NetApplication.initialized;
                            // DispatchFunction and five SchoolConnectAction instances, modes 0 to
                            // 4, are passed together to f; what each action does is set by its
                            // mode in SchoolConnectAction.
                            DispatchFunction dispatchFunction = new DispatchFunction(0, activity11);
                            SchoolConnectAction schoolConnectAction = new SchoolConnectAction(activity11, 0);
                            SchoolConnectAction schoolConnectAction2 = new SchoolConnectAction(activity11, 1);
                            SchoolConnectAction schoolConnectAction3 = new SchoolConnectAction(activity11, 2);
                            SchoolConnectAction schoolConnectAction4 = new SchoolConnectAction(activity11, 3);
                            SchoolConnectAction schoolConnectAction5 = new SchoolConnectAction(activity11, 4);
                            a5_2.j().f(dispatchFunction, schoolConnectAction, schoolConnectAction2, schoolConnectAction3,
                                    schoolConnectAction4, schoolConnectAction5);
                        }
                    } else {
                        // Before the CONNECT_AT_HOME scenario, g(null, null) is called only when
                        // both the cache check and the stored flag (default false) are true.
                        if (lruArrayPool.isCacheEnabled() && AppConfig.prefs.getBoolean("B3vL6m9S", false)) {
                            boolean z3 = NetApplication.initialized;
                            a5_2.j().g(null, null);
                        }
                        // Reached for every state other than Disconnected, and also when the cache
                        // check is false.
                        activity11.serviceBinder.onScenario(activity11, activity11, activity11, activity11, activity11.serverState, connectMode2);
                    }
                    return;
                }
                return;
            default:
                // Any other mode toggles the side panel: a shown panel gets false, a hidden one
                // gets true.
                NewSchoolActivity activity12 = this.activity;
                if (activity12.panelShown) {
                    activity12.animateSidePanel(false);
                    return;
                } else {
                    activity12.animateSidePanel(true);
                    return;
                }
        }
    }
}
