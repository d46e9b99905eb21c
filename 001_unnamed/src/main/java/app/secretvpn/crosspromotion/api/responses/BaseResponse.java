/* The plain answer of calls that only report success (comment, bulk report, cross-promotion). */
package app.secretvpn.crosspromotion.api.responses;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("successful")
    private Boolean successful;

    public Boolean isSuccessful() {
        return successful != null ? successful : Boolean.FALSE;
    }
}
