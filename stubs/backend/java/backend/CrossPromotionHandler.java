/* Cross-promotion API of the backend replacement: the promotion an app should show, its images, and a count of shows. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves under the context it is registered at (e.g. "/crosspromotion/api/v1"):
 * GET promotion?package=P   the first shown promotion of another app than P (200 with the
 *                           promotion, 204 when there is none); its image and icon point at media/.
 * GET media/{uniqueId}.png and media/{uniqueId}-icon.png   placeholder pictures of a promotion.
 * GET stats                 how often each promotion was handed out.
 * Promotions come from a JSON data file (stubs/backend/data/crosspromotion.json).
 */
public class CrossPromotionHandler implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<JsonObject> promotions = new ArrayList<>();
    private final Map<String, Integer> served = new ConcurrentHashMap<>();

    public CrossPromotionHandler(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement element : root.getAsJsonArray("promotions")) {
            promotions.add(element.getAsJsonObject());
        }
    }

    /** Times the promotion with this unique id was handed out. */
    public int servedCount(String uniqueId) {
        return served.getOrDefault(uniqueId, 0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, message("method_not_allowed"));
            } else if (path.equals("promotion")) {
                promotion(exchange);
            } else if (path.startsWith("media/") && path.endsWith(".png")) {
                media(exchange, path.substring("media/".length(), path.length() - ".png".length()));
            } else if (path.equals("stats")) {
                JsonObject out = new JsonObject();
                served.forEach(out::addProperty);
                send(exchange, 200, out);
            } else {
                send(exchange, 404, message("not_found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, message("internal_error"));
        } finally {
            exchange.close();
        }
    }

    private void promotion(HttpExchange exchange) throws IOException {
        String requester = Http.queryParam(exchange, "package");
        String base = Http.baseUrl(exchange);
        for (JsonObject promotion : promotions) {
            // An app is never shown its own promotion, and hidden ones are skipped.
            if (!promotion.get("show").getAsBoolean()
                    || promotion.get("packageName").getAsString().equals(requester)) {
                continue;
            }
            JsonObject out = promotion.deepCopy();
            String id = promotion.get("uniqueId").getAsString();
            out.addProperty("image", base + "/media/" + id + ".png");
            out.addProperty("icon", base + "/media/" + id + "-icon.png");
            out.addProperty("successful", true);
            served.merge(id, 1, Integer::sum);
            send(exchange, 200, out);
            return;
        }
        exchange.sendResponseHeaders(204, -1);
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        boolean icon = name.endsWith("-icon");
        String id = icon ? name.substring(0, name.length() - "-icon".length()) : name;
        boolean known = promotions.stream().anyMatch(p -> p.get("uniqueId").getAsString().equals(id));
        if (!known) {
            send(exchange, 404, message("not_found"));
            return;
        }
        int width = icon ? 96 : 640;
        int height = icon ? 96 : 320;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // One colour per promotion, so different promotions look different.
        graphics.setColor(new Color(Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        Http.sendPng(exchange, image);
    }

    private static JsonObject message(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("message", text);
        return out;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        Http.sendJson(exchange, status, GSON.toJson(body));
    }
}
