/*
 * Lets callers control the VPN service over binder, whether the service is in their own process or
 * another one. Stub.asInterface returns the in-process object when the binder carries it, and
 * otherwise wraps the binder in a Proxy. The Proxy writes an interface token, the arguments and a
 * transaction code into a Parcel, blocks in transact, then reads any exception and the result.
 * Stub.onTransact checks the token, reads the same fields in the same order, calls the subclass
 * method and writes the reply. Both sides must share the descriptor text, the code numbers and the
 * field order, and booleans travel as ints.
 */
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Base Interface that is used interally to communicate with the OpenVPN Service.
 */
public interface OpenVPNServiceInternal extends IInterface {
    /**
     * Sent as one string under code FIRST_CALL_TRANSACTION + 8, with nothing returned but the
     * exception header.
     */
    void setProfile(String profile) throws RemoteException;

    void setProfileName(String profileName) throws RemoteException;

    /**
     * Takes no arguments over the wire; the result is the single string the Stub writes after
     * writeNoException.
     */
    String getStatus() throws RemoteException;

    void setPersistTun(boolean persistTun) throws RemoteException;

    /**
     * Encoded as int 1 or 0 by the Stub and decoded by the Proxy as true for any nonzero value.
     */
    boolean isConnected() throws RemoteException;

    /**
     * The flag goes out as 1 or 0, and the returned boolean comes back the same way under code
     * FIRST_CALL_TRANSACTION + 7.
     */
    boolean setAlwaysOn(boolean useOpenVPN3) throws RemoteException;

    boolean isCreated() throws RemoteException;

    /**
     * The package name is sent as a string, and the boolean result is returned as an int.
     */
    boolean addAllowedApp(String packageName) throws RemoteException;

    boolean isRunning() throws RemoteException;

    /**
     * The int is passed through the parcel unchanged in both directions, and the boolean result
     * comes back as 1 or 0.
     */
    boolean protect(int socket) throws RemoteException;

