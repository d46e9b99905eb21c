/*
 * A concrete BinderBase that only passes its binder, delimiter and byte to the superclass
 * constructor.
 */
package unnamed;

import android.os.IBinder;

/**
 * Conexao via Binder sobre {@link BinderBase}.
 */
public final class BinderConnection extends BinderBase {

    public BinderConnection(IBinder binder, String delim, byte secret) {
        super(binder, delim, secret);
    }
}
