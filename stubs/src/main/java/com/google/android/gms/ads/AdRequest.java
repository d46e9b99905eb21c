/* Stand-in for Google Mobile Ads' AdRequest (not served here): an empty request. */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
