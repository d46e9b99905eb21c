/* The app's main preference store (MMKV "MAIN") under the names its callers use, and the server
 * selection saved in it under "k68" (JSON of a SelectedServer). */
package unnamed;

public final class AppPrefs {
    public static final PreferenceStore store = PreferenceStoreProvider.DEFAULT;
    public static final PreferenceStore prefs = store;
    public static final PreferenceStore instance = store;
    public static final PreferenceStore INSTANCE = store;

    private AppPrefs() {
    }

    public static String userId() {
        return ConfigStore.userId();
    }

    /* The saved selection, or an empty one when none is saved or it cannot be read. */
    public static SelectedServer loadSelectedServer() {
        String json = store.getString("k68", null);
        if (json == null || json.isEmpty()) {
            return new SelectedServer();
        }
        try {
            SelectedServer saved = new com.google.gson.Gson().fromJson(json, SelectedServer.class);
            return saved != null ? saved : new SelectedServer();
        } catch (RuntimeException e) {
            return new SelectedServer();
        }
    }
}
