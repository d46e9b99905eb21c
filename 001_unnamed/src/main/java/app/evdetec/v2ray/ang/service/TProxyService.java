/*
 * Singleton holder of native calls into the hev-socks5-tunnel library, loaded at class init: start
 * with a config and file descriptor, check running, read stats, stop.
 */
package app.evdetec.v2ray.ang.service;

public final class TProxyService {
    public static final TProxyService INSTANCE = new TProxyService();

    private TProxyService() {
    }

    public static final native long[] TProxyGetStats();

    public static final native boolean TProxyIsRunning();

    public static final native boolean TProxyStartService(String config, int fd);

    public static final native boolean TProxyStopService();

    static {
        System.loadLibrary("hev-socks5-tunnel");
    }
}
