/*
 * Merges entries from a preference source into a snapshot of defaults. Allowed source entries are
 * kept, Set values are passed through x0, keys already in the snapshot are dropped, and the rest
 * are added under new PrefKey keys. invoke builds a fresh coroutine for each call, fills in source
 * and defaults, and runs invokeSuspend at once, which returns a new snapshot flagged true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class PrefsMigrationCoroutine extends SuspendFunctionBase implements TriFunction {
    public PrefsSource source;
    public PrefsSnapshot defaults;

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Each call gets its own coroutine, so the fields set next belong to this call only.
        PrefsMigrationCoroutine coroutine = new PrefsMigrationCoroutine(3, (Continuation2) p3);
        coroutine.source = (PrefsSource) p1;
        coroutine.defaults = (PrefsSnapshot) p2;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PrefsSource prefsSource = this.source;
        PrefsSnapshot snapshot = this.defaults;
        // Only the names of keys already in the snapshot are collected; their values are not
        // needed to decide what to skip.
        Iterable existingKeys = snapshot.asMap().keySet();
        int size = CollectionUtil.collectionSizeOrDefault(existingKeys, 10);
        ArrayList existingNames = new ArrayList(size);
        for (Object next : existingKeys) {
            existingNames.add(((PrefKey) next).name);
        }
        Map<String, ?> all = prefsSource.prefs.getAll();
        // getClass throws NullPointerException if getAll returned null.
        all.getClass();
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : all.entrySet()) {
            String key = (String) entry.getKey();
            Set allowedKeys = prefsSource.allowedKeys;
            // A null allowedKeys keeps every key; otherwise only the listed keys pass.
            if (allowedKeys == null || allowedKeys.contains(key)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        int mapCapacity = MapsKt.mapCapacity(filtered.size());
        LinkedHashMap normalized = new LinkedHashMap(mapCapacity);
        for (Map.Entry entry : (Set<Map.Entry>) filtered.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Set) {
                value = kotlin.collections.a.x0((Iterable) value);
            }
            normalized.put(key, value);
        }
        Map newEntries = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) normalized.entrySet()) {
            // Example: source a=1, b="x" with a already in the snapshot leaves only b="x" to add,
            // so existing values are never overwritten.
            if (!existingNames.contains((String) entry.getKey())) {
                newEntries.put(entry.getKey(), entry.getValue());
            }
        }
        Map currentValues = snapshot.asMap();
        Map merged = new LinkedHashMap(currentValues);
        // Edits go into a new LinkedHashMap copied from the snapshot's map, not into the map that
        // asMap returned.
        PrefsSnapshot editable = new PrefsSnapshot(merged, false);
        for (Map.Entry entry : (Set<Map.Entry>) newEntries.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Only Boolean, Float, Integer, Long, String and Set values are added; a value of any
            // other type is silently dropped.
            if (value instanceof Boolean) {
                key.getClass();
                editable.setValue(new PrefKey(key), value);
            } else if (value instanceof Float) {
                key.getClass();
                editable.setValue(new PrefKey(key), value);
            } else if (value instanceof Integer) {
                key.getClass();
                editable.setValue(new PrefKey(key), value);
            } else if (value instanceof Long) {
                key.getClass();
                editable.setValue(new PrefKey(key), value);
            } else if (value instanceof String) {
                key.getClass();
                editable.setValue(new PrefKey(key), value);
            } else if (value instanceof Set) {
                key.getClass();
                editable.setValue(new PrefKey(key), (Set) value);
            }
        }
        Map editedValues = editable.asMap();
        Map result = new LinkedHashMap(editedValues);
        // The result is built from another copy of the edited map and flagged true, unlike the
        // false flag used while editing.
        return new PrefsSnapshot(result, true);
    }

    public PrefsMigrationCoroutine(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }
}
