/*
 * Imports a server given as a share link (vmess://, vless://, trojan://, ss://, socks://) or as a
 * full V2Ray JSON config: the parsed ServerConfig is stored under a new guid and selected as the
 * server to connect. lookup returns how many servers were imported, 0 when the text is neither.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import app.evdetec.v2ray.ang.dto.EConfigType;
import app.evdetec.v2ray.ang.dto.ServerConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Turns pasted text into a stored, selected server. lookup trims the text and hands it to parse,
 * which picks a parser from the leading "{" or the scheme before "://". The vmess, URI-style and
 * Shadowsocks parsers share decode for their Base64 parts, and text for JSON fields. Any parser
 * may return null or throw a RuntimeException, for example on a non-numeric port, and lookup turns
 * both into 0. Only a complete config is written to ServerStore, and only then is its guid marked
 * as selected.
 */
public final class HostTable {
    private HostTable() {
    }

    public static int lookup(String link) {
        if (link == null) {
            return 0;
        }
        ServerConfig config;
        try {
            config = parse(link.trim());
        } catch (RuntimeException e) {
            config = null;
        }
        // Null covers unknown schemes and missing required parts; nothing is stored in that case.
        if (config == null) {
            return 0;
        }
        // A random UUID without dashes is a 32-character hex guid, so each import gets its own
        // entry even for the same link.
        String guid = UUID.randomUUID().toString().replace("-", "");
        // The config is stored before its guid is selected, so the selected key always names an
        // entry that exists.
        ServerStore.encodeConfig(guid, config);
        ProxyStores.primary().encode(ProxyStores.SELECTED_SERVER, guid);
        return 1;
    }

    static ServerConfig parse(String link) {
        if (link.startsWith("{")) {
            // getAsJsonObject throws for a JSON array or primitive, and lookup catches that as an
            // import of 0.
            JsonObject root = JsonParser.parseString(link).getAsJsonObject();
            ServerConfig config = new ServerConfig();
            config.configType = EConfigType.CUSTOM;
            config.remarks = root.has("remarks") ? root.get("remarks").getAsString() : "";
            // The whole pasted JSON is kept as is; only remarks is read out of it.
            config.fullConfig = link;
            return config;
        }
        int schemeEnd = link.indexOf("://");
        // -1 means there is no "://", and 0 means the scheme is empty. Both are rejected.
        if (schemeEnd <= 0) {
            return null;
        }
        String scheme = link.substring(0, schemeEnd).toLowerCase(java.util.Locale.US);
        switch (scheme) {
            case "vmess":
                return parseVmess(link.substring(schemeEnd + 3));
            case "vless":
                return parseUri(link, EConfigType.VLESS);
            case "trojan":
                return parseUri(link, EConfigType.TROJAN);
            case "socks":
                return parseUri(link, EConfigType.SOCKS);
            case "ss":
                return parseShadowsocks(link);
            default:
                return null;
        }
    }

    /* vmess://base64 of {"ps","add","port","id","net","host","path","tls","sni"} */
    static ServerConfig parseVmess(String encoded) {
        String json = decode(encoded);
        if (json == null) {
            return null;
        }
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        ServerConfig config = new ServerConfig();
        config.configType = EConfigType.VMESS;
        config.remarks = text(root, "ps");
        config.address = text(root, "add");
        // A missing or null port reads as "", and parseInt throws NumberFormatException on it.
        config.port = Integer.parseInt(text(root, "port"));
        config.credential = text(root, "id");
        config.network = text(root, "net");
        config.host = text(root, "host");
        config.path = text(root, "path");
        config.security = text(root, "tls");
        config.sni = text(root, "sni");
        // The address and id are required. Every other field may be the empty string.
        return config.address.isEmpty() || config.credential.isEmpty() ? null : config;
    }

