/* Stand-in for the V2Ray core's entry points (libv2ray, not served). The stand-in speaks no proxy
 * protocol: the delay test times a real HTTP GET of the test URL made directly from this process
 * (it checks that the config is JSON, but does not go through the server the config names), and a
 * discovery probe times a TCP connect to the first outbound server address the config names and a
 * GET of /generate_204 sent to it there (strict 204: success only when it answers 204). */
package libv2ray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Libv2ray {
    private static volatile String envPath = "";
    private static volatile String envKey = "";
    private static volatile SocketProtector protector;
    private static final Map<String, Socket> activeProbes = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> cancelledProbes = new ConcurrentHashMap<>();

    private Libv2ray() {
    }

    public static void initCoreEnv(String path, String key) {
        envPath = path == null ? "" : path;
        envKey = key == null ? "" : key;
    }

    public static void setSocketProtector(SocketProtector socketProtector) {
        protector = socketProtector;
    }

    public static CoreController newCoreController(CoreCallbackHandler handler) {
        return new CoreController(handler);
    }

    /* Milliseconds for a GET of url that answers 2xx; throws when the config is not JSON, the
     * request fails or the status is not 2xx. */
    public static long measureOutboundDelay(String config, String url) throws Exception {
        new JSONObject(config);
        long start = System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IllegalStateException("unexpected status " + code);
            }
            return (System.nanoTime() - start) / 1000000L;
        } finally {
            connection.disconnect();
        }
    }

    public static String probeDiscovery(String id, String config, long timeoutMs) {
        return probe(id, config, timeoutMs);
    }

    public static String probeDiscoveryWithExit(String id, String config, long timeoutMs, ProbeExitCallback callback) {
        String result = probe(id, config, timeoutMs);
        if (callback != null) {
            callback.onProbeExit(result);
        }
        return result;
    }

    public static void cancelDiscoveryProbe(String id) {
        if (id == null) {
            return;
        }
        cancelledProbes.put(id, Boolean.TRUE);
        Socket socket = activeProbes.remove(id);
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    private static String probe(String id, String config, long timeoutMs) {
        String key = id == null ? "" : id;
        cancelledProbes.remove(key);
        String host;
        int port;
        try {
            JSONObject server = firstServer(new JSONObject(config));
            host = server.getString("address");
            port = server.getInt("port");
        } catch (Exception e) {
            return result("local_error", "import", 0);
        }
        long start = System.currentTimeMillis();
        Socket socket = new Socket();
        activeProbes.put(key, socket);
        try {
            socket.connect(new InetSocketAddress(host, port), (int) Math.max(1, Math.min(timeoutMs, Integer.MAX_VALUE)));
            socket.setSoTimeout((int) Math.max(1, Math.min(timeoutMs, Integer.MAX_VALUE)));
            socket.getOutputStream().write(("GET /generate_204 HTTP/1.1\r\nHost: " + host + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
            String status = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), "US-ASCII")).readLine();
            int code = status == null || status.split(" ").length < 2 ? 0 : Integer.parseInt(status.split(" ")[1]);
            JSONObject answer = new JSONObject(result(code == 204 ? "success" : "failure", code == 204 ? "" : "http", System.currentTimeMillis() - start));
            return answer.put("httpCode", code).put("body", "").toString();
        } catch (java.net.SocketTimeoutException e) {
            return result("failure", "deadline", System.currentTimeMillis() - start);
        } catch (Exception e) {
            if (cancelledProbes.remove(key) != null) {
                return result("cancelled", "cancelled", System.currentTimeMillis() - start);
            }
            return result("failure", "connect", System.currentTimeMillis() - start);
        } finally {
            activeProbes.remove(key);
            try {
                socket.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    /* The first outbound's server: settings.vnext[0] (vmess, vless) or settings.servers[0]
     * (trojan, shadowsocks, socks). */
    private static JSONObject firstServer(JSONObject root) throws Exception {
        JSONArray outbounds = root.getJSONArray("outbounds");
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject settings = outbounds.getJSONObject(i).optJSONObject("settings");
            if (settings == null) {
                continue;
            }
            JSONArray list = settings.optJSONArray("vnext");
            if (list == null) {
                list = settings.optJSONArray("servers");
            }
            if (list != null && list.length() > 0) {
                return list.getJSONObject(0);
            }
        }
        throw new IllegalArgumentException("no outbound server");
    }

    private static String result(String outcome, String stage, long durationMs) {
        JSONObject json = new JSONObject();
        try {
            json.put("outcome", outcome);
            json.put("failureStage", stage);
            json.put("probeVersion", "strict204-v1");
            json.put("coldDurationMs", durationMs);
        } catch (Exception e) {
            // keys and values are plain
        }
        return json.toString();
    }
}
