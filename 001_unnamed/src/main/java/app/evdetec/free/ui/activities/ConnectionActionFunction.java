/*
 * Gathers the screen's follow-up steps for connecting into one VoidAction, and mode picks which
 * step runs. Every branch reads receiver.activity when it is invoked. Some modes call retryConnect
 * on the activity's serviceBinder, and some set mainScreenReady and then run
 * checkPendingMainScreen. Others set the connection state to Connected, and mode 7 chooses between
 * those last two from a stored flag. Mode 4 passes a new mode 2 instance to a5_2.j().b. Every
 * branch returns EmptyResult.INSTANCE, so invoke yields no other value.
 */
package app.evdetec.free.ui.activities;

import com.google.android.gms.internal.measurement.a5_2;

import functions.VoidAction;

import prefs.LazyPrefs;

import result.EmptyResult;

import storage.MmkvStore;

import vpn.ConnectionState;

public final class ConnectionActionFunction
    implements VoidAction {
    /**
     * Picks the branch in invoke. Values 0 to 10 each have their own case, and any other value
     * falls through to markReadyByDefault.
     */
    public final int mode;
    /**
     * Only its activity field is used, and each branch reads it again on every call instead of
     * caching it.
     */
    public final ServiceMessageReceiver receiver;

    /**
     * Sets the flag and then calls checkPendingMainScreen. Modes 1, 2 and 10 run the same pair, so
     * the default mode behaves like them.
     */
    private Object markReadyByDefault() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.mainScreenReady = true;
        activity.checkPendingMainScreen();
        return EmptyResult.INSTANCE;
    }

    /**
     * Passes the activity for three arguments, together with its serverState and FALSE. Mode 9,
     * and mode 7 when its flag is set, make the same call with TRUE.
     */
    private Object retryConnectFirst() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.serviceBinder.retryConnect(
                activity,
                activity,
                activity,
                activity.serverState,
                Boolean.FALSE);
        return EmptyResult.INSTANCE;
    }

    private Object markReadyFirst() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.mainScreenReady = true;
        activity.checkPendingMainScreen();
        return EmptyResult.INSTANCE;
    }

    private Object markReadySecond() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.mainScreenReady = true;
        activity.checkPendingMainScreen();
        return EmptyResult.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // Example: mode 7 reads the stored k70 setting, which is true when absent, and then either
        // retries with TRUE or shows Connected. Mode 11 or any negative mode reaches the default
        // case.
        switch(this.mode) {
            case 0:
                return retryConnectFirst();
            case 1:
                return markReadyFirst();
            case 2:
                return markReadySecond();
            case 3:
                return retryConnectSecond();
            case 4:
                return awaitConnection();
            case 5:
                return showConnectedFirst();
            case 6:
                return showConnectedSecond();
            case 7:
                return reconnectOrShowConnected();
            case 8:
                return showConnectedThird();
            case 9:
                return retryConnectForced();
            case 10:
                return markReadyThird();
            default:
                return markReadyByDefault();
        }
    }

    private Object retryConnectSecond() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.serviceBinder.retryConnect(
                activity,
                activity,
                activity,
                activity.serverState,
                Boolean.FALSE);
        return EmptyResult.INSTANCE;
    }

    /**
     * Builds a new instance for the same receiver with mode 2, so when that instance is invoked it
     * runs markReadySecond. This call does not change the activity.
     */
    private Object awaitConnection() {
        a5_2.j().b(new ConnectionActionFunction(this.receiver, 2));
        return EmptyResult.INSTANCE;
    }

    /**
     * Modes 5, 6 and 8 only switch the activity to ConnectionState.Connected. They do not touch
     * serviceBinder or the ready flags.
     */
    private Object showConnectedFirst() {
        this.receiver.activity.updateConnectionState(ConnectionState.Connected);
        return EmptyResult.INSTANCE;
    }

    private Object showConnectedSecond() {
        this.receiver.activity.updateConnectionState(ConnectionState.Connected);
        return EmptyResult.INSTANCE;
    }

    private Object reconnectOrShowConnected() {
        final NewSchoolActivity activity = this.receiver.activity;
        // k70 defaults to true, so with no stored value the connection is retried with TRUE rather
        // than shown as Connected.
        if (((MmkvStore) LazyPrefs.store.getValue()).getBoolean("k70", true)) {
            activity.serviceBinder.retryConnect(
                    activity,
                    activity,
                    activity,
                    activity.serverState,
                    Boolean.TRUE);
        } else {
            activity.updateConnectionState(ConnectionState.Connected);
        }
        return EmptyResult.INSTANCE;
    }

    private Object showConnectedThird() {
        this.receiver.activity.updateConnectionState(ConnectionState.Connected);
        return EmptyResult.INSTANCE;
    }

    private Object retryConnectForced() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.serviceBinder.retryConnect(
                activity,
                activity,
                activity,
                activity.serverState,
                Boolean.TRUE);
        return EmptyResult.INSTANCE;
    }

    private Object markReadyThird() {
        final NewSchoolActivity activity = this.receiver.activity;
        activity.mainScreenReady = true;
        activity.checkPendingMainScreen();
        return EmptyResult.INSTANCE;
    }

    /**
     * The mode is not range-checked. Values outside 0 to 10 act like markReadyByDefault.
     */
    public ConnectionActionFunction(ServiceMessageReceiver serviceMessageReceiver, int i) {
        this.mode = i;
        this.receiver = serviceMessageReceiver;
    }
}
