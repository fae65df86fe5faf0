/*
 * Loads the catalogue once in start, then sends every request through answer, whose JSON text goes
 * back with status 200; any RuntimeException there, such as a bad index, a non-numeric path part
 * or a missing query, becomes a 404 whose body is the exception's text. Songs and artists are
 * deep-copied before act_artist and link are added, so the shared catalogue stays unchanged across
 * requests. soz.server is set only after the server has started, with the port it was given.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the lyrics server, which can't be had here: an HTTP server on a free port of
 * 127.0.0.1 that answers from stubs/catalogue.json, and points the app's soz.server setting at
 * itself.
 *   /LSearch.php?str=..&kind=3  the songs whose lyrics hold str (hyphens read as spaces)
 *   /LSearch.php?str=..&kind=1  the artists whose name holds str, as {"name", "link"}
 *   /song/A/B/S and /artist/A   what those links name: one song, or one artist with its albums
 * Links are built from the request's Host, so that they lead back here.
 */
public class LyricsServer {

    public static HttpServer start() throws IOException {
        JsonArray artists = JsonParser.parseReader(new FileReader("stubs/catalogue.json")).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                respond(exchange, 200, answer(artists, exchange));
            } catch (RuntimeException e) {
                respond(exchange, 404, e.toString());
            }
        });
        server.start();
        System.setProperty("soz.server", "127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static String answer(JsonArray artists, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path[1].equals("song")) {
            return song(artists, base, Integer.parseInt(path[2]), Integer.parseInt(path[3]), Integer.parseInt(path[4])).toString();
        }
        if (path[1].equals("artist")) {
            int a = Integer.parseInt(path[2]);
            JsonObject artist = artists.get(a).getAsJsonObject().deepCopy();
            JsonArray albums = artist.getAsJsonArray("albums");
            for (int b = 0; b < albums.size(); b++) {
                JsonObject album = albums.get(b).getAsJsonObject();
                JsonArray songs = album.getAsJsonArray("songs");
                for (int s = 0; s < songs.size(); s++) {
                    songs.set(s, song(artists, base, a, b, s));
                }
                album.add("act_artist", artist.get("name"));
            }
            return artist.toString();
        }
        if (!path[1].equals("LSearch.php")) {
            throw new IllegalArgumentException(exchange.getRequestURI().getPath());
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String str = query.get("str").replace('-', ' ').toLowerCase();
        JsonArray found = new JsonArray();
        for (int a = 0; a < artists.size(); a++) {
            JsonObject artist = artists.get(a).getAsJsonObject();
            if (query.get("kind").equals("1") && artist.get("name").getAsString().toLowerCase().contains(str)) {
                JsonObject item = new JsonObject();
                item.add("name", artist.get("name"));
                item.addProperty("link", base + "/artist/" + a);
                found.add(item);
            }
            JsonArray albums = artist.getAsJsonArray("albums");
            for (int b = 0; b < albums.size() && query.get("kind").equals("3"); b++) {
                for (int s = 0; s < albums.get(b).getAsJsonObject().getAsJsonArray("songs").size(); s++) {
                    JsonObject song = song(artists, base, a, b, s);
                    if (song.get("lyrics").getAsString().toLowerCase().contains(str)) {
                        found.add(song);
                    }
                }
            }
        }
        return found.toString();
    }

    private static JsonObject song(JsonArray artists, String base, int a, int b, int s) {
        JsonObject artist = artists.get(a).getAsJsonObject();
        JsonElement album = artist.getAsJsonArray("albums").get(b);
        JsonObject song = album.getAsJsonObject().getAsJsonArray("songs").get(s).getAsJsonObject().deepCopy();
        song.add("act_artist", artist.get("name"));
        song.addProperty("link", base + "/song/" + a + "/" + b + "/" + s);
        return song;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
