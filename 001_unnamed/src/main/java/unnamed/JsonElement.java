/*
 * A node of an editable JSON tree (object ConfigJson, array JsonArrayWrapper, value JsonScalar),
 * used to read and rewrite V2Ray configs. Parsing and printing go through Gson; toString prints
 * compact JSON.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;

import java.util.Map;

/**
 * Subclasses turn themselves into Gson trees through toGson, while fromGson builds this tree from
 * a Gson one and the static toGson builds leaf values.
 */
public abstract class JsonElement {
    public ConfigJson asObject() {
        if (this instanceof ConfigJson) {
            return (ConfigJson) this;
        }
        // The message prints the whole node as JSON, which for a large subtree can be long.
        throw new IllegalStateException("Not a JSON object: " + this);
    }

    public JsonArrayWrapper asArray() {
        if (this instanceof JsonArrayWrapper) {
            return (JsonArrayWrapper) this;
        }
        throw new IllegalStateException("Not a JSON array: " + this);
    }

    public JsonScalar asPrimitive() {
        if (this instanceof JsonScalar) {
            return (JsonScalar) this;
        }
        throw new IllegalStateException("Not a JSON value: " + this);
    }

    /* The text of a value (numbers and booleans as written); objects and arrays throw. */
    public String asString() {
        Object value = asPrimitive().value;
        if (value == null) {
            throw new IllegalStateException("JSON null has no string value");
        }
        // Whole numbers that are neither floating-point nor Gson's lazily parsed numbers print
        // without a fraction. A JsonScalar built from the Integer 8 gives "8", while one built
        // from the Double 8.0 falls through to toString and gives "8.0".
        if (value instanceof Number && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())
                && !(value instanceof Double || value instanceof Float || value instanceof LazilyParsedNumber)) {
            return String.valueOf(((Number) value).longValue());
        }
        return value.toString();
    }

    @Override
    public String toString() {
        // Each call rebuilds a full Gson tree for this subtree before printing it.
        return toGson().toString();
    }

    abstract com.google.gson.JsonElement toGson();

    public static JsonElement parse(String json) {
        return fromGson(JsonParser.parseString(json));
    }

    static JsonElement fromGson(com.google.gson.JsonElement element) {
        // Java null and JSON null both become JsonScalar(null), so a parsed tree holds no Java
        // null.
        if (element == null || element.isJsonNull()) {
            return new JsonScalar(null);
        }
        if (element.isJsonObject()) {
            ConfigJson object = new ConfigJson();
            // Members are copied in Gson's iteration order, each value converted recursively.
            for (Map.Entry<String, com.google.gson.JsonElement> member : element.getAsJsonObject().entrySet()) {
                object.members.put(member.getKey(), fromGson(member.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArrayWrapper array = new JsonArrayWrapper();
            for (com.google.gson.JsonElement item : element.getAsJsonArray()) {
                array.elements.add(fromGson(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return new JsonScalar(primitive.getAsBoolean());
        }
        if (primitive.isNumber()) {
            // Gson's Number is kept as it is, so for parsed input the same number object is handed
            // back out by toGson.
            return new JsonScalar(primitive.getAsNumber());
        }
        // Any remaining primitive is a string.
        return new JsonScalar(primitive.getAsString());
    }

    static com.google.gson.JsonElement toGson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        // Any other type is written as a JSON string of its toString.
        return new JsonPrimitive(value.toString());
    }

    static JsonObject newGsonObject() {
        return new JsonObject();
    }

    static JsonArray newGsonArray() {
        return new JsonArray();
    }
}
