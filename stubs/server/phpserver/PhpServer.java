package phpserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's PHP server, on localhost: the two endpoints that the app calls, answered
 * from the videos of stubs/videos.json (videoCode, title, description, views).
 */
public class PhpServer {

    private static final int PAGE = 10;

    private final HttpServer server;

    /**
     * The video codes already sent as notifications, by user id.
     */
    private final Map<String, Set<String>> notified = new HashMap<>();

    public PhpServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getTrendingVideos.php", exchange -> {
            Map<String, String> query = query(exchange);
            String filter = query.get("filter");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement video : videos()) {
                if (filter == null || video.getAsJsonObject().get("title").getAsString().contains(filter)) {
                    found.add(video);
                }
            }
            int from = Math.min(Integer.parseInt(query.get("offset")), found.size());
            answer(exchange, 200, found.subList(from, Math.min(from + PAGE, found.size())));
        });
        server.createContext("/getNotificationVideo2.php", exchange -> {
            Map<String, String> query = query(exchange);
            String notitime = String.valueOf(query.get("notitime"));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            if (format.parse(notitime, position) == null || position.getIndex() != notitime.length()) {
                answer(exchange, 400, "notitime must be yyyy-MM-dd HH:mm:ss");
                return;
            }
            Set<String> sent = notified.computeIfAbsent(query.get("userid"), user -> new HashSet<>());
            for (JsonElement video : videos()) {
                if (sent.add(video.getAsJsonObject().get("videoCode").getAsString())) {
                    answer(exchange, 200, video);
                    return;
                }
            }
            answer(exchange, 200, null);
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The data file's videos, most viewed first.
     */
    private static List<JsonElement> videos() throws IOException {
        List<JsonElement> videos = new ArrayList<>();
        try (Reader reader = new FileReader("stubs/videos.json")) {
            for (JsonElement video : new JsonParser().parse(reader).getAsJsonArray()) {
                videos.add(video);
            }
        }
        videos.sort((a, b) -> Long.compare(views(b), views(a)));
        return videos;
    }

    private static long views(JsonElement video) {
        return video.getAsJsonObject().get("views").getAsLong();
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = (status == 200 ? new Gson().toJson(body) : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
