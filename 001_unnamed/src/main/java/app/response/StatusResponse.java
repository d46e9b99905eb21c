/*
 * Holds four primitive flags of a status reply; each starts false.
 */
package app.response;

import json.JsonKey;

public class StatusResponse {
    @JsonKey("successful")
    private boolean successful;

    @JsonKey("checkAgain")
    private boolean checkAgain;

    @JsonKey("consumed")
    private boolean consumed;

    @JsonKey("isValid")
    private boolean valid;

    /**
     * Uses a get prefix, unlike the is getters of the other flags, but still returns a primitive
     * boolean.
     */
    public boolean getCheckAgain() { return checkAgain; }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isValid() {
        return valid;
    }

}
