/* The app's main store (MMKV id "MAIN"), shared by the configuration and the gift settings. */
package unnamed;

public final class PreferenceStoreProvider {
    public static final PreferenceStore DEFAULT = new PreferenceStore("MAIN");

    private PreferenceStoreProvider() {
    }
}
