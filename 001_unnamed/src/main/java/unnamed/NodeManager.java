/*
 * Keeps the server list, the recommended subset, the current selection and the auto-select flag
 * for a NewSchoolActivity, backed by MMKV storage and an optional live VpnConnector2. While a
 * connector exists, server lists come from its probe config. Otherwise they come from JSON cached
 * under "k66" and "k67", held in fields, and stripped of OpenVPN entries. A selection starts in
 * connectById, with connectRandom as the fallback, and each success saves the choice under "k68"
 * through setCurrentConfig and calls the activity's updateServerView. startConnection must wait
 * for NetworkProbeManager to be ready before setConnection builds a connector.
 */
package unnamed;

import android.os.SystemClock;

import app.evdetec.free.ui.activities.NewSchoolActivity;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class NodeManager {
    public final NewSchoolActivity activity;
    /**
     * Live connector, null until setConnection builds one from an enabled ProbeConfig; when set,
     * it becomes the source of servers and random picks.
     */
    public VpnConnector2 connection;
    /**
     * Cached filtered groups from "k66"; null means not loaded yet, so getServers reads storage
     * only once.
     */
    public List cachedServers;
    /**
     * Cached recommended groups from "k67", filled by saveRecommended or on first use by
     * connectRandom.
     */
    public List recommendedServers;
    /**
     * Three-state cache of the "k69" flag: null until isAutoSelect reads it or setAutoSelect
     * writes it.
     */
    public Boolean autoSelect;
    /**
     * getCurrentConfig replaces this with the stored selection whenever its server id is blank.
     */
    public SelectedServer currentConfig = new SelectedServer();
    /**
     * Server list last pushed to the view by refreshSelection, compared by reference to skip
     * repeat updates; setConnection clears it so the next refresh notifies again.
     */
    public List activeServers;
    public int attemptCount = 0;
    public int maxAttempts = 5;
    /** Protocol options of the last session (ServerSession.protocolOptions), set by the activity. */
    public String protocolOptions;
    /** Screens registered by addListener; setConnection has them redraw the server it now offers. */
    public final ArrayList<StatusListener> listeners = new ArrayList<>();

    public final void addListener(StatusListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Whether the VPN is up as far as the connect flow knows: the "k69" flag the service's reports set. */
    public final Boolean isConnected() {
        return isAutoSelect();
    }

    public final void setConnected(Boolean value) {
        setAutoSelect(value);
    }

    public NodeManager(NewSchoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Removes OpenVPN entries. A group that loses nothing is reused as is, a group that loses some
     * is rebuilt with the rest, and a group left empty or with no entries is dropped. Example:
     * [A{ov, ws}, B{ov}, C{}] gives [A'{ws}]. Null or empty input returns the shared immutable
     * empty list.
     */
    public static List filterNonOpenVpn(List groups) {
        if (groups == null || groups.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        ArrayList result = new ArrayList(groups.size());
        Iterator gi = groups.iterator();
        while (gi.hasNext()) {
            ServerGroup group = (ServerGroup) gi.next();
            List entries = group.getEntries();
            if (entries == null || entries.isEmpty()) continue;
            ArrayList filtered = new ArrayList();
            Iterator ei = entries.iterator();
            while (ei.hasNext()) {
                ServerEntry entry = (ServerEntry) ei.next();
                if (entry.getProtocol() != ServerProfile.OPENVPN) {
                    filtered.add(entry);
                }
            }
            // Equal sizes mean nothing was removed, so the original group object is kept rather
            // than copied.
            if (filtered.size() == entries.size()) {
                result.add(group);
            } else if (!filtered.isEmpty()) {
                // copy of the group holding only the remaining entries
                result.add(new ServerGroup(group.getCode(), group.getName(), filtered));
            }
        }
        return result;
    }

    /**
     * Builds the connector once the probe manager is ready and active; while a connector already
     * exists, a call does nothing.
     */
    public final void startConnection() {
        VpnConnector2 old = this.connection;
        if (old != null) return;
        NetworkProbeManager vpnManager = NetworkProbeManager.getInstance(this.activity);
        boolean ready = vpnManager.ready;
        // Not ready: a DeferredRunnable is queued on the manager's queuedActions and no connector
        // is made on this call.
        if (!ready) {
            // Defer until the manager is ready
            DeferredRunnable task = new DeferredRunnable(this, (byte) 0x1d /* 29 */);
            if (ready) {
                task.run();
            } else {
                vpnManager.queuedActions.add(task);
            }
            return;
        }
        // An inactive manager leaves connection null, so server lists keep coming from storage.
        if (vpnManager.active) {
            ProbeConfig cfg = vpnManager.currentConfig;
            // With no current config, a fresh ProbeConfig with enabled set is used so
            // setConnection still creates a connector.
            if (cfg == null) {
                cfg = new ProbeConfig();
                cfg.enabled = true;
            }
            setConnection(cfg, WorldwideReporter.getInstance().generation);
            String selectedServerId = this.getCurrentServerId();
            TraceContext entry = SessionTracker.currentSession;
            String sessionId = entry.id;
            // The connector is bound to the selection only when resolverState matches the selected
            // id and session id; a changed id clears cachedResult and cachedDetails so they don't
            // carry over to the new server.
            if (vpnManager.resolverState.isUsable(selectedServerId, sessionId)) {
                VpnConnector2 conn = this.connection;
                boolean changed = !Objects.equals(conn.serverId, selectedServerId);
                if (changed) {
                    conn.lastGroup = null;
                    conn.serverName = null;
                }
                conn.serverId = selectedServerId;
                conn.authToken = WorldwideReporter.getInstance().authToken;
                conn.verified = true;
            }
        }
    }

    /**
     * Closes the old connector, mirrors cfg.enabled onto the probe manager, and creates a
     * VpnConnector2 only for an enabled config, otherwise leaving connection null. activeServers
     * is cleared first so refreshSelection will notify the view against the new list.
     */
    public final void setConnection(ProbeConfig cfg, long generation) {
        this.activeServers = null;
        VpnConnector2 old = this.connection;
        if (old != null) {
            old.close();
        }
        NewSchoolActivity activity = this.activity;
        NetworkProbeManager vpnManager = NetworkProbeManager.getInstance(activity);
        boolean enabled = cfg != null && cfg.enabled;
        vpnManager.setEnabled(enabled);
        this.connection = (cfg != null && cfg.enabled) ? new VpnConnector2(activity, cfg, generation) : null;
        for (StatusListener l : listeners) activity.runOnUiThread(((NewSchoolActivity) l)::updateServerView);
    }

    /**
     * Keeps the OpenVPN-free copy in memory and as JSON under "k66"; serialisation or storage
     * failures are swallowed, leaving the in-memory copy set.
     */
    public final void saveServers(List groups) {
        for (ServerGroup group : (List<ServerGroup>) groups) {
            group.getEntries().size();
        }
        List filtered = filterNonOpenVpn(groups);
        this.cachedServers = filtered;
        PreferenceStore ps = AppPrefs.store;
        try {
            String json = new JsonSerializer().toJson(filtered);
            MMKV kv = AppPrefs.store.getMmkv();
            if (kv != null) kv.encode("k66", json);
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors each group from getServers with an empty entry list, then fills it with entries
     * scoring above 0.6. If none qualify, the first 15 entries in list order are taken instead.
     * Example: scores {0.9, 0.4} in group 0 keep only the 0.9 entry; all scores at 0.5 give up to
     * 15 entries, starting from group 0. The result is filtered, kept in recommendedServers and
     * saved under "k67".
     */
    public final void saveRecommended() {
        ArrayList newGroups = new ArrayList();
        int picked = 0;
        for (int i = 0; i < getServers().size(); i++) {
            // newGroups index i must line up with getServers index i, because later adds go
            // through newGroups.get(i).
            newGroups.add(new ServerGroup(((ServerGroup) getServers().get(i)).getCode(), ((ServerGroup) getServers().get(i)).getName(), new ArrayList()));
            for (ServerEntry entry : (List<ServerEntry>) ((ServerGroup) getServers().get(i)).getEntries()) {
                if (entry.getScore() > 0.6f) {
                    ((ServerGroup) newGroups.get(i)).getEntries().add(entry);
                    picked++;
                }
            }
        }
        if (picked == 0) {
            for (int i = 0; i < getServers().size(); i++) {
                for (ServerEntry entry : (List<ServerEntry>) ((ServerGroup) getServers().get(i)).getEntries()) {
                    // The loops run to the end, but once picked reaches 15 nothing more is added.
                    if (picked < 15) {
                        ((ServerGroup) newGroups.get(i)).getEntries().add(entry);
                        picked++;
                    }
                }
            }
        }
        // Groups that got no entries are dropped here by filterNonOpenVpn.
        List filteredRecommended = filterNonOpenVpn(newGroups);
        this.recommendedServers = filteredRecommended;
        PreferenceStore ps = AppPrefs.store;
        try {
            String json = new JsonSerializer().toJson(filteredRecommended);
            MMKV kv = AppPrefs.store.getMmkv();
            if (kv != null) kv.encode("k67", json);
        } catch (Exception e) {
        }
    }

    /**
     * When connected, returns the connector's probe-config groups unfiltered; otherwise returns
     * the cached list, loading "k66" on first use.
     */
    public final List getServers() {
        VpnConnector2 conn = this.connection;
        if (conn != null) return conn.serverList.groups;
        if (this.cachedServers == null) {
            PreferenceStore ps = AppPrefs.store;
            // A missing key defaults to "[]", which parses to an empty list.
            String cached = ps.getString("k66", "[]");
            List parsed;
            try {
                JsonSerializer js = new JsonSerializer();
                Class clazz = ServerGroup[].class;
                Object obj = js.fromJson(clazz, cached);
                // Forces a NullPointerException on a null parse result, which the catch turns into
                // the empty list.
                obj.getClass();
                parsed = java.util.Arrays.asList((Object[]) obj);
            } catch (Exception e) {
                // Even a failed parse stores a non-null empty list, so storage is not reread until
                // saveServers replaces it.
                parsed = Collections.EMPTY_LIST;
            }
            this.cachedServers = filterNonOpenVpn(parsed);
        }
        return this.cachedServers;
    }

    /**
     * Without a connector this is just getServers. With one, it groups servers that have probe
     * results and sorts the groups; it returns an empty list when the connector lacks a tracker or
     * current config.
     */
    public final List getSortedServers() {
        VpnConnector2 conn = this.connection;
        if (conn == null) return getServers();
        NetworkProbeManager vpn = conn.vpnManager;
        CheckStateManager tracker = vpn.probeResults;
        if (tracker != null) {
            ProbeConfig config = vpn.currentConfig;
            if (config != null) {
                // Each probe result adds every config entry with a matching id to a bucket keyed
                // by group name, created by GroupFunction on first use. LinkedHashMap keeps
                // first-seen order, and an entry matched by several results is added each time.
                List probeIds = tracker.getReadyEntries(SystemClock.elapsedRealtime(), WorldwideReporter.getInstance().generation);
                LinkedHashMap byIp = new LinkedHashMap();
                Iterator probeIt = probeIds.iterator();
                while (probeIt.hasNext()) {
                    String probeResult = (String) probeIt.next();
                    for (ServerGroup group : (List<ServerGroup>) config.groups) {
                        for (ServerEntry entry : (List<ServerEntry>) group.getEntries()) {
                            if (entry.getId().equals(probeResult)) {
                                ServerGroup bucket = (ServerGroup) byIp.computeIfAbsent(group.getName(), new GroupFunction(group, (byte) 1));
                                bucket.getEntries().add(entry);
                            }
                        }
                    }
                }
                // totals maps each group name in allGroups to its entry count; a repeated name is
                // combined through MergeFunction.
                HashMap totals = new HashMap();
                for (ServerGroup group : (List<ServerGroup>) config.groups) {
                    totals.merge(group.getName(), group.getEntries().size(), new MergeFunction());
                }
                ArrayList groups = new ArrayList(byIp.values());
                // Sort by count descending, then by two keys, nulls last
                final Comparator nullsLastStr = Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER);
                // Counts come from totals through CountFunction; the first tie-break compares
                // case-insensitively.
                groups.sort(
                    Comparator.comparingInt(new CountFunction(totals, (byte) 2))
                        .reversed()
                        .thenComparing(new KeyFunction((byte) 1), nullsLastStr)
                        .thenComparing(new KeyFunction((byte) 2), Comparator.nullsLast(Comparator.naturalOrder()))
                );
                return groups;
            }
        }
        return Collections.EMPTY_LIST;
    }

    public final ServerProfile getCurrentProtocol() {
        return this.getCurrentConfig().getProtocol();
    }

    public final String getCurrentName() {
        return this.getCurrentConfig().getName();
    }

    /**
     * Scans the server id code point by code point and treats an empty or all-whitespace id as
     * unloaded, reloading and caching AppPrefs.loadSelectedServer. Example: "  " triggers the
     * reload; "a" stops the scan at the first character.
     */
    public final SelectedServer getCurrentConfig() {
        SelectedServer cfg = this.currentConfig;
        String id = cfg.getServerId();
        boolean blank = true;
        int i = 0;
        int len = id.length();
        while (i < len) {
            int cp = id.codePointAt(i);
            if (Character.isWhitespace(cp)) {
                i += Character.charCount(cp);
            } else {
                blank = false;
                break;
            }
        }
        if (blank) {
            cfg = AppPrefs.loadSelectedServer();
            this.currentConfig = cfg;
        }
        return cfg;
    }

    public final String getCurrentServerId() {
        return this.getCurrentConfig().getServerId();
    }

    /**
     * Caches the flag in the field, then writes it under "k69" when MMKV is available.
     */
    public final void setAutoSelect(Boolean value) {
        this.autoSelect = value;
        PreferenceStore ps = AppPrefs.store;
        boolean enabled = value;
        MMKV kv = AppPrefs.store.getMmkv();
        if (kv != null) kv.encode("k69", enabled);
    }

    /**
     * Reads "k69" once, defaulting to false when the key is missing or MMKV is unavailable, and
     * caches the answer.
     */
    public final boolean isAutoSelect() {
        Boolean cached = this.autoSelect;
        if (cached == null) {
            MMKV kv = AppPrefs.store.getMmkv();
            cached = kv != null ? kv.decodeBool("k69", false) : false;
            this.autoSelect = cached;
        }
        return cached.booleanValue();
    }

    /**
     * Linear search of getServers for the entry whose id equals the current server id, returning
     * null when none matches.
     */
    public final ServerEntry findCurrentServer() {
        Iterator gi = this.getServers().iterator();
        while (gi.hasNext()) {
            ServerGroup group = (ServerGroup) gi.next();
            for (ServerEntry entry : (List<ServerEntry>) group.getEntries()) {
                if (entry.getId().equals(this.getCurrentServerId())) return entry;
            }
        }
        return null;
    }

    /**
     * True only when the selected protocol is not OpenVPN, the selected id has a non-whitespace
     * character, and either a connector exists or the server list has at least one group, even a
     * group with no entries.
     */
    public final boolean canConnect() {
        if (this.getCurrentProtocol() == ServerProfile.OPENVPN) return false;
        String id = this.getCurrentServerId();
        boolean blank = true;
        int i = 0;
        int len = id.length();
        while (i < len) {
            int cp = id.codePointAt(i);
            if (Character.isWhitespace(cp)) {
                i += Character.charCount(cp);
            } else {
                blank = false;
                break;
            }
        }
        return !blank && (this.connection != null || !this.getServers().isEmpty());
    }

    /**
     * Acts only while the selection is OpenVPN: turns auto-select off and clears the stored
     * selection, then picks again. It uses refreshSelection when connected and otherwise a random
     * server from the full list; if that random pick fails, the view is refreshed to show the
     * cleared selection.
     */
    public final void resetOpenVpn(StatusListener listener) {
        if (this.getCurrentProtocol() != ServerProfile.OPENVPN) return;
        this.setAutoSelect(false);
        this.setCurrentConfig(new SelectedServer());
        if (this.connection != null) {
            this.refreshSelection(listener);
            return;
        }
        if (this.connectRandom(listener, false)) return;
        ((NewSchoolActivity) listener).updateServerView();
    }

    /**
     * Picks the selection again from the current list, but only when connected, not
     * auto-selecting, not connecting, with no activeTask, and not verified.
     */
    public final void refreshSelection(StatusListener listener) {
        if (this.connection == null) return;
        if (this.isAutoSelect()) return;
        if (this.connection.connecting) return;
        if (this.connection.attempt != null) return;
        if (this.connection.verified) return;

        List servers = this.getServers();
        String serverId = this.getCurrentServerId();
        VpnConnector2 conn = this.connection;
        Objects.requireNonNull(conn);
        SelectedServer candidate = null;
        int bestPing = Integer.MAX_VALUE;
        // Skips entries whose probe FAILED. The selected id wins at once; otherwise the candidate
        // is the lowest-ping entry for which isServerBlocked is true. Example: qualifying pings 80
        // then 40, with the selected id absent, pick the 40 entry.
        search:
        for (int gi = 0; gi < servers.size(); gi++) {
            ServerGroup serverGroup = (ServerGroup) servers.get(gi);
            for (int si = 0; si < serverGroup.getEntries().size(); si++) {
                ServerEntry current = (ServerEntry) serverGroup.getEntries().get(si);
                String targetId = current.getId();
                ProbeSnapshot entry = this.connection.vpnManager.findProbe(targetId);
                if (entry != null && entry.status == ProbeStatus.FAILED) continue;
                // snapshot of this entry as a selection
                SelectedServer built = new SelectedServer(
                    current.getId(), si, current.getProtocol(), current.getTitle(),
                    current.getConfig(), gi, serverGroup.getCode(), serverGroup.getName(), current.getScore()
                );
                // A match ends both loops, overriding any ping-based candidate found earlier.
                if (current.getId().equals(serverId)) {
                    candidate = built;
                    break search;
                }
                if (conn.isServerBlocked(current.getId()) && (candidate == null || current.getPing() < bestPing)) {
                    bestPing = current.getPing();
                    candidate = built;
                }
            }
        }

        // With no match, an empty selection is used, which also clears any previous choice.
        if (candidate == null) {
            candidate = new SelectedServer();
        }
        // If the selection is unchanged and this same list object was already shown, nothing is
        // done; otherwise the list reference is recorded and the view refreshed.
        if (candidate.equals(this.getCurrentConfig())) {
            if (this.activeServers == servers) return;
        } else {
            this.setCurrentConfig(candidate);
        }
        this.activeServers = servers;
        ((NewSchoolActivity) listener).updateServerView();
    }

    /**
     * With a connector, its pickServer chooses and the server is connected by id. Without one, the
     * pick is uniform over every entry of the full or recommended list. An empty or failed
     * recommended pick retries once over the full list, which cannot recurse again because
     * useRecommended is false there.
     */
    public final boolean connectRandom(StatusListener listener, boolean useRecommended) {
        VpnConnector2 conn = this.connection;
        if (conn != null) {
            ServerEntry srv = conn.pickNextServer();
            if (srv == null) return false;
            return this.connectById(listener, srv.getId());
        }

        List source;
        if (!useRecommended) {
            source = this.getServers();
        } else {
            List r = this.recommendedServers;
            // Loads "k67" on first use in the same way getServers loads "k66", with any failure
            // giving an empty list.
            if (r == null) {
                PreferenceStore ps = AppPrefs.store;
                String cached = ps.getString("k67", "[]");
                List parsed;
                try {
                    JsonSerializer js = new JsonSerializer();
                    Class clazz = ServerGroup[].class;
                    Object obj = js.fromJson(clazz, cached);
                    obj.getClass();
                    parsed = java.util.Arrays.asList((Object[]) obj);
                } catch (Exception e) {
                    parsed = Collections.EMPTY_LIST;
                }
                r = filterNonOpenVpn(parsed);
                this.recommendedServers = r;
            }
            source = r;
        }

        int total = 0;
        Iterator gi = source.iterator();
        while (gi.hasNext()) {
            ServerGroup g = (ServerGroup) gi.next();
            total += g.getEntries().size();
        }
        if (total == 0) {
            if (useRecommended && this.connectRandom(listener, false)) return true;
            return false;
        }
        // idx is a flat position over all entries, and subtracting each group's size walks it to
        // its group. Example: sizes [3, 2] and idx 4: 4 is not below 3, so idx becomes 1, giving
        // entry 1 of the second group.
        int idx = new Random().nextInt(total);
        gi = source.iterator();
        while (gi.hasNext()) {
            ServerGroup g = (ServerGroup) gi.next();
            List entries = g.getEntries();
            if (idx < entries.size()) {
                ServerEntry e = (ServerEntry) entries.get(idx);
                boolean ok = this.connectById(listener, e.getId());
                if (ok) return true;
                if (useRecommended && this.connectRandom(listener, false)) return true;
                return false;
            }
            idx -= entries.size();
        }
        return false;
    }

    /**
     * Updates memory first, then saves the selection as JSON under "k68"; save failures are
     * ignored, so memory and storage can differ.
     */
    public final void setCurrentConfig(SelectedServer cfg) {
        this.currentConfig = cfg;
        PreferenceStore ps = AppPrefs.store;
        try {
            String json = new JsonSerializer().toJson(cfg);
            MMKV kv = AppPrefs.store.getMmkv();
            if (kv != null) kv.encode("k68", json);
        } catch (Exception e) {
        }
    }

    /**
     * Tries the exact id first; if it is absent, connectRandom is used, over the recommended list
     * when fallbackRandom is true. Its result is discarded.
     */
    public final void connectTo(StatusListener listener, String serverId, boolean fallbackRandom) {
        if (this.connectById(listener, serverId)) return;
        this.connectRandom(listener, fallbackRandom);
    }

    /**
     * Finds the entry by id in getServers, stores a selection that records its group and entry
     * indexes, and refreshes the view. Returns false with no state changed when the id is absent.
     */
    public final boolean connectById(StatusListener listener, String serverId) {
        List servers = this.getServers();
        for (int gi = 0; gi < servers.size(); gi++) {
            ServerGroup serverGroup = (ServerGroup) servers.get(gi);
            List srvEntries = serverGroup.getEntries();
            for (int si = 0; si < srvEntries.size(); si++) {
                ServerEntry srv = (ServerEntry) srvEntries.get(si);
                if (!srv.getId().equals(serverId)) continue;
                this.setCurrentConfig(new SelectedServer(serverId, si, srv.getProtocol(), srv.getTitle(), srv.getConfig(), gi, serverGroup.getCode(), serverGroup.getName(), srv.getScore()));
                ServerProfile proto = this.getCurrentProtocol();
                // For these proxy protocols, all three ProxyStores MMKV instances are cleared.
                // HostTable is then queried with the selection's link and, when that gives zero or
                // less, with the address DnsUtils extracts from it.
                if (proto == ServerProfile.TROJAN || proto == ServerProfile.VMESS
                        || proto == ServerProfile.VLESS || proto == ServerProfile.SHADOWSOCKS
                        || proto == ServerProfile.SOCKS) {
                    ProxyStores.primary().clearAll();
                    ((MMKV) ProxyStores.secondary.getValue()).clearAll();
                    ((MMKV) ProxyStores.tertiary.getValue()).clearAll();
                    String currentLink = this.getCurrentConfig().getLink();
                    // Throws NullPointerException here if the selection has no link.
                    currentLink.getClass();
                    if (HostTable.lookup(currentLink) <= 0) {
                        String address = DnsUtils.tryDecodeBase64(currentLink);
                        HostTable.lookup(address);
                    }
                }
                ((NewSchoolActivity) listener).updateServerView();
                return true;
            }
        }
        return false;
    }
}
