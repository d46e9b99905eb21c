/*
 * The app's JSON mapper: one Gson instance with the calls the code makes on it (Gson itself is
 * final, so this wraps it). Fields marked @JsonKey are read and written under that name.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;

public final class JsonSerializer {
    public final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        JsonKey key = field.getAnnotation(JsonKey.class);
        return key != null ? key.value() : field.getName();
    }).create();

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }

    public Object fromJson(String json, TypeToken type) {
        return gson.fromJson(json, type);
    }

    public Object fromJson(Reader reader, TypeToken type) {
        return gson.fromJson(reader, type);
    }
}
