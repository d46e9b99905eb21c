/*
 * Sends each callback event across a binder to another process. Every method follows the same
 * steps: it obtains two parcels, writes the interface token and then its argument, calls transact
 * with its fixed code and flags 0, and rethrows any exception the remote side recorded. The
 * parcels go back to the pool in finally, even when transact throws. @SneakyThrows lets
 * RemoteException escape even though the interface methods declare none. remote must be set before
 * any call.
 */
package app.ipc;

import android.os.IBinder;

import lombok.SneakyThrows;

/**
 * IPC depends on the transaction indexes and the AIDL interface!
 * DO NOT MODIFY!
 **/
public final class RemoteVpnCallbackProxy implements RemoteVpnCallback
{
    /**
     * Binder of the receiving process. Until it is set, any call throws a NullPointerException
     * from inside the try block, and the parcels are still recycled.
     */
    public IBinder remote;
    
    @Override
    public final IBinder asBinder()
    {
        return remote;
    }
    
    @Override
    @SneakyThrows
    public final void onRunningChanged(boolean par0)
    {
        // Parcels come from a shared pool; each one obtained here is returned by the finally block
        // below.
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            // The token must come first, because the receiver checks it before it reads any
            // argument.
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // A boolean travels as an int: 1 for true, 0 for false.
            __data.writeInt((par0) ? (1) : (0));
            // Flags 0 make this a blocking two-way call, so the method waits until the receiver
            // has handled the event.
            remote.transact(TRANSACTION_onRunningChanged, __data, __reply, 0);
            // Rethrows an exception the receiver wrote into the reply; nothing else is read
            // because the method returns void.
            __reply.readException();
        }
        finally
        {
            // Both parcels are recycled whether transact succeeded or threw.
            __reply.recycle();
            __data.recycle();
        }
        
    }
    
    @Override
    @SneakyThrows
    public final void onStatusChanged(int par0)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // The status code is sent unchanged; its meaning is agreed with the receiver.
            __data.writeInt(par0);
            remote.transact(TRANSACTION_onStatusChanged, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
        
    }
    
    @Override
    @SneakyThrows
    public final void onTrafficStats(long[] par0)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // Writes the array length before its values, so the receiver can rebuild an array of
            // the same size.
            __data.writeLongArray(par0);
            remote.transact(TRANSACTION_onTrafficStats, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    @SneakyThrows
    public final void onError(int par0)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // The error code is sent as a plain int.
            __data.writeInt(par0);
            remote.transact(TRANSACTION_onError, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    @SneakyThrows
    public final void onProgress(int par0)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // The percent value is sent as given, with no range check on this side.
            __data.writeInt(par0);
            remote.transact(TRANSACTION_onProgress, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    @SneakyThrows
    public final void onStopped()
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            // This event has no argument, so only the token goes into the parcel.
            __data.writeInterfaceToken(this.DESCRIPTOR);
            remote.transact(TRANSACTION_onStopped, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    @SneakyThrows
    public final void onStateChanged(int par0)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // The state code is sent unchanged.
            __data.writeInt(par0);
            remote.transact(TRANSACTION_onStateChanged, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
}
