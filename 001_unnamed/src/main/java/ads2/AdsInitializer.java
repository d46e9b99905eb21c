/*
 * Starts ad setup by launching InitAdsCoroutine on a background dispatcher, guarded by the c and d
 * flags of a5_2.j(). d is set before the launch, and InitAdsCoroutine sets c when it finishes. A
 * second call therefore returns early, both while setup is running and after it is done. A failure
 * to launch is reported to Firebase Crashlytics.
 */
package ads2;

import app.evdetec.free.NetApplication;
import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.google.android.gms.internal.measurement.a5_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import results.EmptyResult;
import results.ResultHelper;

import resultutils.ResultUtils;

import scheduling.BackgroundDispatcher;
import scheduling.DefaultDispatcher;

public final class AdsInitializer {
    /**
     * Always 1, because the only constructor sets it, so toString takes its first branch.
     */
    public final int kind;

    public AdsInitializer() {
        kind = 1;
    }

    public static void initialize(NewSchoolActivity newSchoolActivity, ActionListener listener) {
        boolean premium = NetApplication.isPremium;
        if (!a5_2.j().c && !a5_2.j().d) {
            // d stays set even when launch throws, so later calls also return without starting
            // setup again.
            a5_2.j().d = true;
            try {
                DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
                BackgroundDispatcher backgroundDispatcher = BackgroundDispatcher.INSTANCE;
                CoroutineLauncher.launch(CoroutineLauncher.scope(backgroundDispatcher), null, new InitAdsCoroutine(newSchoolActivity, listener, null), 3);
            } catch (Exception e) {
                // If logging to Crashlytics itself throws, ResultUtils.createFailure wraps that
                // failure and ResultHelper.exceptionOrNull extracts it, so it is recorded on a
                // fresh Crashlytics instance. On success, EmptyResult yields null and nothing more
                // is recorded.
                Object obj;
                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                try {
                    firebaseCrashlytics.log("Exception, initializeAds in AdsInitializer, code: E10012");
                    firebaseCrashlytics.recordException(e);
                    obj = EmptyResult.INSTANCE;
                } catch (Throwable failure) {
                    obj = ResultUtils.createFailure(failure);
                }
                Throwable error = ResultHelper.exceptionOrNull(obj);
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Returns the string built from the fixed byte array when kind is 1; the default branch is
        // reached only with other kind values.
        switch (kind) {
            case 1:
                {
                    byte[] bytes = {(byte) 39011, (byte) 502639, (byte) 47755885, (byte) 5168430, (byte) 31664243,
                            (byte) 2923, (byte) 164457, (byte) 563368046, (byte) 86384, (byte) 1161057, (byte) 99,
                            (byte) 2411, (byte) 310643, (byte) 214460462, (byte) 18550, (byte) 629137008, (byte) 119150};
                    return new String(bytes);
                }
            default:
                return super.toString();
        }
    }
}
