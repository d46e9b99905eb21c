/*
 * Binder stub for the to1 interface that turns transactions into calls on a ScriptEngineHolder and
 * a ResultCallback. Code 1 passes a string to the callback. Code 2 passes an int and a string to
 * the holder's m. Code 16777215 reports interface version 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class ServiceBinderStub extends Binder implements to1 {
    public final ScriptEngineHolder delegateService;
    public final ResultCallback callback;

    public ServiceBinderStub(ScriptEngineHolder scriptEngineHolder, ResultCallback callback) {
        this.delegateService = scriptEngineHolder;
        attachInterface(this, to1.sp);
        this.callback = callback;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        String interfaceToken = to1.sp;
        // Transaction codes between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION
        if (code >= 1 && code <= 16777215) {
            // enforceInterface rejects a call whose parcel does not begin with the to1.sp token.
            in.enforceInterface(interfaceToken);
        }

        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            out.writeString(interfaceToken);
            return true;
        }

        // Interface version query
        if (code == 16777215) {
            out.writeNoException();
            out.writeInt(1);
            return true;
        }

        ScriptEngineHolder service = this.delegateService;
        ResultCallback callback = this.callback;
        if (code == 1) {
            String data = in.readString();
            // A null string fails here with NullPointerException before anything is called.
            Objects.requireNonNull(data);
            // service.r(callback) runs before the work for both codes.
            service.r(callback);
            // Clearing the caller identity makes the call run with this process's identity; the
            // finally block restores it even when the call throws.
            long token = Binder.clearCallingIdentity();
            try {
                callback.a(data);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        } else if (code == 2) {
            // The int must be read before the string, matching the order in which the caller wrote
            // them.
            int count = in.readInt();
            String data = in.readString();
            Objects.requireNonNull(data);
            service.r(callback);
            long token = Binder.clearCallingIdentity();
            try {
                service.m(callback, count, data);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        } else {
            return super.onTransact(code, in, out, flags);
        }
        return true;
    }
}
