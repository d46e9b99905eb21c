/*
 * Carries one integer from the VPN callback onto the main thread and applies it to
 * NewSchoolActivity according to mode. Mode 0 shows it as the connecting time. Mode 1 stores it as
 * the retry count and passes it to the activity. Mode 2 shows it as the total time, and any other
 * mode as the second connected time.
 */
package app.evdetec.free.ui.activities;

import holder.ActivityHolder;

import service.ConnectionHelper;

import ads2.AppUtils;

public final class NewSchoolUiUpdater
    implements Runnable {
    public final int mode;
    public final RemoteVpnCallbackStub callback;
    public final int value;

    /**
     * value comes before mode in the parameter list, unlike the other mode-based classes here,
     * where mode comes first.
     */
    public NewSchoolUiUpdater(RemoteVpnCallbackStub callback, int value, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    private void showConnectingTime() {
         String currentTime = AppUtils.formatTime(this.value);
         ((NewSchoolActivity) callback.activity).connectingView.setTime(currentTime);
    }

    private void updateRetryCount() {
         ConnectionHelper helper = ((NewSchoolActivity) callback.activity).connectionHelper;
         // The same value is written to the helper and to the owner activity, so both hold the
         // same count. holder.owner must be a NewSchoolActivity or the cast fails.
         int count = helper.retryCount = this.value;
         ActivityHolder holder = helper.holder;
         Integer boxedCount = count;
         NewSchoolActivity owner = (NewSchoolActivity) holder.owner;
         owner.currentRetryCount = boxedCount;
         owner.applyRetryCount(boxedCount, 4);
    }

    private void showTotalTime() {
         ((NewSchoolActivity) callback.activity).totalTimeText.setText(
             AppUtils.formatTime(
             this.value));
    }

    private void showSecondConnectedTime() {
         String duration = AppUtils.formatTime(this.value);
         ((NewSchoolActivity) callback.activity).secondConnectedTime.setText(duration);
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                showConnectingTime();
                return;
            case 1:
                updateRetryCount();
                return;
            case 2:
                showTotalTime();
                return;
            default:
                showSecondConnectedTime();
                return;
        }
    }
}
