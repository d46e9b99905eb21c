/*
 * Sends ad-load callbacks to one of two targets, chosen by the constructor. The activity form
 * (mode 0) clears the activity's adCreated flag when an ad loads and when it fails. The gh0 form
 * (mode 1) forwards load failures to its delegate.
 */
package app.evdetec.free.ui.activities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.gh0;

import java.util.Objects;

public final class NewSchoolAdListener extends AdListener {
    public final int mode;
    /**
     * Holds a NewSchoolActivity in mode 0 and a non-null gh0 in mode 1. Each branch casts it
     * without a check, so it must match the mode.
     */
    public final Object target;

    private void onActivityAdFailed(LoadAdError error) {
        ((NewSchoolActivity) this.target).adCreated = false;
    }

    private void onDelegateAdFailed(LoadAdError error) {
        ((gh0) this.target).N1(gh0.Q1(error));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.mode) {
            case 0:
                onActivityAdFailed(loadAdError);
                return;
            default:
                onDelegateAdFailed(loadAdError);
                return;
        }
    }

    /**
     * In mode 0, adCreated is cleared on a successful load as well as on a failure. Other modes
     * only defer to the superclass.
     */
    @Override
    public void onAdLoaded() {
        switch (this.mode) {
            case 0:
                super.onAdOpened();
                ((NewSchoolActivity) this.target).adCreated = false;
                return;
            default:
                super.onAdLoaded();
                return;
        }
    }

    /**
     * requireNonNull makes a null delegate fail here, instead of at the first failed load.
     */
    public NewSchoolAdListener(gh0 delegate) {
        this.mode = 1;
        this.target = Objects.requireNonNull(delegate);
    }

    public NewSchoolAdListener(NewSchoolActivity newSchoolActivity) {
        this.mode = 0;
        this.target = newSchoolActivity;
    }
}
