/* The backend's answer to a reward check: whether a rewarded ad view was verified for the user. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class VerificationResult {
    @SerializedName("successful")
    private Boolean successful;
    @SerializedName("verified")
    private boolean verified;

    public boolean isVerified() {
        return !Boolean.FALSE.equals(successful) && verified;
    }

    /** Set by the server while the reward was not recorded yet; the client asks again (up to 3 times). */
    @SerializedName("pending")
    private boolean pending;

    public boolean isPending() {
        return pending;
    }
}
