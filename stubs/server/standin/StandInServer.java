package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own servers (emoji community API, games, offers, image lists, photos),
 * which are not available here. It stores what it is given and serves it back:
 * <ul>
 * <li>{@code PUT /any/path} stores the body with its Content-Type; {@code GET /any/path} serves it
 * (the query is ignored).</li>
 * <li>{@code POST /emoji} takes a multipart upload whose part is named "emoji", stores the file at
 * {@code /emoji/files/<name>} and answers its URL as a JSON string.</li>
 * <li>{@code GET /emoji?continuationToken=N} answers a page of the uploaded emoji URLs, newest first,
 * {@code {"page":[...],"continuationToken":"N+1" or null}}.</li>
 * </ul>
 * Run: {@code java stubs/server/standin/StandInServer.java [port] [page size]}.
 */
public final class StandInServer {

    private final HttpServer server;
    private final int pageSize;
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    private final List<String> uploads = new ArrayList<>();

    public StandInServer(int port, int pageSize) throws IOException {
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (method.equals("POST") && path.equals("/emoji")) {
                upload(exchange, body);
            } else if (method.equals("GET") && path.equals("/emoji")) {
                page(exchange);
            } else if (method.equals("PUT") || method.equals("POST")) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                store(path, body, type == null ? "application/octet-stream" : type);
                send(exchange, 201, "text/plain", new byte[0]);
            } else if (bodies.containsKey(path)) {
                send(exchange, 200, types.get(path), bodies.get(path));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void store(String path, byte[] body, String type) {
        bodies.put(path, body);
        types.put(path, type);
    }

    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("name=\"emoji\"");
        if (start < 0) {
            send(exchange, 400, "text/plain", "no emoji part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int nameAt = text.indexOf("filename=\"", start) + 10;
        String name = text.substring(nameAt, text.indexOf('"', nameAt));
        int dataAt = text.indexOf("\r\n\r\n", start) + 4;
        int end = text.indexOf("\r\n" + boundary, dataAt);
        String path = "/emoji/files/" + name;
        store(path, text.substring(dataAt, end).getBytes(StandardCharsets.ISO_8859_1), "image/png");
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
        synchronized (uploads) {
            uploads.add(0, url);
        }
        send(exchange, 200, "application/json", ("\"" + url + "\"").getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int from = 0;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("continuationToken=")) {
                    from = Integer.parseInt(pair.substring(18)) * pageSize;
                }
            }
        }
        StringBuilder json = new StringBuilder("{\"page\":[");
        boolean more;
        synchronized (uploads) {
            int to = Math.min(uploads.size(), from + pageSize);
            for (int i = from; i < to; i++) {
                json.append(i > from ? "," : "").append('"').append(uploads.get(i)).append('"');
            }
            more = to < uploads.size();
        }
        json.append("],\"continuationToken\":").append(more ? "\"" + (from / pageSize + 1) + "\"" : "null").append('}');
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int pageSize = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        StandInServer server = new StandInServer(port, pageSize).start();
        System.out.println("stand-in server at " + server.url());
    }
}
