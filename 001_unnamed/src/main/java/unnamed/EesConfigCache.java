/*
 * Caches EES configs by app id. On a miss it loads the config row from the owner's database,
 * parses it and stores it through the owner, then returns the value now held for that id in the
 * owner's eesCache.
 */
package unnamed;

import androidx.collection.LruCache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class EesConfigCache extends LruCache {
    public final Owner owner;

    public EesConfigCache(Owner owner) {
        super(20);
        this.owner = owner;
    }

    /**
     * Returns null when the database has no row for the id. Otherwise the result is whatever the
     * copied eesCache holds for the id, and a map lookup gives null if the id is absent.
     */
    @Override
    public final Object c(Object obj) {
        String str = (String) obj;
        Checks.requireText(str);
        Owner owner = this.owner;
        // The owner must be made ready before its database is read.
        owner.ensureReady();
        Checks.requireText(str);
        ConfigDatabase database = owner.services.database;
        ComponentChecks.requireInitialized(database);
        ConfigRow row = database.loadConfigRow(str);
        if (row == null) {
            return null;
        }
        EventLogger logger = ((AnalyticsHost) owner.host).logger;
        AnalyticsHost.requireComponent(logger);
        logger.verboseLog.log("Populate EES config from database on cache miss. appId", str);
        owner.storeEesConfig(str, owner.parseEesConfig(str, (byte[]) row.data));
        LruCache cache = owner.eesCache;
        LinkedHashMap snapshot;
        // Copy the cache entries while holding its lock
        synchronized ((LockHolder) cache.g) {
            Set entrySet = ((LinkedHashMap) ((gn2) cache.f).b).entrySet();
            snapshot = new LinkedHashMap(entrySet.size());
            Set entries = ((LinkedHashMap) ((gn2) cache.f).b).entrySet();
            for (Map.Entry entry : (Set<Map.Entry>) entries) {
                snapshot.put(entry.getKey(), entry.getValue());
            }
        }
        // The lookup runs on the copy after the lock is released, so it cannot block other users
        // of the cache.
        return (EesConfig) snapshot.get(str);
    }
}
