/*
 * Coroutine body launched by the notification receiver. Kind 2 measures the running connection:
 * an HTTP GET of the delay-test URL (pref_delay_test_url, generate_204 by default) through the
 * core's local SOCKS inbound (127.0.0.1, pref_socks_port or 10808), timed in milliseconds. The
 * result text goes to the UI as key 61 on app.evdetec.action.activity. The request runs on its
 * own thread so the main dispatcher the body is launched on is not blocked.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TaskStepHandler implements Function2<Object, Object, Object> {
    public final int arity;
    public final Object completion;
    public final byte kind;

    public TaskStepHandler(int arity, Object completion, byte kind) {
        this.arity = arity;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind == 2) {
            Context context = AppContextHolder.getInstance();
            Thread worker = new Thread(() -> AccessibilityHelper.sendBroadcast(context, "app.evdetec.action.activity", 61, measure()),
                    "delay-measure");
            worker.setDaemon(true);
            worker.start();
        }
        return Unit.INSTANCE;
    }

    /* "Success: HTTP connection took N ms" or "Failure: reason". */
    static String measure() {
        int port = 10808;
        String portValue = AppSettings.getStore().getString("pref_socks_port");
        if (portValue != null) {
            try {
                port = Integer.parseInt(portValue);
            } catch (NumberFormatException e) {
                // keeps 10808, as the tunnel does
            }
        }
        String url = AppSettings.getStore().getString("pref_delay_test_url");
        if (url == null || url.isEmpty()) {
            url = "https://www.google.com/generate_204";
        }
        long start = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", port));
            connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            long elapsed = System.currentTimeMillis() - start;
            if (code == 204 || code == 200) {
                return "Success: HTTP connection took " + elapsed + " ms";
            }
            return "Failure: HTTP " + code;
        } catch (Exception e) {
            return "Failure: " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
