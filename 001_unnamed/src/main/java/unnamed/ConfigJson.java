/*
 * A JSON object (members kept in order) as used to edit V2Ray configs, plus applyLocalDns, the
 * last rewrite before a config goes to the core.
 */
package unnamed;

import java.util.Map;

public final class ConfigJson extends JsonElement {
    public final JsonMemberMap members = new JsonMemberMap();

    public JsonElement get(String key) {
        return members.get(key);
    }

    /* The member as an object, null when missing or not an object. */
    public ConfigJson getObject(String key) {
        JsonElement element = members.get(key);
        return element instanceof ConfigJson ? (ConfigJson) element : null;
    }

    /* The member as an array, null when missing or not an array. */
    public JsonArrayWrapper getArray(String key) {
        JsonElement element = members.get(key);
        return element instanceof JsonArrayWrapper ? (JsonArrayWrapper) element : null;
    }

    public void add(String key, JsonElement value) {
        members.put(key, value == null ? new JsonScalar(null) : value);
    }

    public void addString(String key, String value) {
        members.put(key, new JsonScalar(value));
    }

    public void addProperty(String key, String value) {
        addString(key, value);
    }

    public void addBoolean(String key, Boolean value) {
        members.put(key, new JsonScalar(value));
    }

    public void addNumber(Number value, String key) {
        members.put(key, new JsonScalar(value));
    }

    @Override
    com.google.gson.JsonElement toGson() {
        com.google.gson.JsonObject object = newGsonObject();
        for (Map.Entry<String, JsonElement> member : members.entrySet()) {
            object.add(member.getKey(), member.getValue().toGson());
        }
        return object;
    }

    /*
     * With a local DNS port, adds a dokodemo-door inbound "dns-in" on 127.0.0.1:port that hands
     * queries to the core's DNS outbound (added as "dns-out" when missing), and routes that
     * inbound to it first; the tunnel's DNS address 26.26.26.2 is answered there. Without a port
     * the config is returned unchanged.
     */
    public static String applyLocalDns(String config, Integer localDnsPort) {
        if (localDnsPort == null) {
            return config;
        }
        ConfigJson root = parse(config).asObject();
        JsonArrayWrapper inbounds = root.getArray("inbounds");
        if (inbounds == null) {
            inbounds = new JsonArrayWrapper();
            root.add("inbounds", inbounds);
        }
        ConfigJson dnsIn = new ConfigJson();
        dnsIn.addString("tag", "dns-in");
        dnsIn.addNumber(localDnsPort, "port");
        dnsIn.addString("listen", "127.0.0.1");
        dnsIn.addString("protocol", "dokodemo-door");
        ConfigJson inSettings = new ConfigJson();
        inSettings.addString("address", "1.1.1.1");
        inSettings.addNumber(53, "port");
        inSettings.addString("network", "tcp,udp");
        dnsIn.add("settings", inSettings);
        inbounds.add(dnsIn);

        JsonArrayWrapper outbounds = root.getArray("outbounds");
        if (outbounds == null) {
            outbounds = new JsonArrayWrapper();
            root.add("outbounds", outbounds);
        }
        boolean hasDnsOut = false;
        for (JsonElement outbound : outbounds.elements) {
            JsonElement tag = outbound instanceof ConfigJson ? ((ConfigJson) outbound).get("tag") : null;
            if (tag instanceof JsonScalar && "dns-out".equals(((JsonScalar) tag).value)) {
                hasDnsOut = true;
            }
        }
        if (!hasDnsOut) {
            ConfigJson dnsOut = new ConfigJson();
            dnsOut.addString("tag", "dns-out");
            dnsOut.addString("protocol", "dns");
            outbounds.add(dnsOut);
        }

        ConfigJson routing = root.getObject("routing");
        if (routing == null) {
            routing = new ConfigJson();
            root.add("routing", routing);
        }
        JsonArrayWrapper rules = routing.getArray("rules");
        JsonArrayWrapper newRules = new JsonArrayWrapper();
        ConfigJson dnsRule = new ConfigJson();
        dnsRule.addString("type", "field");
        JsonArrayWrapper inboundTag = new JsonArrayWrapper();
        inboundTag.addString("dns-in");
        dnsRule.add("inboundTag", inboundTag);
        dnsRule.addString("outboundTag", "dns-out");
        newRules.add(dnsRule);
        if (rules != null) {
            newRules.elements.addAll(rules.elements);
        }
        routing.add("rules", newRules);
        return root.toString();
    }
}
