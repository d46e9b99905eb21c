/*
 * Turns a server's config as the assignment carries it into the V2Ray JSON config a discovery
 * probe runs: a full JSON config (with "outbounds") is kept, a share link (vmess, vless, trojan,
 * ss, socks) becomes a config with one outbound. Anything else gives null.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class ConfigImporter {
    private ConfigImporter() {
    }

    /**
     * Any path that cannot build a config returns null: null or unrecognised input, a JSON object
     * without "outbounds", a link builder returning null, or a JSON or runtime parse error.
     */
    public static String importConfig(String config) {
        if (config == null) return null;
        String text = config.trim();
        try {
            if (text.startsWith("{")) {
                // A full config is passed through as text rather than re-serialised, so its order
                // and formatting survive; only the presence of "outbounds" is checked.
                return new JSONObject(text).has("outbounds") ? text : null;
            }
            int colon = text.indexOf("://");
            // Rejects both a missing "://" and one at index 0, which would leave an empty scheme.
            if (colon <= 0) return null;
            String scheme = text.substring(0, colon);
            JSONObject outbound;
            switch (scheme) {
                case "vmess":
                    // A vmess link carries base64 JSON after the scheme instead of URI parts, so
                    // it bypasses Uri parsing.
                    outbound = vmess(text.substring(colon + 3));
                    break;
                case "vless":
                case "trojan":
                case "socks":
                case "ss":
                    outbound = fromUri(scheme, Uri.parse(text));
                    break;
                default:
                    return null;
            }
            if (outbound == null) return null;
            // The generated config holds only a warning log level and one outbound; nothing else
            // is added.
            return new JSONObject()
                    .put("log", new JSONObject().put("loglevel", "warning"))
                    .put("outbounds", new JSONArray().put(outbound))
                    .toString();
        } catch (JSONException | RuntimeException invalid) {
            return null;
        }
    }

    /** vmess://base64 of {"add","port","id","aid","net","type","host","path","tls","sni"}. */
    static JSONObject vmess(String payload) throws JSONException {
        // A missing "id", "add" or "port" throws JSONException through getString or get; every
        // other field has a default.
        JSONObject link = new JSONObject(decode(payload));
        JSONObject user = new JSONObject().put("id", link.getString("id"))
                .put("alterId", link.optInt("aid", 0)).put("security", link.optString("scy", "auto"));
        // Going through toString accepts the port as either a JSON number or a string, so 443 and
        // "443" both give 443.
        JSONObject server = new JSONObject().put("address", link.getString("add"))
                .put("port", Integer.parseInt(link.get("port").toString())).put("users", new JSONArray().put(user));
        // vmess names its TLS field "tls" where the URI links use "security"; both reach the same
        // stream builder.
        JSONObject stream = stream(link.optString("net", "tcp"), link.optString("tls", ""), link.optString("host", ""),
                link.optString("path", ""), link.optString("sni", ""));
        return new JSONObject().put("protocol", "vmess")
                .put("settings", new JSONObject().put("vnext", new JSONArray().put(server)))
                .put("streamSettings", stream);
    }

    /** vless://id@host:port?type=&security=&host=&path=&sni=, trojan://password@..., socks://[user:pass@]..., ss://base64(method:password)@host:port. */
    static JSONObject fromUri(String scheme, Uri uri) throws JSONException {
        String host = uri.getHost();
        int port = uri.getPort();
        String userInfo = uri.getUserInfo();
        // When the whole authority is base64, Uri finds no host or port; it is decoded and parsed
        // again, and later query parameters come from that decoded URI.
        if ("ss".equals(scheme) && (host == null || port <= 0)) {
            // ss://base64(method:password@host:port)
            String inner = uri.getEncodedAuthority();
            if (inner == null) return null;
            uri = Uri.parse("ss://" + decode(inner));
            host = uri.getHost();
            port = uri.getPort();
            userInfo = uri.getUserInfo();
        }
        // Uri.getPort gives -1 when the link has no port, so such links give null.
        if (host == null || port <= 0) return null;
        JSONObject stream = stream(param(uri, "type", "tcp"), param(uri, "security", ""), param(uri, "host", ""),
                param(uri, "path", ""), param(uri, "sni", ""));
        JSONObject settings;
        switch (scheme) {
            case "vless": {
                JSONObject user = new JSONObject().put("id", userInfo).put("encryption", param(uri, "encryption", "none"))
                        .put("flow", param(uri, "flow", ""));
                settings = new JSONObject().put("vnext", new JSONArray().put(new JSONObject()
                        .put("address", host).put("port", port).put("users", new JSONArray().put(user))));
                break;
            }
            case "trojan":
                settings = new JSONObject().put("servers", new JSONArray().put(new JSONObject()
                        .put("address", host).put("port", port).put("password", userInfo)));
                // stream leaves security out for "" and "none", so a trojan link with either ends
                // up with security "tls".
                if (stream.optString("security").isEmpty()) stream.put("security", "tls");
                break;
            case "ss": {
                if (userInfo == null) return null;
                // Credentials containing a colon are used as they are; otherwise they are
                // base64-decoded first.
                String credentials = userInfo.contains(":") ? userInfo : decode(userInfo);
                int split = credentials.indexOf(':');
                // Splitting at the first colon rejects an empty method; "m:p:q" gives method "m"
                // and password "p:q".
                if (split <= 0) return null;
                settings = new JSONObject().put("servers", new JSONArray().put(new JSONObject().put("address", host)
                        .put("port", port).put("method", credentials.substring(0, split))
                        .put("password", credentials.substring(split + 1))));
                break;
            }
            // From importConfig only socks reaches this branch; a user and pass are added only
            // when the credentials hold a colon after a non-empty user.
            default: {
                JSONObject server = new JSONObject().put("address", host).put("port", port);
                if (userInfo != null) {
                    String credentials = userInfo.contains(":") ? userInfo : decode(userInfo);
                    int split = credentials.indexOf(':');
                    if (split > 0) {
                        server.put("users", new JSONArray().put(new JSONObject()
                                .put("user", credentials.substring(0, split)).put("pass", credentials.substring(split + 1))));
                    }
                }
                settings = new JSONObject().put("servers", new JSONArray().put(server));
            }
        }
        return new JSONObject().put("protocol", "ss".equals(scheme) ? "shadowsocks" : scheme)
                .put("settings", settings).put("streamSettings", stream);
    }

    static JSONObject stream(String network, String security, String host, String path, String sni) throws JSONException {
        JSONObject stream = new JSONObject().put("network", network.isEmpty() ? "tcp" : network);
        // Empty or "none" security adds no TLS block; "reality" gets realitySettings and any other
        // value gets tlsSettings, with serverName from sni or else the host.
        if (!security.isEmpty() && !"none".equals(security)) {
            stream.put("security", security);
            JSONObject tls = new JSONObject().put("serverName", !sni.isEmpty() ? sni : host);
            stream.put("reality".equals(security) ? "realitySettings" : "tlsSettings", tls);
        }
        // Only ws and grpc get transport settings: ws defaults the path to "/" and sends the host
        // as its Host header, and grpc uses the path as its service name.
        if ("ws".equals(network)) {
            stream.put("wsSettings", new JSONObject().put("path", path.isEmpty() ? "/" : path)
                    .put("headers", new JSONObject().put("Host", host)));
        } else if ("grpc".equals(network)) {
            stream.put("grpcSettings", new JSONObject().put("serviceName", path));
        }
        return stream;
    }

    static String param(Uri uri, String name, String fallback) {
        String value = uri.getQueryParameter(name);
        return value == null ? fallback : value;
    }

    static String decode(String base64) {
        // URL-safe characters are mapped to the standard alphabet so both base64 variants decode;
        // input that Base64 rejects throws IllegalArgumentException.
        String clean = base64.trim().replace('-', '+').replace('_', '/');
        return new String(Base64.decode(clean, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