    /* scheme://credential@host:port?type=..&security=..&sni=..&host=..&path=..&flow=..#remarks */
    static ServerConfig parseUri(String link, EConfigType type) {
        Uri uri = Uri.parse(link);
        // getPort is -1 when the link has no port, so a port-less link is refused.
        if (uri.getHost() == null || uri.getPort() <= 0) {
            return null;
        }
        ServerConfig config = new ServerConfig();
        config.configType = type;
        config.address = uri.getHost();
        config.port = uri.getPort();
        String user = uri.getUserInfo();
        // A SOCKS user part without ":" is taken to be Base64 of user:password. If it does not
        // decode, the credential becomes null.
        if (type == EConfigType.SOCKS && user != null && !user.contains(":")) {
            user = decode(user);
        }
        config.credential = user;
        config.remarks = uri.getFragment() == null ? "" : uri.getFragment();
        // Absent query parameters stay null here, unlike vmess fields, which default to "".
        config.network = uri.getQueryParameter("type");
        config.security = uri.getQueryParameter("security");
        config.sni = uri.getQueryParameter("sni");
        config.host = uri.getQueryParameter("host");
        config.path = uri.getQueryParameter("path");
        config.flow = uri.getQueryParameter("flow");
        // SOCKS may have no credentials, while VLESS and Trojan need a non-empty user part.
        if (type != EConfigType.SOCKS && (user == null || user.isEmpty())) {
            return null;
        }
        if (type == EConfigType.TROJAN && config.security == null) {
            config.security = "tls";
        }
        return config;
    }

    /* ss://base64(method:password)@host:port#remarks, or ss://base64(method:password@host:port)#remarks */
    static ServerConfig parseShadowsocks(String link) {
        String body = link.substring(5);
        String remarks = "";
        int hash = body.indexOf('#');
        if (hash >= 0) {
            remarks = Uri.decode(body.substring(hash + 1));
            body = body.substring(0, hash);
        }
        // lastIndexOf means an "@" inside the user part cannot split it early.
        int at = body.lastIndexOf('@');
        String userInfo;
        String endpoint;
        if (at >= 0) {
            userInfo = decode(body.substring(0, at));
            endpoint = body.substring(at + 1);
        } else {
            String plain = decode(body);
            // In the fully encoded form, the decoded text must itself hold user@host:port.
            if (plain == null || plain.lastIndexOf('@') < 0) {
                return null;
            }
            userInfo = plain.substring(0, plain.lastIndexOf('@'));
            endpoint = plain.substring(plain.lastIndexOf('@') + 1);
        }
        int query = endpoint.indexOf('?');
        if (query >= 0) {
            endpoint = endpoint.substring(0, query);
        }
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        // The last ":" separates the port, so an IPv6 endpoint "[::1]:443" gives port 443, and the
        // address "::1" once the brackets are stripped.
        int colon = endpoint.lastIndexOf(':');
        if (userInfo == null || userInfo.indexOf(':') < 0 || colon < 0) {
            return null;
        }
        ServerConfig config = new ServerConfig();
        config.configType = EConfigType.SHADOWSOCKS;
        config.remarks = remarks;
        // The method is everything before the first ":", and the password is the rest, which may
        // contain further colons.
        config.method = userInfo.substring(0, userInfo.indexOf(':'));
        config.credential = userInfo.substring(userInfo.indexOf(':') + 1);
        config.address = endpoint.substring(0, colon).replace("[", "").replace("]", "");
        config.port = Integer.parseInt(endpoint.substring(colon + 1));
        return config;
    }

    private static String text(JsonObject root, String key) {
        // A missing key and an explicit JSON null both give "", so callers can test with isEmpty.
        return root.has(key) && !root.get(key).isJsonNull() ? root.get(key).getAsString() : "";
    }

    /* Base64 in standard or URL-safe form, with or without padding; null when it is neither. */
    private static String decode(String text) {
        try {
            // The first attempt uses the standard alphabet. If it throws, the URL-safe alphabet
            // ("-" and "_") is tried.
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            try {
                return new String(Base64.decode(text, Base64.NO_WRAP | Base64.URL_SAFE), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e2) {
                return null;
            }
        }
    }
}
