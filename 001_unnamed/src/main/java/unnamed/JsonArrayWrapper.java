/* A JSON array whose elements list can be edited in place. */
package unnamed;

import java.util.ArrayList;

public final class JsonArrayWrapper extends JsonElement {
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    public void add(JsonElement element) {
        // Null becomes a JSON null value, so elements never holds a Java null and toGson can call
        // each child.
        elements.add(element == null ? new JsonScalar(null) : element);
    }

    public void addString(String value) {
        // A null value here also yields a JSON null.
        elements.add(new JsonScalar(value));
    }

    @Override
    com.google.gson.JsonElement toGson() {
        com.google.gson.JsonArray array = newGsonArray();
        // Children convert recursively, in list order.
        for (JsonElement element : elements) {
            array.add(element.toGson());
        }
        return array;
    }
}
