/*
 * Local replacement of the app's backend, a small HTTP server (JDK com.sun.net.httpserver + gson).
 *
 * Start:  java -cp <test classpath> backend.BackendServer [port] [dataDir]   (defaults 8085, stubs/backend/data)
 * Tests:  BackendServer server = BackendServer.start(0, dataDir); ... server.port(); server.stop();
 * Point the app at it: store the base URL in the main MMKV store under "API_DOMAIN",
 *   e.g. MMKV.mmkvWithID("MAIN").encode("API_DOMAIN", "http://127.0.0.1:8085")
 *   (AesDecryptor.buildDomain returns it, and ApiClient keeps it when it rotates hosts).
 *
 * Own endpoints (BackendApi): api/v4/user/login, api/v4/user/register/guest,
 * api/v4/user/report/bulk, api/v4/user/reward/check, api/v4/reward/grant, api/v3/page/{name},
 * resources/{cc}.png; api/v4/user/discovery/assignment (DiscoveryAssignmentHandler).
 *
 * Other handlers: add one line to extraHandlers below, "context path" -> HttpHandler. A handler
 * registered at "/ads" receives every request whose path starts with /ads; it reads the rest of the
 * path itself (exchange.getHttpContext().getPath() is its prefix). Data files go in dataDir.
 */
package backend;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8085;

    private final HttpServer server;
    private final BackendApi api;
    private final List<String> requests;

    private BackendServer(HttpServer server, BackendApi api, List<String> requests) {
        this.server = server;
        this.api = api;
        this.requests = requests;
    }

    /**
     * Handlers of the other parts of the backend, by context path. api gives them the backend's
     * accounts and reward grants (api.grantReward) in-process.
     */
    static Map<String, HttpHandler> extraHandlers(Path dataDir, BackendApi api) throws IOException {
        Map<String, HttpHandler> handlers = new LinkedHashMap<>();
        handlers.put("/ads", new AdServerHandler(dataDir.resolve("ads.json")));
        handlers.put("/ip", new PublicIpHandler());
        return handlers;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data files in dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendApi api = new BackendApi(dataDir);
        // Each request is kept and logged as it is answered, e.g. "[backend] POST /api/v4/user/report/bulk 200".
        List<String> requests = new CopyOnWriteArrayList<>();
        Filter log = Filter.afterHandler("log", exchange -> {
            String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + exchange.getResponseCode();
            requests.add(line);
            System.out.println("[backend] " + line);
        });
        server.createContext("/", api).getFilters().add(log);
        server.createContext("/api/v4/user/discovery/assignment",
                new DiscoveryAssignmentHandler(api::verifyAuthorization, dataDir.resolve("servers.json"),
                        api.sessionSettings().getAsJsonObject("worldwide"))).getFilters().add(log);
        for (Map.Entry<String, HttpHandler> entry : extraHandlers(dataDir, api).entrySet()) {
            server.createContext(entry.getKey(), entry.getValue()).getFilters().add(log);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new BackendServer(server, api, requests);
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/backend/data"));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The accounts, records and keys of the backend's own endpoints. */
    public BackendApi api() {
        return api;
    }

    /** The requests answered so far, in order: method, path and status, e.g. "GET /ip 200". */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer server = start(port, dataDir);
        System.out.println("Backend listening on " + server.baseUrl() + " (data " + dataDir.toAbsolutePath() + ")");
    }
}