    /**
     * Has no arguments and no result, but the caller still blocks until the reply header arrives.
     */
    void stopVpn() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class Stub extends Binder implements OpenVPNServiceInternal {
        /**
         * Used both to register the stub for queryLocalInterface and to answer
         * INTERFACE_TRANSACTION; it must hold the same text as Proxy.DESCRIPTOR, because
         * onTransact enforces the token that the Proxy writes.
         */
        private static final java.lang.String DESCRIPTOR = "de.blinkt.openvpn.core.IOpenVPNServiceInternal";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface on this same binder return
            // this object, so asInterface in the same process calls methods directly without any
            // parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an de.blinkt.openvpn.core.IOpenVPNServiceInternal interface,
         * generating a proxy if needed.
         */
        public static OpenVPNServiceInternal asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface is non-null only for a local binder that attached this
            // descriptor; a binder from another process gives null and falls through to a new
            // Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OpenVPNServiceInternal))) {
                return ((OpenVPNServiceInternal) iin);
            }
            // A fresh Proxy is made on each call; it holds nothing but the binder, so separate
            // proxies for one binder behave alike.
            return new Proxy(obj);
        }

        /** Returns the default implementation of the service interface, if any. */
        public static OpenVPNServiceInternal getDefaultImpl() {
            // Reads the static field on Proxy; while it is null, every fallback branch in the
            // Proxy methods is skipped.
            return Proxy.sDefaultImpl;
        }

        /**
         * Each case calls enforceInterface first, which throws if the incoming token is not
         * DESCRIPTOR. It then reads arguments in the order the Proxy wrote them and calls the
         * subclass method. It writes writeNoException before any result, because the Proxy calls
         * readException before it reads a value. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query by writing DESCRIPTOR to the reply; no token is
                // checked or read here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case Proxy.TRANSACTION_isRunning: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    boolean result = this.isRunning();
                    reply.writeNoException();
                    // true becomes 1 and false becomes 0; the Proxy turns any nonzero value back
                    // into true.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_isCreated: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    boolean result = this.isCreated();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_isConnected: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    boolean result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_getStatus: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String result = this.getStatus();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case Proxy.TRANSACTION_stopVpn: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    this.stopVpn();
                    reply.writeNoException();
                    return true;
                }
                case Proxy.TRANSACTION_protect: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    int _arg0;
                    // The int is read exactly as the Proxy wrote it and handed to protect
                    // unchanged.
                    _arg0 = data.readInt();
                    boolean result = this.protect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_setPersistTun: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    boolean _arg0;
                    // Any nonzero int decodes to true, so only an exact 0 means false.
                    _arg0 = (0 != data.readInt());
                    this.setPersistTun(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case Proxy.TRANSACTION_setAlwaysOn: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    boolean result = this.setAlwaysOn(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_setProfile: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String _arg0;
                    // readString mirrors the Proxy's single writeString; no further fields follow
                    // it in the parcel.
                    _arg0 = data.readString();
                    this.setProfile(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case Proxy.TRANSACTION_addAllowedApp: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean result = this.addAllowedApp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case Proxy.TRANSACTION_setProfileName: {
                    data.enforceInterface(Proxy.DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.setProfileName(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes missing from this switch go to Binder's own handling, which may report
                    // them as not handled, so the Proxy's transact returns false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is the binder itself; Proxy.asBinder instead returns the remote binder it
            // wraps.
            return this;
        }

        /**
         * Used when the binder is not local. Each method obtains a data and a reply Parcel and
         * writes the token and arguments. It then calls transact with flags 0, so the call is
         * synchronous and waits for the service. Both parcels are recycled in finally, on normal
         * return, on the early fallback return and when an exception is thrown.
         */
        private static class Proxy implements OpenVPNServiceInternal {
            private static final java.lang.String DESCRIPTOR = "de.blinkt.openvpn.core.IOpenVPNServiceInternal";
            /**
             * Public and static, so one value is shared by every Proxy of this interface; it is
             * consulted only when transact returns false.
             */
            public static OpenVPNServiceInternal sDefaultImpl;
            /**
             * Codes are FIRST_CALL_TRANSACTION plus 0 through 10, one per method, and the Stub's
             * switch uses these same constants. The sending and receiving processes must agree on
             * every number, or a call reaches the wrong case.
             */
            static final int TRANSACTION_addAllowedApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
            static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
            static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
            static final int TRANSACTION_isCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
            static final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
            static final int TRANSACTION_protect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
            static final int TRANSACTION_setAlwaysOn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
            static final int TRANSACTION_setPersistTun = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
            static final int TRANSACTION_setProfile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
            static final int TRANSACTION_setProfileName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
            static final int TRANSACTION_stopVpn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
            /**
             * The binder given to asInterface; every transact goes through it, and asBinder
             * returns it.
             */
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void setProfile(java.lang.String profile) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    data.writeString(profile);
                    // transact returns false when the receiver does not handle the code. Only
                    // then, and only if sDefaultImpl is set, is the call redirected to that
                    // object, and the reply is ignored.
                    boolean _status = remote.transact(Proxy.TRANSACTION_setProfile, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        OpenVPNServiceInternal.Stub.getDefaultImpl().setProfile(profile);
                        return;
                    }
                    // Rethrows an exception that the service side wrote into the reply; after
                    // writeNoException it simply moves past the header.
                    reply.readException();
                } finally {
                    // Recycling here returns both parcels on every path, including the fallback
                    // return and a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            /** Query status */
            @Override
            public java.lang.String getStatus() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    boolean _status = remote.transact(Proxy.TRANSACTION_getStatus, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        // When the fallback runs, its result is returned and the reply parcel is
                        // never read.
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().getStatus();
                    }
                    reply.readException();
                    // The string is read only after readException, matching the Stub's order of
                    // writeNoException and then writeString.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    boolean _status = remote.transact(Proxy.TRANSACTION_isConnected, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().isConnected();
                    }
                    reply.readException();
                    // A nonzero int decodes to true, mirroring the Stub's 1/0 encoding.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setAlwaysOn(boolean useOpenVPN3) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // true is written as 1 and false as 0; the Stub treats any nonzero as true.
                    data.writeInt(((useOpenVPN3) ? (1) : (0)));
                    boolean _status = remote.transact(Proxy.TRANSACTION_setAlwaysOn, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().setAlwaysOn(useOpenVPN3);
                    }
                    reply.readException();
                    // The result int follows the exception header, as the Stub writes it.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isCreated() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    boolean _status = remote.transact(Proxy.TRANSACTION_isCreated, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().isCreated();
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean addAllowedApp(java.lang.String packageName) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // The string is the only argument, so it directly follows the interface token.
                    data.writeString(packageName);
                    boolean _status = remote.transact(Proxy.TRANSACTION_addAllowedApp, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().addAllowedApp(packageName);
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    boolean _status = remote.transact(Proxy.TRANSACTION_isRunning, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().isRunning();
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean protect(int socket) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // Written as a plain int with no conversion; the Stub reads it back with
                    // readInt.
                    data.writeInt(socket);
                    boolean _status = remote.transact(Proxy.TRANSACTION_protect, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        return OpenVPNServiceInternal.Stub.getDefaultImpl().protect(socket);
                    }
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void stopVpn() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // Even without a result, the reply carries the exception header, so
                    // readException below is what surfaces a failure from the service side.
                    boolean _status = remote.transact(Proxy.TRANSACTION_stopVpn, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        OpenVPNServiceInternal.Stub.getDefaultImpl().stopVpn();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPersistTun(boolean persistTun) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // persistTun is encoded as 1 or 0 for the Stub's nonzero test.
                    data.writeInt(((persistTun) ? (1) : (0)));
                    boolean _status = remote.transact(Proxy.TRANSACTION_setPersistTun, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        OpenVPNServiceInternal.Stub.getDefaultImpl().setPersistTun(persistTun);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setProfileName(java.lang.String profileName) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(Proxy.DESCRIPTOR);
                    // The string follows the token as the only field, matching the single
                    // readString in the Stub's case.
                    data.writeString(profileName);
                    boolean _status = remote.transact(Proxy.TRANSACTION_setProfileName, data, reply, 0);
                    if (!_status && OpenVPNServiceInternal.Stub.getDefaultImpl() != null) {
                        OpenVPNServiceInternal.Stub.getDefaultImpl().setProfileName(profileName);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
