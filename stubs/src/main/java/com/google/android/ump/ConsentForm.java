/* Stand-in for UMP's ConsentForm (not served here): only the dismissal listener is used. */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
