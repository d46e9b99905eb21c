/*
 * Where NativeReportImporter sends native crashes: Crashlytics, as a NativeExitCrashDiagnostic
 * exception whose custom keys carry the crash metadata.
 */
package unnamed;

import app.evdetec.common.helper.NativeExitCrashDiagnostic;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public final class NativeCrashHost {
    public final FirebaseCrashlytics crashlytics;

    public NativeCrashHost(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    public final boolean isCollectionEnabled() {
        return crashlytics.isCrashlyticsCollectionEnabled();
    }

    public final void submit(NativeCrashInfo crash) {
        for (Map.Entry<String, String> entry : crash.metadata.entrySet()) {
            crashlytics.setCustomKey(entry.getKey(), entry.getValue());
        }
        crashlytics.recordException(new NativeExitCrashDiagnostic(crash));
    }
}
