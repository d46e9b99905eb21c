/* A JSON value: a String, Number, Boolean, or null. */
package unnamed;

public final class JsonScalar extends JsonElement {
    public final Object value;

    public JsonScalar(Object value) {
        this.value = value;
    }

    @Override
    com.google.gson.JsonElement toGson() {
        return toGson(value);
    }
}
