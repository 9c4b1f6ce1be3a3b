package giphy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Giphy API, which can't be reached here: an HTTP server on this machine that
 * answers GET /v1/gifs/trending?api_key=..&offset=..&limit=.. from a catalogue file, a page of it
 * by offset and limit with pagination.total_count the catalogue's size, and serves the gif files
 * that its image urls point at (/media/original/NAME, /media/fixed_height_downsampled/NAME) from
 * the catalogue's folder. A catalogue line is "title TAB rating TAB gif file"; an empty field is
 * left out of the answer.
 */
public class GiphyServer {
    private final HttpServer server;
    private final File folder;
    private final List<String> catalogue;

    private GiphyServer(File catalogue) throws IOException {
        this.folder = catalogue.getAbsoluteFile().getParentFile();
        this.catalogue = Files.readAllLines(catalogue.toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/gifs/trending", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The api_key parameter is never read here, unlike the Giphy API, which rejects a
                // request without a valid key.
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
                int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
                send(exchange, "application/json", page(offset, limit).getBytes("UTF-8"));
            }
        });
        server.createContext("/media/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File gif = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
                if (gif.isFile()) {
                    send(exchange, "image/gif", Files.readAllBytes(gif.toPath()));
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public static GiphyServer start(File catalogue) throws IOException {
        return new GiphyServer(catalogue);
    }

    /**
     * The trending endpoint with its query string begun, as the app's GIF_API_URL takes it.
     */
    public String trendingUrl() {
        return base() + "/v1/gifs/trending?api_key=stand-in";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private String page(int offset, int limit) {
        try {
            JSONArray data = new JSONArray();
            for (int i = offset; (i < catalogue.size()) && (i < offset + limit); i++) {
                String[] fields = catalogue.get(i).split("\t", -1);
                JSONObject gif = new JSONObject();
                gif.putOpt("title", fields[0].isEmpty() ? null : fields[0]);
                // An empty rating field is left out here, while Giphy sends a rating with every
                // gif.
                gif.putOpt("rating", (fields.length < 2 || fields[1].isEmpty()) ? null : fields[1]);
                // Only two renditions, each with a url, are sent here, while Giphy's images object
                // holds many renditions, each with a width and height besides its url.
                if ((fields.length > 2) && !fields[2].isEmpty()) {
                    gif.put("images", new JSONObject()
                            .put("original", new JSONObject().put("url", base() + "/media/original/" + fields[2]))
                            .put("fixed_height_downsampled", new JSONObject().put("url", base() + "/media/fixed_height_downsampled/" + fields[2])));
                }
                data.put(gif);
            }
            JSONObject pagination = new JSONObject().put("total_count", catalogue.size()).put("count", data.length()).put("offset", offset);
            // No meta object is sent, unlike Giphy, whose answers carry one with a status and msg.
            return new JSONObject().put("data", data).put("pagination", pagination).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : (rawQuery == null) ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], "UTF-8"), (nameValue.length > 1) ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
