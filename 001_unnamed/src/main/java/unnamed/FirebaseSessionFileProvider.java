/*
 * Supplies one of two data-store files under the firebaseSessions folder, chosen by the kind byte
 * fixed at construction. invoke resolves the path against the stored Context through
 * DataStoreFile.dataStoreFile and checks the result is non-null before returning it.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class FirebaseSessionFileProvider implements SupplierFn {

    public final byte kind;

    public final Context context;

    public FirebaseSessionFileProvider(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Context context = this.context;
        // Only kind 0 selects the session-configs file; every other value, not just 1, gets the
        // session data file.
        switch (kind) {
            case 0:
                File anyFile = androidx.datastore.DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                kotlin.jvm.internal.Intrinsics.checkNotNull(anyFile);
                return anyFile;
            default:
                File anyFile1 = androidx.datastore.DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionDataStore.data");
                kotlin.jvm.internal.Intrinsics.checkNotNull(anyFile1);
                return anyFile1;
        }
    }
}
