/*
 * Client-side proxy that turns each service call into one binder transaction. Each method obtains
 * two parcels, writes the token and any argument, and calls transact with flags 0 so it waits for
 * the service. It then rethrows any remote exception and only after that reads a result. Parcels
 * are recycled in finally. Queries and callback registration declare RemoteException, while
 * setMode, startVpn and stopVpn rethrow it through @SneakyThrows.
 */
package app.ipc;

import android.os.IBinder;

import lombok.SneakyThrows;

/**
 * IPC depends on the transaction indexes and the AIDL interface!
 * DO NOT MODIFY!
 **/
public final class RemoteVpnServiceProxy implements RemoteVpnService
{
    /**
     * Binder of the service process; it must be set before any method is called, or a
     * NullPointerException is thrown.
     */
    public IBinder remote;
    
    @Override
    public final IBinder asBinder()
    {
        return remote;
    }
    
    @Override
    public final boolean isRunning() throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        boolean __result;
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            remote.transact(TRANSACTION_isRunning, __data, __reply, 0);
            // The exception header must be read before the result, or that header would be misread
            // as the answer.
            __reply.readException();
            // Any non-zero int means true; for example a reply of 1 returns true.
            __result = 0 != __reply.readInt();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
        
        return __result;
    }
    
    @Override
    public final int getState() throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        int __result;
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            remote.transact(TRANSACTION_getState, __data, __reply, 0);
            __reply.readException();
            // The state arrives as a raw int and is returned without checking its range.
            __result = __reply.readInt();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
        
        return __result;
    }
    
    @Override
    public final boolean isPaused() throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        boolean __result;
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            remote.transact(TRANSACTION_isPaused, __data, __reply, 0);
            __reply.readException();
            // The paused flag is decoded like isRunning, with non-zero meaning true.
            __result = 0 != __reply.readInt();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
        
        return __result;
    }
    
    @Override
    public final boolean isConnected() throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        boolean __result;
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            remote.transact(TRANSACTION_isConnected, __data, __reply, 0);
            __reply.readException();
            // The connected flag is decoded the same way, with non-zero meaning true.
            __result = 0 != __reply.readInt();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
        
        return __result;
    }
    
    @Override
    public final void registerCallback(RemoteVpnCallback par0) throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // Sends the callback's binder instead of a copy, so the service can call the client
            // back through it later.
            __data.writeStrongInterface(par0);
            remote.transact(TRANSACTION_registerCallback, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    public final void setAutoStart(boolean enable) throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            
            // The flag is sent as 1 for true and 0 for false
            __data.writeInt(enable ? 1 : 0);
            
            // Like every method here, it blocks until the service replies.
            remote.transact(TRANSACTION_setAutoStart, __data, __reply, 0);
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
    public final void setMode(int mode)
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // The mode is sent as a raw int and not validated on this side.
            __data.writeInt(mode);
            remote.transact(TRANSACTION_setMode, __data, __reply, 0);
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
    public final void startVpn()
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // Only the token is sent, and the call returns once the service has handled the
            // request.
            remote.transact(TRANSACTION_startVpn, __data, __reply, 0);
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
    public final void stopVpn()
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // Only the token is sent, as with startVpn.
            remote.transact(TRANSACTION_stopVpn, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
    
    @Override
    public final void unregisterCallback(RemoteVpnCallback par0) throws android.os.RemoteException
    {
        android.os.Parcel __data = android.os.Parcel.obtain();
        android.os.Parcel __reply = android.os.Parcel.obtain();
        
        try
        {
            __data.writeInterfaceToken(this.DESCRIPTOR);
            // Passing the same callback object that was registered sends the same binder again, so
            // both calls refer to one client.
            __data.writeStrongInterface(par0);
            remote.transact(TRANSACTION_unregisterCallback, __data, __reply, 0);
            __reply.readException();
        }
        finally
        {
            __reply.recycle();
            __data.recycle();
        }
    }
}
