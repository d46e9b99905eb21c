/* Body of api/v4/user/comment: the user id and the feedback text. */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class FeedbackRequest {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("comment")
    private String message;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
