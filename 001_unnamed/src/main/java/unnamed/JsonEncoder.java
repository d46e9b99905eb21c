/* Turns an object into JSON text with Gson. */
package unnamed;

import com.google.gson.Gson;

public final class JsonEncoder {
    private static final Gson gson = new Gson();

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
