package stubhost;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's content server (the https host its code names), on a loopback port.
 * It serves the items of feeds.tsv by source type, their article pages, and the feed calls
 * create, like and reply, keeping likes and replies in memory, plus a page listing a feed's replies.
 */
public class ContentServer {
    public static class Feed {
        public String sourceType, id, title, body;
        public int likes;
        public boolean liked;
        public List<String> replies = new ArrayList<>();
    }

    public final Map<String, Feed> feeds = new LinkedHashMap<>();
    public final HttpServer server;

    public ContentServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("feeds.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                String[] cols = line.split("\t");
                Feed feed = new Feed();
                feed.sourceType = cols[0];
                feed.id = cols[1];
                feed.title = cols[2];
                feed.body = cols[3];
                feeds.put(feed.id, feed);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.start();
    }

    /** The address to give the app's server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Feed feed = feeds.get(params.containsKey("feed_id") ? params.get("feed_id") : params.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        if (path.equals("/app/feed/list")) {
            List<Map<String, String>> items = new ArrayList<>();
            for (Feed f : feeds.values()) {
                if (f.sourceType.equals(params.get("source_type"))) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("id", f.id);
                    item.put("title", f.title);
                    item.put("url", base + "/article/" + f.id);
                    items.add(item);
                }
            }
            if (items.isEmpty()) {
                send(exchange, 404, "text/plain", "no source type " + params.get("source_type"));
                return;
            }
            sendData(exchange, items);
        } else if (path.equals("/app/feed/create")) {
            if (isEmpty(params.get("id")) || isEmpty(params.get("url"))) {
                send(exchange, 400, "text/plain", "id and url are needed");
                return;
            }
            // A page that is not the item's own article is no feed: feed_id "0".
            boolean isFeed = feed != null && URI.create(params.get("url")).getPath().equals("/article/" + feed.id);
            data.put("feed_id", isFeed ? feed.id : "0");
            data.put("like_num", isFeed ? String.valueOf(feed.likes) : "0");
            data.put("reply_num", isFeed ? String.valueOf(feed.replies.size()) : "0");
            data.put("is_like", isFeed && feed.liked ? "1" : "0");
            data.put("reply_url", isFeed ? base + "/app/feed/replies?feed_id=" + feed.id : "");
            sendData(exchange, data);
        } else if (path.equals("/app/feed/like") && feed != null) {
            boolean like = !"1".equals(params.get("unlike"));
            if (like != feed.liked) {
                feed.liked = like;
                feed.likes += like ? 1 : -1;
            }
            data.put("like_num", String.valueOf(feed.likes));
            sendData(exchange, data);
        } else if (path.equals("/app/feed/reply") && feed != null) {
            if (isEmpty(params.get("content"))) {
                send(exchange, 400, "text/plain", "content is needed");
                return;
            }
            feed.replies.add(params.get("content"));
            data.put("reply_num", String.valueOf(feed.replies.size()));
            sendData(exchange, data);
        } else if (path.equals("/app/feed/replies") && feed != null) {
            StringBuilder list = new StringBuilder();
            for (String reply : feed.replies) {
                list.append("<li>").append(escape(reply)).append("</li>");
            }
            send(exchange, 200, "text/html", page(feed.title, "<ul>" + list + "</ul>"));
        } else if (path.startsWith("/article/") && feeds.containsKey(path.substring(9))) {
            Feed article = feeds.get(path.substring(9));
            send(exchange, 200, "text/html", page(article.title, "<p>" + escape(article.body) + "</p>"));
        } else {
            send(exchange, 404, "text/plain", "not found: " + path);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static void sendData(HttpExchange exchange, Object data) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", data);
        send(exchange, 200, "application/json", JSON.toJSONString(result));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
