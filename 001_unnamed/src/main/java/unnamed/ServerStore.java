/* Reads and writes imported server configs (JSON of ServerConfig) in ProxyStores.secondary. */
package unnamed;

import app.evdetec.v2ray.ang.dto.ServerConfig;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

public final class ServerStore {
    private static final Gson GSON = new Gson();

    private ServerStore() {
    }

    /* The config stored under guid, or null when there is none or it cannot be read. */
    public static ServerConfig decodeConfig(String guid) {
        if (guid == null || guid.trim().isEmpty()) {
            return null;
        }
        String json = ((MMKV) ProxyStores.secondary.getValue()).decodeString(guid);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, ServerConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void encodeConfig(String guid, ServerConfig config) {
        ((MMKV) ProxyStores.secondary.getValue()).encode(guid, GSON.toJson(config));
    }
}
