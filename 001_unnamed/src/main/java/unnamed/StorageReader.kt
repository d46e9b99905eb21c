/* Keeps the last bootstrap config fetched successfully, with its ETag and fetch time, in preferences. */
package unnamed

import android.content.Context

class StorageReader(context: Context) {
    val prefs = context.getSharedPreferences("ads_bootstrap", Context.MODE_PRIVATE)

    fun read(): CachedAdsConfig? {
        val body = prefs.getString("body", null) ?: return null
        return CachedAdsConfig(body, prefs.getString("etag", null), prefs.getLong("fetched_at", 0L))
    }

    fun write(body: String, etag: String?, fetchedAtMillis: Long) {
        prefs.edit().putString("body", body).putString("etag", etag).putLong("fetched_at", fetchedAtMillis).apply()
    }
}
