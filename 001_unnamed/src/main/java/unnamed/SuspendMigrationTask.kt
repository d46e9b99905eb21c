/*
 * Picks one suspend action by the byte kind and casts the shared untyped target to whatever that
 * branch needs. The result comes back as Any?, so a branch may yield Unit, a Boolean, null or
 * whatever its call returns.
 */
package unnamed

import ads_mobile_sdk.c20
import ads_mobile_sdk.d4
import ads_mobile_sdk.nh3
import ads_mobile_sdk.y83

/**
 * Runs one of several suspend actions on [target], chosen by [kind].
 */
class SuspendMigrationTask(private val target: Any?, private val kind: Byte) {

  suspend fun run(): Any? {
    return when (kind.toInt()) {
      0 -> {
        // Remove the migrated keys (or all keys) and delete the preferences file once it is empty.
        val migration = target as PrefsMigration
        val editor = migration.sharedPrefs.value.edit()
        val keys = migration.keySet
        // A null key set clears every preference, not only the migrated ones.
        if (keys == null) {
          editor.clear()
        } else {
          for (key in keys) {
            editor.remove(key)
          }
        }
        // commit writes synchronously and returns success; on failure null is returned before the
        // file is deleted or the key set is cleared.
        if (!editor.commit()) {
          ErrorReporter.fail("Unable to delete migrated keys from SharedPreferences.")
          return null
        }
        // The check runs after the commit. The file is deleted only when no keys at all remain,
        // including keys outside the migrated set.
        if (migration.sharedPrefs.value.all.isEmpty()) {
          SharedPrefsFiles.delete(migration.context, migration.name)
        }
        // After clearing, the set is empty rather than null, so a later run removes nothing.
        keys?.clear()
        Unit
      }
      1 -> (target as DataStoreUpdater).invoke()
      2 -> {
        val repository = target as AdRepository
        // Without a token source this branch returns false and leaves the stored token unchanged.
        val source = repository.tokenSource ?: return false
        val token = source.invoke() as String?
        if (token != null) {
          repository.token = token
        }
        // True only when a non-null token was fetched and stored.
        token != null
      }
      3 -> (target as d4).l.E()
      4 -> (target as ConfigLoader).refresh()
      5 -> y83.a(target as y83)
      else -> {
        // Every kind outside 0 to 5 lands here.
        val holder = target as c20
        CoroutineBuilders.withContext(holder.c, nh3(holder, true, null, null))
      }
    }
  }
}
