/*
 * Deletes a named SharedPreferences file through Context.deleteSharedPreferences and returns its
 * success flag.
 */
package app.prefs

import android.content.Context

object PreferencesUtils {
    fun deletePreferences(context: Context, name: String): Boolean = context.deleteSharedPreferences(name)
}
