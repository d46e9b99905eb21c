/* Parcel helpers for binder calls. */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class rd5 {
    private rd5() {
    }

    /** Writes the callback binder (or null) as a strong binder. */
    public static void c(Parcel data, IBinder callback) {
        data.writeStrongBinder(callback);
    }
}
