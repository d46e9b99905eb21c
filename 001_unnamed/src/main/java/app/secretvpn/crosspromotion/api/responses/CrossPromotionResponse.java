/* A promotion of another app, as the cross-promotion API sends it; a click opens its store listing. */
package app.secretvpn.crosspromotion.api.responses;

import com.google.gson.annotations.SerializedName;

public class CrossPromotionResponse extends BaseResponse {
    @SerializedName("packageName")
    private String packageName;

    /** Package of the promoted app, whose store listing a click opens. */
    public String getPackageName() {
        return packageName;
    }
}
