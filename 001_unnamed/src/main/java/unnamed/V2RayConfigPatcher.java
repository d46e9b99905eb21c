/*
 * Implements a two-argument suspend lambda whose behaviour depends on mode. Mode 0 comes from the
 * Preferences.Key and Long constructor and stores that Long under that key in the
 * MutablePreferences given to invoke. Mode 1 comes from a V2RayVpnService, a ServerConfig and a
 * JSON config string. It picks an underlying non-VPN network and may splice extra DNS servers, a
 * DNS outbound and routing rules into the config. It then pins each outbound host name not yet in
 * dns.hosts to its resolved addresses and returns the resulting JSON string. invoke always obtains
 * a fresh copy through create and runs invokeSuspend on that copy.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.evdetec.v2ray.ang.dto.EConfigType;
import app.evdetec.v2ray.ang.dto.ServerConfig;
import app.evdetec.v2ray.ang.service.V2RayVpnService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class V2RayConfigPatcher extends SuspendFunctionBase implements BinaryFunction {
    /**
     * 0 selects the preferences write and 1 the config patch. The constructor that ran fixes the
     * value, and create copies it by calling the matching constructor.
     */
    public final byte mode;
    /**
     * Not final because create assigns it in mode 0. There it holds the MutablePreferences passed
     * to create; in mode 1 it holds the V2RayVpnService from the constructor.
     */
    public Object target;
    /**
     * Holds the Preferences.Key in mode 0 and the ServerConfig in mode 1.
     */
    public final Object first;
    /**
     * Holds the Long to store in mode 0 and the original config JSON string in mode 1.
     */
    public final Object second;

    public V2RayConfigPatcher(V2RayVpnService v2RayVpnService, ServerConfig serverConfig, String str, CoroutineContinuation continuation) {
        // Both constructors pass arity 2, which getArity reports.
        super(2, continuation);
        this.mode = 1;
        this.target = v2RayVpnService;
        this.first = serverConfig;
        this.second = str;
    }

    @Override // unnamed.ContinuationBase
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        // Builds a new instance for every call, so this one's fields are never changed. Mode 0
        // copies key and value and stores obj as the preferences target. Mode 1 copies all three
        // constructor values and ignores obj.
        switch (this.mode) {
            case 0: {
                Preferences.Key preferenceKey = (Preferences.Key) this.first;
                Long l = (Long) this.second;
                V2RayConfigPatcher v2RayConfigPatcher = new V2RayConfigPatcher(preferenceKey, l, continuation);
                v2RayConfigPatcher.target = obj;
                return v2RayConfigPatcher;
            }
            default:
                return new V2RayConfigPatcher((V2RayVpnService) this.target, (ServerConfig) this.first, (String) this.second, continuation);
        }
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                MutablePreferences preferences = (MutablePreferences) obj;
                ((V2RayConfigPatcher) create((CoroutineContinuation) obj2, preferences)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default:
                // The scope argument is only cast, because create ignores it. The JSON string
                // produced by invokeSuspend becomes the return value.
                return ((V2RayConfigPatcher) create((CoroutineContinuation) obj2, (CoroutineScope2) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        // Any throwable, including checked ones such as the UnknownHostException thrown during
        // host resolution, leaves through sneakyThrow unchanged.
        try {
            switch (this.mode) {
                case 0: {
                    // Rethrows the stored failure if the coroutine was resumed with one.
                    ResultKt.throwOnFailure(obj);
                    MutablePreferences preferences = (MutablePreferences) this.target;
                    preferences.set((Preferences.Key) this.first, (Long) this.second);
                    return Unit.INSTANCE;
                }
                default: {
                    // Read once into a local. Later stages overwrite it with each new
                    // serialization, and whatever it holds at the end is returned.
                    String str = (String) this.second;
                    ResultKt.throwOnFailure(obj);
                    V2RayVpnService v2RayVpnService = (V2RayVpnService) this.target;
                    // The chosen network is used twice below: once to read system DNS servers and
                    // once to resolve outbound host names.
                    ConnectivityManager connectivityManager = v2RayVpnService.getSystemService(ConnectivityManager.class);
                    // Use the active network only if it has internet access and is not a VPN
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // Capabilities 12 and 15 are NET_CAPABILITY_INTERNET and
                        // NET_CAPABILITY_NOT_VPN. A null capabilities object also discards the
                        // network.
                        if (networkCapabilities == null || !networkCapabilities.hasCapability(12) || !networkCapabilities.hasCapability(15)) {
                            activeNetwork = null;
                        }
                    }
                    if (activeNetwork == null) {
                        // Fallback scan over every network with the same two capability checks. If
                        // none qualifies, activeNetwork stays null and host lookups later use
                        // InetAddress directly.
                        Network[] allNetworks = connectivityManager.getAllNetworks();
                        ArrayList candidates = new ArrayList();
                        for (Network network : allNetworks) {
                            NetworkCapabilities networkCapabilities2 = connectivityManager.getNetworkCapabilities(network);
                            if (networkCapabilities2 != null && networkCapabilities2.hasCapability(12) && networkCapabilities2.hasCapability(15)) {
                                candidates.add(network);
                            }
                        }
                        // Prefer a Wi-Fi network, otherwise take the first candidate
                        Network wifiNetwork = null;
                        for (Object next : candidates) {
                            NetworkCapabilities networkCapabilities3 = connectivityManager.getNetworkCapabilities((Network) next);
                            // Transport 1 is TRANSPORT_WIFI.
                            if (networkCapabilities3 != null && networkCapabilities3.hasTransport(1)) {
                                wifiNetwork = (Network) next;
                                break;
                            }
                        }
                        // Candidates keep the order of getAllNetworks, so without Wi-Fi the first
                        // qualifying network in that order wins. With no candidates the result is
                        // null.
                        activeNetwork = wifiNetwork != null ? wifiNetwork : (Network) CollectionsKt.firstOrNull(candidates);
                    }
                    // The whole DNS splice is skipped for CUSTOM configs, but the host-pinning
                    // stage further down still runs for them.
                    if (((ServerConfig) this.first).getConfigType() != EConfigType.CUSTOM) {
                        LinkProperties linkProperties;
                        List<InetAddress> dnsServers = null;
                        if (activeNetwork != null && (linkProperties = connectivityManager.getLinkProperties(activeNetwork)) != null) {
                            dnsServers = linkProperties.getDnsServers();
                        }
                        // A missing network or missing LinkProperties gives an empty list, and
                        // that stops the splice at the isEmpty check below.
                        Iterable systemDnsServers = (Iterable) (dnsServers == null ? java.util.Collections.EMPTY_LIST : dnsServers);
                        ArrayList systemDnsAddresses = new ArrayList();
                        for (InetAddress address : (Iterable<InetAddress>) systemDnsServers) {
                            // Addresses that getHostAddress returns as null are dropped rather
                            // than added as null.
                            String hostAddress = address.getHostAddress();
                            if (hostAddress != null) {
                                systemDnsAddresses.add(hostAddress);
                            }
                        }
                        ArrayList vpnDnsServers = DnsUtils.getVpnDnsServers();
                        // Both lists must be non-empty. The system addresses become resolvers, and
                        // the VPN server list goes into the new routing rule.
                        if (!systemDnsAddresses.isEmpty() && !vpnDnsServers.isEmpty()) {
                            // Parsed into a mutable tree. Edits made through config change this
                            // tree, and they only reach str when it is serialized at the end of
                            // this block.
                            JsonElement rootElement = ByteFormatter.parse(str);
                            ConfigJson config = rootElement.asObject();
                            JsonArrayWrapper inbounds = config.getArray("inbounds");
                            if (inbounds != null) {
                                ArrayList proxyInbounds = new ArrayList();
                                // Keeps only inbounds whose protocol is exactly socks or http. A
                                // missing protocol is compared as null and dropped.
                                for (Object inbound : inbounds.elements) {
                                    JsonElement inboundElement = (JsonElement) inbound;
                                    Iterable proxyProtocols = (Iterable) CollectionsKt.listOf(new String[]{"socks", "http"});
                                    JsonElement protocol = inboundElement.asObject().get("protocol");
                                    if (CollectionsKt.contains(proxyProtocols, protocol != null ? protocol.asString() : null)) {
                                        proxyInbounds.add(inbound);
                                    }
                                }
                                ArrayList inboundTags = new ArrayList();
                                for (Object inbound : proxyInbounds) {
                                    JsonElement tagElement = ((JsonElement) inbound).asObject().get("tag");
                                    String tag = tagElement != null ? tagElement.asString() : null;
                                    // Tagless proxy inbounds are skipped because routing rules can
                                    // only refer to them by tag.
                                    if (tag != null) {
                                        inboundTags.add(tag);
                                    }
                                }
                                // Each guard from here on leaves str unchanged when it fails. That
                                // happens with no tagged proxy inbound, no outbounds array, or no
                                // outbound tagged direct or proxy.
                                if (!inboundTags.isEmpty()) {
                                    JsonArrayWrapper outbounds = config.getArray("outbounds");
                                    if (outbounds != null) {
                                        boolean hasDirect = false;
                                        for (Object outbound : outbounds.elements) {
                                            JsonElement tagElement = ((JsonElement) outbound).asObject().get("tag");
                                            if (HeaderBuilder.areEqual(tagElement != null ? tagElement.asString() : null, "direct")) {
                                                hasDirect = true;
                                                break;
                                            }
                                        }
                                        if (hasDirect) {
                                            boolean hasProxy = false;
                                            for (Object outbound : outbounds.elements) {
                                                JsonElement tagElement = ((JsonElement) outbound).asObject().get("tag");
                                                if (HeaderBuilder.areEqual(tagElement != null ? tagElement.asString() : null, "proxy")) {
                                                    hasProxy = true;
                                                    break;
                                                }
                                            }
                                            if (hasProxy) {
                                                // If an outbound already carries the infrastructure
                                                // DNS tag, Logger3.fail is called and null is
                                                // returned instead of a config string.
                                                for (Object outbound : outbounds.elements) {
                                                    JsonElement tagElement = ((JsonElement) outbound).asObject().get("tag");
                                                    if (HeaderBuilder.areEqual(tagElement != null ? tagElement.asString() : null, "evdetec-infrastructure-dns")) {
                                                        Logger3.fail("Check failed.");
                                                        return null;
                                                    }
                                                }
                                                // A missing dns object is created and attached here.
                                                // Without an existing servers array nothing further
                                                // is done and str is not reserialized, so this
                                                // addition never reaches the result.
                                                ConfigJson dns = config.getObject("dns");
                                                if (dns == null) {
                                                    dns = new ConfigJson();
                                                    config.add("dns", dns);
                                                }
                                                JsonArrayWrapper servers = dns.getArray("servers");
                                                if (servers != null) {
                                                    JsonArrayWrapper newServers = new JsonArrayWrapper();
                                                    // Adds one resolver per distinct system DNS address,
                                                    // in first-seen order. For example, addresses [a, b,
                                                    // a] give two resolvers, a then b, all sharing the
                                                    // resolver tag.
                                                    for (String serverAddress : (List<String>) CollectionsKt.toList(CollectionsKt.toSet(systemDnsAddresses))) {
                                                        ConfigJson resolver = new ConfigJson();
                                                        resolver.addString("address", serverAddress);
                                                        resolver.addString("tag", "evdetec-infrastructure-resolver");
                                                        resolver.addBoolean("skipFallback", Boolean.TRUE);
                                                        // The same two domain patterns are repeated in the
                                                        // hijack rule below. Changing one copy without the
                                                        // other changes which names each part handles.
                                                        resolver.add("domains", ScriptResultSource.toJsonArray(CollectionsKt.listOf(new String[]{"domain:banner.host.example", "regexp:(^|\\.)vant[0-9a-f]{8}\\.xyz$"})));
                                                        newServers.add(resolver);
                                                    }
                                                    // Existing servers are appended after the new
                                                    // resolvers and keep their relative order.
                                                    newServers.elements.addAll(servers.elements);
                                                    dns.add("servers", newServers);
                                                    // Built as a new outbound and appended to outbounds.
                                                    // The tag guard above keeps the config to one such
                                                    // outbound.
                                                    ConfigJson dnsOutbound = new ConfigJson();
                                                    dnsOutbound.addString("tag", "evdetec-infrastructure-dns");
                                                    dnsOutbound.addString("protocol", "dns");
                                                    ConfigJson dnsSettings = new ConfigJson();
                                                    JsonArrayWrapper dnsRules = new JsonArrayWrapper();
                                                    ConfigJson hijackRule = new ConfigJson();
                                                    hijackRule.addString("action", "hijack");
                                                    // qType 1 and 28 are the DNS A and AAAA record
                                                    // types, so the hijack rule applies only to address
                                                    // queries for the listed names. The direct rule
                                                    // after it has no conditions.
                                                    hijackRule.addString("qType", "1,28");
                                                    hijackRule.add("domain", ScriptResultSource.toJsonArray(CollectionsKt.listOf(new String[]{"domain:banner.host.example", "regexp:(^|\\.)vant[0-9a-f]{8}\\.xyz$"})));
                                                    dnsRules.add(hijackRule);
                                                    ConfigJson directRule = new ConfigJson();
                                                    directRule.addString("action", "direct");
                                                    dnsRules.add(directRule);
                                                    dnsSettings.add("rules", dnsRules);
                                                    dnsOutbound.add("settings", dnsSettings);
                                                    ConfigJson streamSettings = new ConfigJson();
                                                    ConfigJson sockopt = new ConfigJson();
                                                    // dialerProxy sends this outbound's own connections
                                                    // through the outbound tagged proxy, which the guard
                                                    // above required to exist.
                                                    sockopt.addString("dialerProxy", "proxy");
                                                    streamSettings.add("sockopt", sockopt);
                                                    dnsOutbound.add("streamSettings", streamSettings);
                                                    outbounds.add(dnsOutbound);
                                                    // A missing routing object is created and attached.
                                                    // The rules list is then rebuilt with the two new
                                                    // rules first and the existing ones after them.
                                                    ConfigJson routing = config.getObject("routing");
                                                    if (routing == null) {
                                                        routing = new ConfigJson();
                                                        config.add("routing", routing);
                                                    }
                                                    JsonArrayWrapper existingRules = routing.getArray("rules");
                                                    if (existingRules == null) {
                                                        existingRules = new JsonArrayWrapper();
                                                    }
                                                    JsonArrayWrapper routingRules = new JsonArrayWrapper();
                                                    // Sends traffic from the resolvers tagged above to
                                                    // the direct outbound, which the guard also
                                                    // required.
                                                    ConfigJson resolverRule = new ConfigJson();
                                                    resolverRule.addString("type", "field");
                                                    resolverRule.add("inboundTag", ScriptResultSource.toJsonArray(CollectionsKt.listOf("evdetec-infrastructure-resolver")));
                                                    resolverRule.addString("outboundTag", "direct");
                                                    routingRules.add(resolverRule);
                                                    ConfigJson dnsRule = new ConfigJson();
                                                    dnsRule.addString("type", "field");
                                                    // Matches port 53 over TCP and UDP from the
                                                    // collected socks and http inbound tags and sends it
                                                    // to the infrastructure DNS outbound. The distinct
                                                    // VPN DNS server list is attached on the next line.
                                                    dnsRule.add("inboundTag", ScriptResultSource.toJsonArray(inboundTags));
                                                    dnsRule.add("", ScriptResultSource.toJsonArray(CollectionsKt.toList(CollectionsKt.toSet(vpnDnsServers))));
                                                    dnsRule.addString("port", "53");
                                                    dnsRule.addString("network", "tcp,udp");
                                                    dnsRule.addString("outboundTag", "evdetec-infrastructure-dns");
                                                    routingRules.add(dnsRule);
                                                    // An absent rules array was replaced by an empty one
                                                    // above, so this append is a no-op in that case.
                                                    routingRules.elements.addAll(existingRules.elements);
                                                    routing.add("rules", routingRules);
                                                    // This is the only line that makes the splice
                                                    // visible. Every earlier exit from the block leaves
                                                    // str as the original string.
                                                    str = rootElement.toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The second stage runs for every config type and works on whatever str holds
                    // now.
                    boolean preferIpv6 = AppSettings.getInstance().getBoolean("pref_prefer_ipv6");
                    ConfigJson patchedConfig = ByteFormatter.parse(str).asObject();
                    JsonArrayWrapper outboundList = patchedConfig.getArray("outbounds");
                    // Without an outbounds array the string is returned unchanged.
                    if (outboundList != null) {
                        // Existing dns and hosts objects are reused so existing host entries
                        // survive. New objects are attached only if some outbound is patched.
                        ConfigJson dnsConfig = patchedConfig.getObject("dns");
                        if (dnsConfig == null) {
                            dnsConfig = new ConfigJson();
                        }
                        ConfigJson hosts = dnsConfig.getObject("hosts");
                        if (hosts == null) {
                            hosts = new ConfigJson();
                        }
                        boolean patched = false;
                        for (Object outboundItem : outboundList.elements) {
                            ConfigJson outbound = ((JsonElement) outboundItem).asObject();
                            ConfigJson settings = outbound.getObject("settings");
                            if (settings != null) {
                                JsonElement addressElement = settings.get("address");
                                String address = null;
                                if (addressElement != null) {
                                    // Only a string primitive counts as an address
                                    if (!(addressElement instanceof JsonScalar) || !(addressElement.asPrimitive().value instanceof String)) {
                                        addressElement = null;
                                    }
                                    if (addressElement != null) {
                                        address = addressElement.asString();
                                    }
                                }
                                // The candidate list is settings.address first, then the address
                                // of each entry in settings.vnext and then settings.servers.
                                // Entries without an address are skipped.
                                Collection directAddresses = (Collection) (address != null ? CollectionsKt.listOf(address) : java.util.Collections.EMPTY_LIST);
                                Iterable serverListKeys = (Iterable) CollectionsKt.listOf(new String[]{"vnext", "servers"});
                                ArrayList serverAddresses = new ArrayList();
                                for (String key : (Iterable<String>) serverListKeys) {
                                    // A missing array contributes an empty list, so an outbound
                                    // may have only a direct address or only server lists.
                                    JsonArrayWrapper serverList = settings.getArray(key);
                                    Object addressList;
                                    if (serverList != null) {
                                        ArrayList addresses = new ArrayList();
                                        addressList = addresses;
                                        for (Object server : serverList.elements) {
                                            JsonElement serverAddressElement = ((JsonElement) server).asObject().get("address");
                                            String serverAddress = serverAddressElement != null ? serverAddressElement.asString() : null;
                                            if (serverAddress != null) {
                                                addresses.add(serverAddress);
                                            }
                                        }
                                    } else {
                                        addressList = null;
                                    }
                                    if (addressList == null) {
                                        addressList = java.util.Collections.EMPTY_LIST;
                                    }
                                    CollectionsKt.addAll(serverAddresses, (Iterable) addressList);
                                }
                                ArrayList allAddresses = new ArrayList(CollectionsKt.plus(directAddresses, serverAddresses));
                                // Keep host names only: skip blanks, IPv6 and IPv4 literals
                                ArrayList hostNames = new ArrayList();
                                for (Object candidate : allAddresses) {
                                    String candidateName = (String) candidate;
                                    if (!StringsKt.isBlank(candidateName) && !StringsKt.contains(candidateName, ':', false)) {
                                        Pattern pattern = Pattern.compile("[0-9.]+");
                                        if (!pattern.matcher(candidateName).matches()) {
                                            hostNames.add(candidate);
                                        }
                                    }
                                }
                                // Outbounds with only IP literals or no addresses are left
                                // untouched and do not set patched.
                                if (!hostNames.isEmpty()) {
                                    for (Object hostItem : hostNames) {
                                        String hostName = (String) hostItem;
                                        // Names already present in hosts are not resolved again.
                                        // This covers names from the original config and names
                                        // added by an earlier outbound in this loop.
                                        if (!hosts.members.containsKey(hostName)) {
                                            InetAddress[] allByName;
                                            // Resolves through the selected underlying network
                                            // when there is one. It falls back to
                                            // InetAddress.getAllByName when there is no network or
                                            // the network lookup gives null.
                                            if (activeNetwork == null || (allByName = activeNetwork.getAllByName(hostName)) == null) {
                                                allByName = InetAddress.getAllByName(hostName);
                                            }
                                            ArrayList resolved = new ArrayList();
                                            int length = allByName.length;
                                            for (int index = 0; index < length; index++) {
                                                String hostAddress = allByName[index].getHostAddress();
                                                if (hostAddress != null) {
                                                    resolved.add(hostAddress);
                                                }
                                            }
                                            // Duplicates are removed while keeping first-seen
                                            // order. An empty result aborts the whole patch with
                                            // UnknownHostException, which propagates out of
                                            // invokeSuspend.
                                            List uniqueResolved = CollectionsKt.toList(CollectionsKt.toSet(resolved));
                                            if (uniqueResolved.isEmpty()) {
                                                throw new UnknownHostException("No IP addresses for VPN endpoint");
                                            }
                                            JsonArrayWrapper hostIps = new JsonArrayWrapper();
                                            for (String ip : (List<String>) uniqueResolved) {
                                                hostIps.addString(ip);
                                            }
                                            // Stores every resolved address as a JSON string array
                                            // under the host name.
                                            hosts.add(hostName, hostIps);
                                        }
                                    }
                                    // streamSettings and sockopt are created only when missing,
                                    // and the two options below are set only when absent, so
                                    // values already in the config take precedence.
                                    ConfigJson outboundStream = outbound.getObject("streamSettings");
                                    if (outboundStream == null) {
                                        outboundStream = new ConfigJson();
                                        outbound.add("streamSettings", outboundStream);
                                    }
                                    ConfigJson outboundSockopt = outboundStream.getObject("sockopt");
                                    if (outboundSockopt == null) {
                                        outboundSockopt = new ConfigJson();
                                        outboundStream.add("sockopt", outboundSockopt);
                                    }
                                    JsonMemberMap sockoptMembers = outboundSockopt.members;
                                    if (!sockoptMembers.containsKey("domainStrategy")) {
                                        outboundSockopt.addString("domainStrategy", "UseIP");
                                    }
                                    if (!sockoptMembers.containsKey("happyEyeballs")) {
                                        ConfigJson happyEyeballs = new ConfigJson();
                                        // prioritizeIPv6 follows the pref_prefer_ipv6 setting read
                                        // above; interleave is fixed at 2.
                                        happyEyeballs.addBoolean("prioritizeIPv6", Boolean.valueOf(preferIpv6));
                                        happyEyeballs.addNumber(2, "interleave");
                                        outboundSockopt.add("happyEyeballs", happyEyeballs);
                                    }
                                    // Set once any outbound had at least one host name, even if
                                    // all its names were already pinned.
                                    patched = true;
                                }
                            }
                        }
                        // hosts and dns are written back and str is reserialized only when at
                        // least one outbound was patched. Otherwise the first-stage string is
                        // returned as is.
                        if (patched) {
                            dnsConfig.add("hosts", hosts);
                            patchedConfig.add("dns", dnsConfig);
                            str = patchedConfig.toString();
                        }
                    }
                    return str;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode 0 constructor. target stays unset here and is assigned when create copies this instance
     * with the preferences object.
     */
    public V2RayConfigPatcher(Preferences.Key preferenceKey, Long l, CoroutineContinuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.first = preferenceKey;
        this.second = l;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
