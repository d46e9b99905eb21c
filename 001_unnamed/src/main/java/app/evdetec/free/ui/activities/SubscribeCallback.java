/*
 * Serves NewSchoolActivity as three callbacks at once. onReady loads the banner ad when field j of
 * a5_2.k() is true. onResult handles an ActivityOutcome, and onComplete records a successful task.
 * On an OK result, onResult clears continueFromUser and reruns the connect scenario saved under
 * "scenario". Any other result code shows the VPN permission dialog instead.
 */
package app.evdetec.free.ui.activities;

import app.evdetec.free.NetApplication;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.selvirio.vpn.R;

import activityresult.ActivityOutcome;
import activityresult.ResultCallback;
import config.AppConfig;
import scenario.ConnectMode;
import storage.KeyValueStore;
import utils.AdsReadyListener;

public final class SubscribeCallback implements AdsReadyListener, OnCompleteListener, ResultCallback {
    public final NewSchoolActivity activity;

    public SubscribeCallback(NewSchoolActivity newSchoolActivity) {
        this.activity = newSchoolActivity;
    }

    @Override
    public void onReady() {
        int i = NewSchoolActivity.defaultMode;
        boolean initialized = NetApplication.initialized;
        if (a5_2.k().j) {
            this.activity.loadBannerAd();
        }
    }

    @Override
    public void onResult(Object obj) {
        ActivityOutcome result = (ActivityOutcome) obj;
        int i = NewSchoolActivity.defaultMode;
        // -1 is Activity.RESULT_OK. Any other code, cancel (0) included, goes to
        // showVpnPermissionDialog.
        if (result.resultCode == -1) {
            NewSchoolActivity newSchoolActivity = this.activity;
            if (!newSchoolActivity.mainScreenShown) {
                newSchoolActivity.startLoadingAnimation(3);
            }
            KeyValueStore b = KeyValueStore.getInstance();
            b.putBoolean("continueFromUser", false);
            ConnectMode connectMode = ConnectMode.NONE;
            KeyValueStore b2 = KeyValueStore.getInstance();
            // A stored 0, or any value outside 1 to 6, yields NONE below; for example, 3 yields
            // CONNECT_AT_HOME.
            int savedScenario = b2.getInt(0, "scenario");
            // Map the stored scenario number back to its mode
            ConnectMode scenario;
            switch (savedScenario) {
                case 1:
                    scenario = ConnectMode.CONNECT_AT_SPLASH_INTERNALLY;
                    break;
                case 2:
                    scenario = ConnectMode.CONNECT_AT_SPLASH;
                    break;
                case 3:
                    scenario = ConnectMode.CONNECT_AT_HOME;
                    break;
                case 4:
                    scenario = ConnectMode.RECONNECT_AT_HOME_TO_REAL;
                    break;
                case 5:
                    scenario = ConnectMode.CONVERT_TO_PERMANENT;
                    break;
                case 6:
                    scenario = ConnectMode.CONNECT_AT_SERVERS_LIST;
                    break;
                default:
                    scenario = connectMode;
                    break;
            }
            NewSchoolActivity newSchoolActivity2 = this.activity;
            // The recovered mode, NONE included, is passed to onScenario with the activity's
            // serverState.
            newSchoolActivity2.serviceBinder.onScenario(newSchoolActivity2, newSchoolActivity2, newSchoolActivity2, newSchoolActivity2, newSchoolActivity2.serverState, scenario);
            return;
        }
        this.activity.showVpnPermissionDialog();
    }

    @Override
    public void onComplete(Task it) {
        int i = NewSchoolActivity.defaultMode;
        NewSchoolActivity newSchoolActivity = this.activity;
        String string = newSchoolActivity.getString(R.string.msg_subscribed);
        if (it.isSuccessful()) {
            // A successful task sets a boolean preference to true, keyed by that prefix with
            // "general" appended. A failed task stores nothing.
            AppConfig.prefs.putBoolean("P4dX7m2Q".concat("general"), true);
            return;
        }
        String string2 = newSchoolActivity.getString(R.string.msg_subscribe_failed);
    }
}
