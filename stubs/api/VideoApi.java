// Stand-in for the Dailymotion Data API, whose server can't be reached here. It answers
// GET /videos?search=...&limit=...&page=... with {"list":[...]} of the videos in catalogue.tsv
// (id, duration in seconds, title) whose titles hold any of the search words, case-insensitive,
// those holding the most first, cut by limit and page; each thumbnail_url points back at
// GET /thumbnail.png, one solid-colour placeholder.
// Run from the project's root: java stubs/api/VideoApi.java PORT (0 takes a free port); it prints
// "port N" once it listens.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class VideoApi {

    private static final Path DIR = Path.of("stubs", "api");

    record Video(String id, int duration, String title) {
    }

    public static void main(String[] args) throws IOException {
        List<Video> catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            String[] cells = line.split("\t");
            catalogue.add(new Video(cells[0], Integer.parseInt(cells[1]), cells[2]));
        }
        byte[] thumbnail = Files.readAllBytes(DIR.resolve("thumbnail.png"));

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/videos", exchange -> {
            Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
            String thumbnailUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbnail.png";
            send(exchange, "application/json", videos(catalogue, query, thumbnailUrl).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/thumbnail.png", exchange -> send(exchange, "image/png", thumbnail));
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    static String videos(List<Video> catalogue, Map<String, String> query, String thumbnailUrl) {
        String[] words = query.getOrDefault("search", "").toLowerCase().trim().split("\\s+");
        List<Video> found = new ArrayList<>();
        for (Video video : catalogue) {
            if (score(video, words) > 0) {
                found.add(video);
            }
        }
        found.sort(Comparator.comparingInt((Video video) -> score(video, words)).reversed());

        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * limit, found.size());
        StringJoiner json = new StringJoiner(",", "{\"list\":[", "]}");
        for (Video video : found.subList(from, Math.min(from + limit, found.size()))) {
            json.add("{\"id\":\"" + video.id()
                    + "\",\"title\":\"" + video.title().replace("\\", "\\\\").replace("\"", "\\\"")
                    + "\",\"thumbnail_url\":\"" + thumbnailUrl
                    + "\",\"duration\":" + video.duration() + "}");
        }
        return json.toString();
    }

    /** How many of the search words the title holds. */
    static int score(Video video, String[] words) {
        int score = 0;
        for (String word : words) {
            if (video.title().toLowerCase().contains(word)) {
                score++;
            }
        }
        return score;
    }

    static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
