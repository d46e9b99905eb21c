/*
 * Wraps an error message and renders it as a fixed-shape JSON object with a code, message, domain
 * and cause, which toString also uses for pretty printing.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdError2 {
    public final String message;

    public AdError2(String message) {
        this.message = message;
    }

    /**
     * The depth argument is never read; the code is always 7, the message and domain pass through
     * TextUtils2.transform with 1000, and Cause is the string "null", not JSON null.
     */
    public final JSONObject toErrorJson(int depth) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", 7);
        json.put("Message", StringHelpers.truncate(1000, message));
        json.put("Domain", StringHelpers.truncate(1000, "com.google.android.libraries.ads.mobile.sdk"));
        json.put("Cause", "null");
        return json;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the message is compared, so two instances with the same text are equal.
        if (obj instanceof AdError2) {
            if (this.message.equals(((AdError2) obj).message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return message == null ? 0 : message.hashCode();
    }

    @Override
    public final String toString() {
        try {
            // The JSON is printed with an indent of 2; if building it fails, a fixed message is
            // returned in place of throwing.
            return toErrorJson(0).toString(2);
        } catch (JSONException e) {
            return "Error forming toString output.";
        }
    }
}
