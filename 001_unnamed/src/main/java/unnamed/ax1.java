/* A JSON value inside an AdSessionRequest. */
package unnamed;

import com.google.gson.JsonElement;

public final class ax1 {
    public final JsonElement element;

    public ax1(JsonElement element) {
        this.element = element;
    }

    /** The value as an object; fails when it is not one. */
    public final AdSessionRequest asObject() {
        return new AdSessionRequest(element.getAsJsonObject());
    }
}
