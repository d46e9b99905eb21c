/*
 * Pairs a SharedPreferences instance with an optional key set; keys may be null.
 */
package app.prefs

import android.content.SharedPreferences

class PrefsHolder(
    val prefs: SharedPreferences,
    val keys: Set<String>?
)
