/*
 * Client-side binder proxy for the discovery service. Each method writes the interface token and
 * then its arguments into an obtained Parcel in a fixed order, and calls transact on remote with a
 * method code. It then rethrows any exception the service wrote into the reply. The codes are 1
 * isReachable, 2 startDiscovery, 3 stopDiscovery, 4 cancelDiscovery and 5
 * startDiscoveryWithListener, and the argument order must match the order the service reads them.
 * Both parcels are recycled in finally, even when a call fails.
 */
package unnamed;

import android.net.Network;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteDiscoveryProxy implements RemoteCallback {
   /**
    * Must be set before any call; every transact goes through this binder, and asBinder returns
    * it.
    */
   public IBinder remote;

   @Override
   public final void startDiscovery(Network network, String serviceName, String serviceType, long timeoutMillis, boolean enabled, IDiscoveryCallback callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("app.evdetec.v2ray.discovery.IDiscoveryService");
         // The leading 1 marks a non-null parcelable before the Network's own fields; a null
         // network throws NullPointerException before any transact.
         data.writeInt(1);
         network.writeToParcel(data, 0);
         data.writeString(serviceName);
         data.writeString(serviceType);
         data.writeLong(timeoutMillis);
         // Booleans travel as int 1 or 0.
         data.writeInt(enabled ? 1 : 0);
         data.writeStrongInterface(callback);
         // Flags of 0 make this a blocking two-way call, so the reply can be read straight
         // afterwards.
         remote.transact(2, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final void startDiscoveryWithListener(Network network, String serviceName, String serviceType, long timeoutMillis, boolean enabled, IDiscoveryCallback callback, DiscoveryListener listener) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("app.evdetec.v2ray.discovery.IDiscoveryService");
         data.writeInt(1);
         network.writeToParcel(data, 0);
         data.writeString(serviceName);
         data.writeString(serviceType);
         data.writeLong(timeoutMillis);
         data.writeInt(enabled ? 1 : 0);
         data.writeStrongInterface(callback);
         // Apart from the code, the listener written after the callback is the only difference
         // from startDiscovery.
         data.writeStrongInterface(listener);
         remote.transact(5, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   @Override
   public final void stopDiscovery(String serviceName) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("app.evdetec.v2ray.discovery.IDiscoveryService");
         data.writeString(serviceName);
         this.remote.transact(3, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final boolean isReachable(Network network, boolean enabled) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("app.evdetec.v2ray.discovery.IDiscoveryService");
         data.writeInt(1);
         network.writeToParcel(data, 0);
         data.writeInt(enabled ? 1 : 0);
         this.remote.transact(1, data, reply, 0);
         reply.readException();
         // Any nonzero int in the reply reads as true.
         return reply.readInt() != 0;
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public final void cancelDiscovery() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken("app.evdetec.v2ray.discovery.IDiscoveryService");
         this.remote.transact(4, data, reply, 0);
         reply.readException();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }
}
