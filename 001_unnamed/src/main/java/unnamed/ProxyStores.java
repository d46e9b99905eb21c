/*
 * The MMKV stores of the V2Ray side: primary holds SELECTED_SERVER (the guid of the server to
 * connect), secondary the imported server configs by guid, tertiary per-server extras. They are
 * separate from the app's "MAIN" store, so selecting a server can clear all three.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public final class ProxyStores {
    public static final String SELECTED_SERVER = "SELECTED_SERVER";

    public static final Lazy secondary = new Lazy(() -> MMKV.mmkvWithID("PROXY_SERVER_CONFIG"));
    public static final Lazy tertiary = new Lazy(() -> MMKV.mmkvWithID("PROXY_SERVER_AFF"));
    private static final Lazy main = new Lazy(() -> MMKV.mmkvWithID("PROXY_MAIN"));

    private ProxyStores() {
    }

    public static MMKV primary() {
        return (MMKV) main.getValue();
    }
}
