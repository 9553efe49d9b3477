// Stand-in for the two web services the search screen calls, which can't be had here: the YouTube
// Data API v3 search (GET /youtube/v3/search) and the search-suggestion service (GET /complete/search,
// the "firefox" client's JSON array ["query", ["suggestion", ...]]). Both answer from the local
// catalogue stubs/youtube/catalogue.json (id, title, channel of made-up videos). A video matches a
// search when each word of q is in its title or channel; a suggestion is a title holding q, in lower
// case. Search checks key against the yt_api_keys of the remote-config stand-in's file and pages by
// maxResults with nextPageToken. start() serves on 127.0.0.1 on a free port; NetworkRequest is
// pointed here through its music.http.base property. There are no pictures: thumbnails answer 404.
package youtube;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class YoutubeStubServer {
    public static final String CATALOGUE_FILE = "stubs/youtube/catalogue.json";

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/search", YoutubeStubServer::search);
        server.createContext("/complete/search", YoutubeStubServer::suggest);
        server.start();
        return server;
    }

    static void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange);
        JsonArray keys = read(System.getProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, FirebaseRemoteConfig.DEFAULT_CONFIG_FILE))
                .getAsJsonObject().getAsJsonObject("yt_api_keys").getAsJsonArray("keys");
        if (!keys.contains(new JsonPrimitive(query.getOrDefault("key", "")))) {
            reply(exchange, 400, error(400, "The key is not one of the configured keys."));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement video : read(CATALOGUE_FILE).getAsJsonArray()) {
            String text = (field(video, "title") + " " + field(video, "channel")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : query.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(video.getAsJsonObject());
            }
        }
        int from, max;
        try {
            String token = query.getOrDefault("pageToken", "");
            // Page tokens here are "P" followed by the index of the first result: from 0 with
            // maxResults 5, the next token is P5. YouTube's own tokens are opaque strings, not
            // offsets.
            from = token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
            max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        } catch (RuntimeException e) {
            reply(exchange, 400, error(400, "Invalid value."));
            return;
        }
        JsonObject page = new JsonObject();
        page.addProperty("kind", "youtube#searchListResponse");
        if (from + max < found.size()) {
            page.addProperty("nextPageToken", "P" + (from + max));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", found.size());
        info.addProperty("resultsPerPage", max);
        page.add("pageInfo", info);
        JsonArray items = new JsonArray();
        for (JsonObject video : found.subList(Math.min(from, found.size()), Math.min(from + max, found.size()))) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", field(video, "id"));
            JsonObject medium = new JsonObject();
            medium.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/vi/" + field(video, "id") + "/mqdefault.jpg");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            // The snippet carries only the title, the channel title and a medium thumbnail.
            // YouTube's search snippet also has fields such as publishedAt, channelId and
            // description.
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", field(video, "title"));
            snippet.addProperty("channelTitle", field(video, "channel"));
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        page.add("items", items);
        reply(exchange, 200, page);
    }

    static void suggest(HttpExchange exchange) throws IOException {
        String q = params(exchange).getOrDefault("q", "");
        JsonArray words = new JsonArray();
        for (JsonElement video : read(CATALOGUE_FILE).getAsJsonArray()) {
            String title = field(video, "title").toLowerCase(Locale.ROOT);
            if (words.size() < 10 && title.contains(q.toLowerCase(Locale.ROOT)) && !words.contains(new JsonPrimitive(title))) {
                words.add(title);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(q);
        answer.add(words);
        reply(exchange, 200, answer);
    }

    static String field(JsonElement video, String name) {
        return video.getAsJsonObject().get(name).getAsString();
    }

    static JsonElement read(String file) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static JsonObject error(int code, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("code", code);
        detail.addProperty("message", message);
        JsonObject error = new JsonObject();
        error.add("error", detail);
        return error;
    }

    static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
