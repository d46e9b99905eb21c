/* Body of a reward check: the session token and the attempt number (0 for the first check). */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class RewardRequest {
    @SerializedName("token")
    private final String token;
    @SerializedName("checkCount")
    private final int checkCount;

    public RewardRequest(String token, int checkCount) {
        this.token = token;
        this.checkCount = checkCount;
    }
}
