/* Stand-in for UMP's internal consent error (not served here): an error code a and a message. */
package com.google.android.gms.internal.consent_sdk;

public final class zzg extends Exception {
    public final int a;

    public zzg(int code, String message) {
        super(message);
        this.a = code;
    }
}
