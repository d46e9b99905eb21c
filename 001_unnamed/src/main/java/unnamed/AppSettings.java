/* The V2Ray settings store (MMKV "SETTING"): routing mode, DNS, IPv6, SOCKS port, language, delay
 * test URL and the splash's connect scenario. settings() is the raw MMKV (null before MMKV is
 * initialised), the other accessors the null-safe PreferenceStore over it. */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class AppSettings {
    public static final PreferenceStore store = new PreferenceStore("SETTING");

    private AppSettings() {
    }

    public static MMKV settings() {
        return store.mmkv();
    }

    public static PreferenceStore instance() {
        return store;
    }

    public static PreferenceStore getInstance() {
        return store;
    }

    public static PreferenceStore getStore() {
        return store;
    }

    public static PreferenceStore getStorage() {
        return store;
    }
}
