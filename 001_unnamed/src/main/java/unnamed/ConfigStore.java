/*
 * The app's configuration store (the main MMKV store) under the names the code uses for it,
 * with the account values read from it: the stored user id and the current session token.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class ConfigStore {
    public static final PreferenceStore prefs = PreferenceStoreProvider.DEFAULT;
    public static final PreferenceStore store = prefs;
    public static final PreferenceStore instance = prefs;
    public static final PreferenceStore INSTANCE = prefs;
    public static final PreferenceStore defaultStore = prefs;

    private ConfigStore() {
    }

    public static MMKV mmkv() {
        return prefs.mmkv();
    }

    public static String userId() {
        return prefs.getString("USER_ID", "");
    }

    /** The JWT of the current session, stored by ResponseHandler when a session arrives. */
    public static String token() {
        return prefs.getString("token", "");
    }

    /** The "auto retry" setting (r6W8s2zJ, on unless turned off): after a failed connect, try another server. */
    public static boolean isAutoRetryEnabled() {
        MMKV kv = prefs.mmkv();
        return kv == null || kv.decodeBool("r6W8s2zJ", true);
    }
}
