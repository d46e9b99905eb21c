/*
 * Service-side binder for the remote VPN callback interface. It turns incoming transactions into
 * callback methods, which hand work to one of two activities. onTransact checks the interface
 * token for user codes, answers the descriptor query, reads each code's arguments, and replies
 * with no exception. Each callback posts a task to the activity's handler, so the work runs on
 * that handler's thread rather than the binder thread. The type 0 activity gets error, progress,
 * state, status and traffic updates. Any other type gets only state and status, and connection
 * changes and resets reach neither.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import app.evdetec.free.ui.activities.NewSchoolActivity;
import app.evdetec.free.ui.activities.RewardAdActivity;

public final class RemoteVpnCallbackStub extends Binder implements InvokeMessage {

   public final byte type;

   public final AppCompatActivity activity;

   // type 0 holds a NewSchoolActivity, any other type a RewardAdActivity
   public RemoteVpnCallbackStub(AppCompatActivity activity, byte type) {
      super();
      this.type = type;
      this.activity = activity;
      // Registering this object as the local interface lets in-process callers get it back
      // directly, without parcels.
      this.attachInterface(this, "app.evdetec.v2ray.IRemoteVpnCallback");
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes from 1 to 16777215 are the user range FIRST_CALL_TRANSACTION to
      // LAST_CALL_TRANSACTION; a caller with the wrong token makes enforceInterface throw.
      if (code >= 1 && code <= 16777215) {
         data.enforceInterface("app.evdetec.v2ray.IRemoteVpnCallback");
      }

      int interfaceTransaction = 1598968902;
      // This code matches IBinder.INTERFACE_TRANSACTION, which asks for the descriptor; no token
      // check runs before it.
      if (code == interfaceTransaction) {
         String descriptor = "app.evdetec.v2ray.IRemoteVpnCallback";
         reply.writeString(descriptor);
         return true;
      } else {
         switch (code) {
            case 1:
               this.onConnectedChanged(data.readInt() != 0);
               reply.writeNoException();
               return true;
            case 2:
               this.onStatusChanged(data.readInt());
               reply.writeNoException();
               return true;
            // The int is read and discarded so the call still succeeds, but nothing is dispatched
            // for code 3.
            case 3:
               data.readInt();
               reply.writeNoException();
               return true;
            case 4:
               // createLongArray reads a length and then that many values; a length of -1 yields
               // null, which is passed on unchanged.
               long[] traffic = data.createLongArray();
               this.onTrafficUpdated(traffic);
               reply.writeNoException();
               return true;
            case 5:
               this.onState(data.readInt());
               reply.writeNoException();
               return true;
            case 6:
               this.onProgress(data.readInt());
               reply.writeNoException();
               return true;
            case 7:
               this.onReset();
               reply.writeNoException();
               return true;
            case 8:
               this.onError(data.readInt());
               reply.writeNoException();
               return true;
            default:
               // Unknown codes go to Binder's default handling.
               return super.onTransact(code, data, reply, flags);
         }
      }
   }

   private void setMuted(boolean enabled) {}

   private void updateTraffic(long[] counts) {}

   private void handleStop() {}

   private void setState(int state) {}

   private void setLogLevel(int level) {}

   private void handleStart() {}

   private void setAutoReconnect(boolean enabled) {}

   @Override
   public final void onConnectedChanged(boolean connected) {
      byte type = this.type;
   }

   @Override
   public final void onError(int code) {
      byte type = this.type;

      NewSchoolActivity schoolActivity;
      // For any type other than 0 the switch matches nothing, so errors are dropped.
      switch (type) {
         case 0:
            schoolActivity = (NewSchoolActivity) this.activity;
            // The byte 2 marks this post as an error, as opposed to status (0), state (1) and
            // progress (3), which use the same task class.
            schoolActivity.mainHandler.post(new VpnCallbackTask(this, code, (byte) 2));
            return;
      }
   }

   @Override
   public final void onProgress(int progress) {
      byte type = this.type;

      NewSchoolActivity schoolActivity;
      switch (type) {
         case 0:
            schoolActivity = (NewSchoolActivity) this.activity;
            schoolActivity.mainHandler.post(new VpnCallbackTask(this, progress, (byte) 3));
            return;
      }
   }

   @Override
   public final void onReset() {
      byte type = this.type;
   }

   @Override
   public final void onState(int state) {
      byte type = this.type;

      NewSchoolActivity schoolActivity;
      switch (type) {
         case 0:
            schoolActivity = (NewSchoolActivity) this.activity;
            schoolActivity.mainHandler.post(new VpnCallbackTask(this, state, (byte) 1));
            return;
         default:
            RewardAdActivity rewardActivity = (RewardAdActivity) this.activity;
            // The int comes before the activity here, while onStatusChanged passes them the other
            // way round, so the two calls pick different RewardStatusTask constructors.
            rewardActivity.uiHandler.post(new RewardStatusTask(state, rewardActivity));
      }
   }

   @Override
   public final void onStatusChanged(int status) {
      byte type = this.type;
      AppCompatActivity activity = this.activity;
      switch (type) {
         case 0:
            ((NewSchoolActivity) activity).mainHandler.post(new VpnCallbackTask(this, status, (byte) 0));
            break;
         default:
            RewardAdActivity rewardActivity = (RewardAdActivity) activity;
            rewardActivity.uiHandler.post(new RewardStatusTask(rewardActivity, status));
      }
   }

   @Override
   public final void onTrafficUpdated(long[] traffic) {
      byte type = this.type;
      NewSchoolActivity schoolActivity;
      switch (type) {
         case 0:
            schoolActivity = (NewSchoolActivity) this.activity;
            // The traffic array is handed to the posted task as is and is read later on the
            // handler thread; byte 24 picks the DispatchRunnable variant.
            schoolActivity.mainHandler.post(new DispatchRunnable(this, traffic, (byte) 24));
            return;
      }
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }
}
