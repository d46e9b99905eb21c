/*
 * Unpacks calls from the VPN service by transaction code and maps each one to a method on this
 * stub. That method posts a Runnable carrying the value to the activity's mainHandler. In mode 0,
 * error codes, progress, status, retry counts and traffic arrays go to NewSchoolUiUpdater or
 * NewSchoolTask. In other modes only error codes and status reach ElapsedTimeTask, and the rest
 * are dropped. Running, reset and code 3 calls are accepted but change nothing.
 */
package app.evdetec.free.ui.activities;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import app.ipc.RemoteVpnCallback;

/**
 * Binder stub for "app.evdetec.v2ray.IRemoteVpnCallback". Mode 0 serves NewSchoolActivity and other
 * modes serve RewardAdActivity, and activity must match or the casts fail. Incoming calls run on a
 * binder thread, so UI work is posted to mainHandler.
 */
public final class RemoteVpnCallbackStub
    extends Binder
    implements RemoteVpnCallback {
    public final int mode;
    public final AppCompatActivity activity;

    /**
     * The code goes to NewSchoolUiUpdater mode 0, which formats it with formatTime and shows it as
     * the connecting time.
     */
    private void postErrorCode(final int code) {
         final AppCompatActivity activity = this.activity;
        ((NewSchoolActivity) activity).mainHandler.post(new NewSchoolUiUpdater(this, code, 0));
    }

    /**
     * Uses the ElapsedTimeTask constructor that takes the value first. onStatusChanged uses the
     * one that takes the activity, the value and 1.
     */
    private void postRewardErrorCode(int i) {
         ((RewardAdActivity) this.activity).mainHandler.post(new ElapsedTimeTask(i, (RewardAdActivity) this.activity));
    }

    /**
     * Mode 3 of the updater shows this value as the second connected time.
     */
    private void postProgress(final int progress) {
         final AppCompatActivity activity = this.activity;
        ((NewSchoolActivity) activity).mainHandler.post(
                new NewSchoolUiUpdater(this, progress, 3));
    }

    /**
     * Mode 2 of the updater shows this value as the total time.
     */
    private void postStatus(final int status) {
         final AppCompatActivity activity = this.activity;
        ((NewSchoolActivity) activity).mainHandler.post(
                new NewSchoolUiUpdater(this, status, 2));
    }

    private boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 16777215 are the range for user-defined Binder transactions, so only those
        // must carry a matching interface token. A mismatch makes enforceInterface throw
        // SecurityException.
        if(code >= 1 && code <= 16777215) {
            data.enforceInterface(
                    "app.evdetec.v2ray.IRemoteVpnCallback");
        }
        // 1598968902 is Binder's interface query code, and the reply is this stub's descriptor
        // string.
        if((code == 1598968902)) {
            reply.writeString(
                    "app.evdetec.v2ray.IRemoteVpnCallback");
            return true;
        }
        switch(code) {
            case 1:
                onRunningChanged(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 2:
                onStatusChanged(data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                // Code 3's integer is read and discarded, but the call still reports success.
                data.readInt();
                reply.writeNoException();
                return true;
            case 4:
                onTrafficStats(data.createLongArray());
                reply.writeNoException();
                return true;
            case 5:
                onErrorCode(data.readInt());
                reply.writeNoException();
                return true;
            case 6:
                onProgressChanged(data.readInt());
                reply.writeNoException();
                return true;
            case 7:
                onReset();
                reply.writeNoException();
                return true;
            case 8:
                onRetryCountChanged(data.readInt());
                reply.writeNoException();
                return true;
            // Unknown codes go to Binder's default handling, which covers the standard system
            // transactions.
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onRetryCountChanged(int i) {
        switch(this.mode) {
            // Mode 1 of the updater writes the count into the connection helper and into the
            // activity.
            case 0:
                ((NewSchoolActivity) this.activity).mainHandler.post(new NewSchoolUiUpdater(this, i, 1));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onErrorCode(int i) {
        switch(this.mode) {
            case 0:
                postErrorCode(i);
                return;
            default:
                postRewardErrorCode(i);
                return;
        }
    }

    @Override
    public final void onProgressChanged(int i) {
        switch(this.mode) {
            case 0:
                postProgress(i);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onRunningChanged(boolean z) {
        switch(this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStatusChanged(int i) {
        switch(this.mode) {
            case 0:
                postStatus(i);
                return;
            // Other modes post an ElapsedTimeTask built from the activity, the status value and 1.
            default:
                ((RewardAdActivity) this.activity).mainHandler.post(
                        new ElapsedTimeTask((RewardAdActivity) this.activity, i, 1));
                return;
        }
    }

    /**
     * Passes the stub itself as the target, so NewSchoolTask mode 2 reaches the activity through
     * this stub's activity field.
     */
    private void postTrafficStats(final long[] traffic) {
         final AppCompatActivity activity = this.activity;
        ((NewSchoolActivity) activity).mainHandler.post(new NewSchoolTask(this, 2, traffic));
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    @Override
    public final void onTrafficStats(long[] mCurrentTraffic) {
        switch(this.mode) {
            case 0:
                postTrafficStats(mCurrentTraffic);
                return;
            default:
                return;
        }
    }

    public RemoteVpnCallbackStub(AppCompatActivity appCompatActivity, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process, so their calls skip parceling.
        attachInterface(
                this,
                "app.evdetec.v2ray.IRemoteVpnCallback");
    }
}
