/*
 * JSON payload pairing a user id with comment text. setUserId fills the field that is serialized
 * under the user_id key.
 */
package com.selvirio.vpn.api.models.requests;

import json.JsonKey;

public class CommentRequest {
    @JsonKey("user_id")
    private String user_id;

    @JsonKey("comment")
    private String comment;

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
