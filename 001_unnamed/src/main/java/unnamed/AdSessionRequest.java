/* A JSON object from an ad session request; getMember gives a member, or null when it is absent. */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AdSessionRequest {
    public final JsonObject json;

    public AdSessionRequest(JsonObject json) {
        this.json = json;
    }

    public final ax1 getMember(String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : new ax1(element);
    }
}
