/*
 * Holds the success flag and credentials of an authentication reply, mapped through JsonKey.
 */
package app.response;

import json.JsonKey;

public class AuthResponse {

    @JsonKey("successful")
    private Boolean successful;

    @JsonKey("username")
    private String username;

    @JsonKey("password")
    private String password;

}
