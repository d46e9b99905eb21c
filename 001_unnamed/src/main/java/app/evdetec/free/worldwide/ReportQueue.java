/*
 * The worldwide reports waiting for upload, kept in insertion order under their event id and saved
 * as JSON in shared preferences, so reports survive a restart. At most MAX_ENTRIES are kept; the
 * oldest are dropped first. Used only from the reporter's handler thread.
 */
package app.evdetec.free.worldwide;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import unnamed.ProbeState;

public final class ReportQueue {
    public static final int MAX_ENTRIES = 500;

    public final SharedPreferences prefs;
    public final Gson gson = new Gson();
    public LinkedHashMap<String, ProbeState> entries = new LinkedHashMap<>();

    public ReportQueue(Context context) {
        this.prefs = context.getSharedPreferences("worldwide_report_queue", Context.MODE_PRIVATE);
    }

    /** Reads the saved queue; an unreadable one is dropped. */
    public void load() {
        String json = prefs.getString("pending", null);
        if (json == null) return;
        try {
            LinkedHashMap<String, ProbeState> saved = gson.fromJson(json, new ReportQueue$1().getType());
            if (saved != null) entries = saved;
        } catch (RuntimeException invalid) {
            entries = new LinkedHashMap<>();
        }
    }

    public void save() {
        prefs.edit().putString("pending", gson.toJson(entries, new ReportQueue$1().getType())).apply();
    }

    /** Adds a record under its event id, giving it one when it has none. */
    public void add(ProbeState state) {
        if (state.eventId == null) state.eventId = UUID.randomUUID().toString();
        entries.put(state.eventId, state);
        while (entries.size() > MAX_ENTRIES) {
            entries.remove(entries.keySet().iterator().next());
        }
    }

    /** The oldest records, up to max, that share the upload token of the oldest one. */
    public List<ProbeState> nextBatch(int max, String fallbackToken) {
        ArrayList<ProbeState> batch = new ArrayList<>();
        String token = null;
        for (ProbeState state : entries.values()) {
            String own = state.authToken != null ? state.authToken : fallbackToken;
            if (batch.isEmpty()) token = own;
            else if (own == null ? token != null : !own.equals(token)) continue;
            batch.add(state);
            if (batch.size() >= max) break;
        }
        return batch;
    }

    public void removeAll(Collection<ProbeState> sent) {
        for (ProbeState state : sent) entries.remove(state.eventId);
    }

    public int size() {
        return entries.size();
    }
}
