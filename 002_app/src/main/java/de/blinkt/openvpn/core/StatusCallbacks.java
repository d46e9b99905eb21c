/*
 * Carries status events from the service back to its clients over binder. Stub.asInterface gives
 * either the local object or a Proxy. The Proxy flattens each event into a Parcel and sends it
 * one-way, and Stub.onTransact rebuilds the arguments in the same order and calls the subclass.
 * Because every call uses FLAG_ONEWAY, no reply parcel exists, the Stub writes nothing back, and
 * the sender neither waits for the client nor sees the exceptions it throws. Each nullable
 * Parcelable argument is preceded by an int flag, 1 when present and 0 when null.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface used to return status events from the OpenVPN service to local clients.
 */
public interface StatusCallbacks extends IInterface {

    /**
     * Sent as a presence flag followed by the item's own parcel form, so a null item arrives as
     * null.
     */
    void logMessage(LogItem logMessage) throws RemoteException;

    /**
     * Parcel order is stateAction, byMsg and resId, then status with its flag and intent with its
     * flag; the Stub reads the same sequence.
     */
    void updateState(String stateAction, String byMsg, int resId, ConnectionStatus status,
                     Intent intent) throws RemoteException;

    /**
     * Both counters travel as 64-bit longs, with inBytes written first.
     */
    void updateByteCount(long inBytes, long outBytes) throws RemoteException;

    /**
     * The string is sent one-way, so this call returns before the client has handled the request.
     */
    void requestInput(String pwd) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements StatusCallbacks {
        /**
         * Must hold the same text as Proxy.DESCRIPTOR, since each case enforces the token the
         * Proxy writes.
         */
        private static final java.lang.String DESCRIPTOR = "de.blinkt.openvpn.core.IStatusCallbacks";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process return this object
            // and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an de.blinkt.openvpn.core.IStatusCallbacks interface,
         * generating a proxy if needed.
         */
        public static StatusCallbacks asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from another process has no local interface, so it falls through to a new
            // Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof StatusCallbacks))) {
                return ((StatusCallbacks) iin);
            }
            return new Proxy(obj);
        }

        /** Returns the default implementation of the callback interface, if any. */
        public static StatusCallbacks getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * No case writes to reply, because one-way calls arrive with no reply to fill. Each case
         * still enforces the token first and then reads the fields in the Proxy's order.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case Proxy.TRANSACTION_logMessage: {
                    data.enforceInterface(Proxy.DESCRIPTOR);

                    LogItem _arg0;
                    // The leading int says whether a LogItem follows; 0 gives null, and no item
                    // data is read.
                    if ((0 != data.readInt())) {
                        _arg0 = LogItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.logMessage(_arg0);
                    return true;
                }
                case Proxy.TRANSACTION_updateState: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    de.blinkt.openvpn.core.ConnectionStatus _arg3;
                    // Each object has its own flag, so status can be null while intent is present;
                    // every flag is read just before its object, in the order they were written.
                    if ((0 != data.readInt())) {
                        _arg3 = de.blinkt.openvpn.core.ConnectionStatus.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    android.content.Intent _arg4;
                    if ((0 != data.readInt())) {
                        _arg4 = android.content.Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg4 = null;
                    }
                    this.updateState(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
                case Proxy.TRANSACTION_updateByteCount: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    long _arg0;
                    // The first long is inBytes and the second is outBytes; swapping these reads
                    // would swap the counters.
                    _arg0 = data.readLong();
                    long _arg1;
                    _arg1 = data.readLong();
                    this.updateByteCount(_arg0, _arg1);
                    return true;
                }
                case Proxy.TRANSACTION_requestInput: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.requestInput(_arg0);
                    return true;
                }
                default: {
                    // Codes outside this switch go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Unlike the service proxy, each method obtains only a data parcel and passes null as the
         * reply. It then calls transact with FLAG_ONEWAY, so the call does not block on the
         * client.
         */
        private static class Proxy implements StatusCallbacks {
            private static final java.lang.String DESCRIPTOR = "de.blinkt.openvpn.core.IStatusCallbacks";
            /**
             * Shared by every Proxy of this interface and consulted only when transact returns
             * false.
             */
            public static StatusCallbacks sDefaultImpl;
            /**
             * Codes are FIRST_CALL_TRANSACTION plus 0 through 3, and the Stub's switch uses these
             * same constants.
             */
            static final int TRANSACTION_logMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
            static final int TRANSACTION_requestInput = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
            static final int TRANSACTION_updateByteCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
            static final int TRANSACTION_updateState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void logMessage(LogItem logMessage) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    if ((logMessage != null)) {
                        data.writeInt(1);
                        logMessage.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY, transact returns without waiting for the client. A false
                    // result triggers the sDefaultImpl fallback, and that fallback runs in the
                    // calling thread.
                    boolean _status = remote.transact(Proxy.TRANSACTION_logMessage, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && StatusCallbacks.Stub.getDefaultImpl() != null) {
                        StatusCallbacks.Stub.getDefaultImpl().logMessage(logMessage);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void updateState(java.lang.String stateAction, java.lang.String byMsg, int resId,
                                    de.blinkt.openvpn.core.ConnectionStatus status, android.content.Intent intent)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    data.writeString(stateAction);
                    data.writeString(byMsg);
                    data.writeInt(resId);
                    // Writes 1 then the object, or 0 alone for null, matching the Stub's flag
                    // check.
                    if ((status != null)) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The intent gets its own flag after status's data, so the two nullable fields
                    // stay independent.
                    if ((intent != null)) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = remote.transact(Proxy.TRANSACTION_updateState, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && StatusCallbacks.Stub.getDefaultImpl() != null) {
                        StatusCallbacks.Stub.getDefaultImpl().updateState(stateAction, byMsg, resId,
                                status, intent);
                        return;
                    }
                } finally {
                    // Only the data parcel exists, and it is recycled here on every path.
                    data.recycle();
                }
            }

            @Override
            public void updateByteCount(long inBytes, long outBytes) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // inBytes must be written first to match the Stub's read order.
                    data.writeLong(inBytes);
                    data.writeLong(outBytes);
                    boolean _status = remote.transact(Proxy.TRANSACTION_updateByteCount, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && StatusCallbacks.Stub.getDefaultImpl() != null) {
                        StatusCallbacks.Stub.getDefaultImpl().updateByteCount(inBytes, outBytes);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void requestInput(java.lang.String pwd) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // The string is the only field after the token.
                    data.writeString(pwd);
                    boolean _status = remote.transact(Proxy.TRANSACTION_requestInput, data, null,
                            android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && StatusCallbacks.Stub.getDefaultImpl() != null) {
                        StatusCallbacks.Stub.getDefaultImpl().requestInput(pwd);
                        return;
                    }
                } finally {
                    // Recycled even when the fallback returns early.
                    data.recycle();
                }
            }
        }
    }
}
