/*
 * JSON-mapped payload holding a user id and a check count.
 */
package com.selvirio.vpn.api.models.requests;

import json.JsonKey;

public class CheckRewardRequest {
    @JsonKey("userId")
    private String userId;
    @JsonKey("checkCount")
    private int checkCount;
}
