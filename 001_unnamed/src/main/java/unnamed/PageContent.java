/* A page (help, privacy policy, about us) as api/v3/page/* returns it: the HTML, Base64-encoded. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class PageContent {
    @SerializedName("successful")
    private Boolean success;
    @SerializedName("value")
    private String value;

    public Boolean getSuccess() {
        return success;
    }

    public String getValue() {
        return value;
    }
}
