/*
 * Builds the V2Ray JSON config for the stored server guid. A CUSTOM server's full config is used
 * as it is; for the others it writes a local SOCKS inbound (127.0.0.1, pref_socks_port or 10808,
 * the port the tunnel forwards to), the proxy outbound for the server's protocol, direct and block
 * outbounds, DNS from the VPN DNS settings, and routing for pref_routing_mode and the
 * pref_v2ray_routing_direct domains.
 */
package unnamed;

import android.content.Context;

import app.evdetec.v2ray.ang.dto.EConfigType;
import app.evdetec.v2ray.ang.dto.ERoutingMode;
import app.evdetec.v2ray.ang.dto.ServerConfig;

import java.util.ArrayList;
import java.util.List;

public final class CoreConfigBuilder {
    private CoreConfigBuilder() {
    }

    /* Whether a config could be built, and the config text. */
    public static final class Result {
        /**
         * Every failure in build pairs false with an empty content string.
         */
        public final boolean success;
        public final String content;

        public Result(boolean success, String content) {
            this.success = success;
            this.content = content;
        }
    }

    /**
     * The checks run in order: a missing config or type, then CUSTOM, then a missing address or
     * non-positive port. Only a config that passes all three gets a generated JSON.
     */
    public static Result build(Context context, String guid) {
        ServerConfig config = ServerStore.decodeConfig(guid);
        if (config == null || config.configType == null) {
            return new Result(false, "");
        }
        // A CUSTOM config is returned unchanged, so it gets no local SOCKS inbound, DNS or routing
        // from this class; an empty one fails.
        if (config.configType == EConfigType.CUSTOM) {
            String full = config.fullConfig;
            return full == null || full.isEmpty() ? new Result(false, "") : new Result(true, full);
        }
        if (config.address == null || config.address.isEmpty() || config.port <= 0) {
            return new Result(false, "");
        }
        ConfigJson root = new ConfigJson();
        ConfigJson log = new ConfigJson();
        log.addString("loglevel", "warning");
        root.add("log", log);
        root.add("inbounds", inbounds());
        root.add("outbounds", outbounds(config));
        root.add("dns", dns());
        root.add("routing", routing());
        return new Result(true, root.toString());
    }

    private static JsonArrayWrapper inbounds() {
        // A stored value that is not a number, e.g. "abc", keeps 10808; a parsed value is used
        // without any range check.
        int port = 10808;
        String value = AppSettings.getStore().getString("pref_socks_port");
        if (value != null) {
            try {
                port = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // keeps 10808, as the tunnel does
            }
        }
        ConfigJson socks = new ConfigJson();
        socks.addString("tag", "socks");
        socks.addNumber(port, "port");
        socks.addString("listen", "127.0.0.1");
        socks.addString("protocol", "socks");
        ConfigJson settings = new ConfigJson();
        settings.addString("auth", "noauth");
        settings.addBoolean("udp", Boolean.TRUE);
        socks.add("settings", settings);
        ConfigJson sniffing = new ConfigJson();
        sniffing.addBoolean("enabled", Boolean.TRUE);
        // Sniffing http and tls lets the core learn the target domain from the traffic, which the
        // domain rules in routing rely on.
        sniffing.add("destOverride", ScriptResultSource.toJsonArray(java.util.Arrays.asList("http", "tls")));
        socks.add("sniffing", sniffing);
        JsonArrayWrapper inbounds = new JsonArrayWrapper();
        inbounds.add(socks);
        return inbounds;
    }

    private static JsonArrayWrapper outbounds(ServerConfig config) {
        ConfigJson proxy = new ConfigJson();
        proxy.addString("tag", "proxy");
        proxy.addString("protocol", config.configType.protocol);
        ConfigJson settings = new ConfigJson();
        ConfigJson server = new ConfigJson();
        server.addString("address", config.address);
        server.addNumber(config.port, "port");
        JsonArrayWrapper list = new JsonArrayWrapper();
        // VMESS and VLESS put the server under settings.vnext with a users list. SHADOWSOCKS,
        // TROJAN and every other type put it under settings.servers.
        switch (config.configType) {
            case VMESS:
            case VLESS: {
                ConfigJson user = new ConfigJson();
                // For VMESS and VLESS the credential is the user id.
                user.addString("id", config.credential);
                if (config.configType == EConfigType.VMESS) {
                    user.addString("security", "auto");
                } else {
                    user.addString("encryption", "none");
                    // VLESS writes a flow only when one is set.
                    if (config.flow != null && !config.flow.isEmpty()) {
                        user.addString("flow", config.flow);
                    }
                }
                JsonArrayWrapper users = new JsonArrayWrapper();
                users.add(user);
                server.add("users", users);
                list.add(server);
                settings.add("vnext", list);
                break;
            }
            case SHADOWSOCKS:
                server.addString("method", config.method);
                server.addString("password", config.credential);
                list.add(server);
                settings.add("servers", list);
                break;
            case TROJAN:
                server.addString("password", config.credential);
                list.add(server);
                settings.add("servers", list);
                break;
            default: {
                // The credential is split at its first colon: "u:p:w" gives user "u" and pass
                // "p:w". With no colon, or one in first place, no users are written.
                if (config.credential != null && config.credential.indexOf(':') > 0) {
                    ConfigJson user = new ConfigJson();
                    user.addString("user", config.credential.substring(0, config.credential.indexOf(':')));
                    user.addString("pass", config.credential.substring(config.credential.indexOf(':') + 1));
                    JsonArrayWrapper users = new JsonArrayWrapper();
                    users.add(user);
                    server.add("users", users);
                }
                list.add(server);
                settings.add("servers", list);
                break;
            }
        }
        proxy.add("settings", settings);
        proxy.add("streamSettings", streamSettings(config));

        ConfigJson direct = new ConfigJson();
        direct.addString("tag", "direct");
        direct.addString("protocol", "freedom");
        ConfigJson block = new ConfigJson();
        block.addString("tag", "block");
        block.addString("protocol", "blackhole");
        JsonArrayWrapper outbounds = new JsonArrayWrapper();
        // Proxy is added first, so the core uses it for traffic no rule matches; the rules send
        // matching traffic to the "direct" tag.
        outbounds.add(proxy);
        outbounds.add(direct);
        outbounds.add(block);
        return outbounds;
    }

