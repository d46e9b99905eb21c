/* A boolean stored in shared preferences under one key. */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPref {
    public final SharedPreferences prefs;
    public final String key;

    public BooleanPref(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean get() {
        // An absent key reads as false.
        return this.prefs.getBoolean(this.key, false);
    }

    public void set(boolean value) {
        // apply commits to disk in the background, but the in-memory preferences change at once,
        // so a get right after set already sees the new value.
        this.prefs.edit().putBoolean(this.key, value).apply();
    }
}
