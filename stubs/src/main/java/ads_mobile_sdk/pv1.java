/* Stand-in for the ads SDK's JSON reader (ads_mobile_sdk pv1): a reads a required string member. */
package ads_mobile_sdk;

public final class pv1 {
    private pv1() {
    }

    public static String a(unnamed.AdSessionRequest object, String name) {
        unnamed.ax1 member = object.getMember(name);
        if (member == null) {
            throw new IllegalArgumentException("Missing required member " + name);
        }
        return member.element.getAsString();
    }

    // Optional members of a Gson JsonObject: the value, or the default when absent or of another type.
    private static com.google.gson.JsonPrimitive primitive(com.google.gson.JsonObject json, String key) {
        com.google.gson.JsonElement element = json == null ? null : json.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
    }

    public static String a(com.google.gson.JsonObject json, String key, String defaultValue) {
        com.google.gson.JsonPrimitive value = primitive(json, key);
        return value != null && value.isString() ? value.getAsString() : defaultValue;
    }

    public static boolean a(com.google.gson.JsonObject json, String key, boolean defaultValue) {
        com.google.gson.JsonPrimitive value = primitive(json, key);
        return value != null && value.isBoolean() ? value.getAsBoolean() : defaultValue;
    }

    public static int a(com.google.gson.JsonObject json, String key, int defaultValue) {
        com.google.gson.JsonPrimitive value = primitive(json, key);
        return value != null && value.isNumber() ? value.getAsInt() : defaultValue;
    }
}