    private static ConfigJson streamSettings(ServerConfig config) {
        ConfigJson stream = new ConfigJson();
        // An empty or null network means "tcp", and an empty or null security means "none".
        String network = config.network == null || config.network.isEmpty() ? "tcp" : config.network;
        stream.addString("network", network);
        String security = config.security == null || config.security.isEmpty() ? "none" : config.security;
        stream.addString("security", security);
        if (!"none".equals(security)) {
            ConfigJson tls = new ConfigJson();
            // The TLS server name falls back from sni to host, then to the server address.
            String serverName = config.sni != null && !config.sni.isEmpty() ? config.sni
                    : config.host != null && !config.host.isEmpty() ? config.host : config.address;
            tls.addString("serverName", serverName);
            // "reality" writes its settings under realitySettings; any other value that is not
            // "none" writes them under tlsSettings.
            stream.add("reality".equals(security) ? "realitySettings" : "tlsSettings", tls);
        }
        if ("ws".equals(network)) {
            ConfigJson ws = new ConfigJson();
            // WebSocket uses path "/" when none is set, and adds a Host header only when host is
            // set.
            ws.addString("path", config.path == null || config.path.isEmpty() ? "/" : config.path);
            if (config.host != null && !config.host.isEmpty()) {
                ConfigJson headers = new ConfigJson();
                headers.addString("Host", config.host);
                ws.add("headers", headers);
            }
            stream.add("wsSettings", ws);
        } else if ("grpc".equals(network)) {
            ConfigJson grpc = new ConfigJson();
            // For gRPC the path field is used as the service name, empty when null.
            grpc.addString("serviceName", config.path == null ? "" : config.path);
            stream.add("grpcSettings", grpc);
        }
        return stream;
    }

    private static ConfigJson dns() {
        List servers = DnsUtils.getRemoteDnsServers();
        ConfigJson dns = new ConfigJson();
        dns.add("servers", ScriptResultSource.toJsonArray(servers == null || servers.isEmpty()
                ? java.util.Collections.singletonList("1.1.1.1") : servers));
        return dns;
    }

    private static ConfigJson routing() {
        String mode = AppSettings.getStore().getString("pref_routing_mode");
        if (mode == null) {
            // With no stored mode, routing behaves as global proxy and adds only the direct-domain
            // rule, if any.
            mode = ERoutingMode.GLOBAL_PROXY.getValue();
        }
        JsonArrayWrapper rules = new JsonArrayWrapper();
        String directDomains = AppSettings.getStore().getString("pref_v2ray_routing_direct");
        // The stored list is comma separated, with entries trimmed and blank ones dropped: "
        // a.com, ,b.org" gives ["a.com", "b.org"]. A list of only commas still adds a rule with an
        // empty domain list.
        if (directDomains != null && !directDomains.trim().isEmpty()) {
            List<String> domains = new ArrayList<>();
            for (String domain : directDomains.split(",")) {
                if (!domain.trim().isEmpty()) {
                    domains.add(domain.trim());
                }
            }
            rules.add(rule("domain", domains, "direct"));
        }
        // The rules are added in a fixed order (direct domains, private IPs, then mainland IPs and
        // domains), and the core tries them in that order.
        if (mode.equals(ERoutingMode.BYPASS_LAN.getValue()) || mode.equals(ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
            rules.add(rule("ip", java.util.Collections.singletonList("geoip:private"), "direct"));
        }
        if (mode.equals(ERoutingMode.BYPASS_MAINLAND.getValue()) || mode.equals(ERoutingMode.BYPASS_LAN_MAINLAND.getValue())) {
            rules.add(rule("ip", java.util.Collections.singletonList("geoip:cn"), "direct"));
            rules.add(rule("domain", java.util.Collections.singletonList("geosite:cn"), "direct"));
        }
        if (mode.equals(ERoutingMode.GLOBAL_DIRECT.getValue())) {
            // GLOBAL_DIRECT adds a rule matching all TCP and UDP, so it sends everything direct.
            rules.add(rule("network", null, "direct"));
        }
        ConfigJson routing = new ConfigJson();
        // With IPIfNonMatch, when no domain rule matches, the core resolves the domain and tries
        // the IP rules.
        routing.addString("domainStrategy", "IPIfNonMatch");
        routing.add("rules", rules);
        return routing;
    }

    private static ConfigJson rule(String field, List<String> values, String outboundTag) {
        ConfigJson rule = new ConfigJson();
        rule.addString("type", "field");
        // A null values list marks the whole-network rule, written as the string "tcp,udp" rather
        // than an array.
        if (values == null) {
            rule.addString(field, "tcp,udp");
        } else {
            rule.add(field, ScriptResultSource.toJsonArray(values));
        }
        rule.addString("outboundTag", outboundTag);
        return rule;
    }
}
