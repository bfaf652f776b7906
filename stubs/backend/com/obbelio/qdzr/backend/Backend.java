package com.obbelio.qdzr.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend replacement for the app's servers (they cannot be had here): a small HTTP server on 127.0.0.1 that answers
 * every placeholder host by path, keeps what the app posts in memory and computes each answer from the request and its
 * own data. {@link #start()} also points the app at it: Java's http proxy properties send every plain http request to
 * it, and https URLs are opened as http so that they take the same way. Areas register their paths in {@link #AREAS}.
 */
public class Backend {

    /** One endpoint: gets the request, returns the answer (a Map/List/String for JSON, a byte[] for a file). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend current;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every request served, newest last ("METHOD path?query"), for tests. */
    public final List<String> log = new ArrayList<>();
    /** In-memory tables by name; each area keeps its rows here. */
    public final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    /** Uploaded and generated files by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /** An area of the backend (users, vehicles, ...): registers its paths. */
    public interface Area {
        void register(Backend backend);
    }

    /** The areas, each in its own file. */
    static final Area[] AREAS = {
            new HomeApi(),
            new FuelCardApi(),
            new UserApi(),
            new CityApi(),
    };

    /** Starts a new backend with empty data and points the app's http traffic at it. */
    public static synchronized Backend start() throws IOException {
        if (current != null) {
            current.server.stop(0);
        }
        current = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(current.port()));
        System.setProperty("http.nonProxyHosts", "");
        if (System.getProperty("qdzr.httpsAsHttp") == null) {
            System.setProperty("qdzr.httpsAsHttp", "1");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                }
            });
        }
        return current;
    }

    public static Backend current() {
        return current;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** The first row of a table whose field equals the value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.toString().equals(String.valueOf(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    /** Reads a data file of the backend (stubs/backend/data) as JSON into Maps and Lists. */
    public static Object data(String name) {
        try {
            File file = new File(System.getProperty("qdzr.backendData", "stubs/backend/data"), name);
            return GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException("backend data " + name, e);
        }
    }

    /** The app's envelope: Success, Data, AllMessages. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Success", true);
        map.put("Data", data);
        map.put("AllMessages", "");
        return map;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Success", false);
        map.put("Data", null);
        map.put("AllMessages", message);
        return map;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.toLowerCase();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            synchronized (log) {
                log.add(request.method + " " + request.path + (request.rawQuery.isEmpty() ? "" : "?" + request.rawQuery));
            }
            Handler handler = routes.get(normalize(request.path));
            byte[] file = files.get(request.path);
            if (handler == null && file != null) {
                out = file;
                type = request.path.endsWith(".pdf") ? "application/pdf" : request.path.endsWith(".html") ? "text/html; charset=utf-8" : "image/jpeg";
            } else if (handler == null) {
                status = 404;
                out = ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                Object answer = handler.handle(request);
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else if (answer instanceof Page) {
                    out = ((Page) answer).html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** An HTML page answer (WebView pages). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** A request: path, query and form (or JSON / multipart) body; parameter names are matched without case. */
    public static class Request {
        public final String method;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] body;
        public final String contentType;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String q = exchange.getRequestURI().getRawQuery();
            rawQuery = q == null ? "" : new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey(), h.getValue().get(0));
            }
            contentType = headers.getOrDefault("Content-Type", "");
            body = readAll(exchange.getRequestBody());
            parse(rawQuery);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String text) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.put(key, decode(eq < 0 ? "" : pair.substring(eq + 1)));
            }
        }

        /** Percent-decodes a value, twice where the app encoded it before sending it (plates, names). */
        public static String decode(String value) {
            String v = value;
            for (int i = 0; i < 2 && (i == 0 || v.matches(".*%[0-9A-Fa-f]{2}.*")); i++) {
                try {
                    v = java.net.URLDecoder.decode(v, "UTF-8");
                } catch (Exception e) {
                    break;
                }
            }
            return v;
        }

        /** A parameter from the query or the form, "" when absent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body as Maps and Lists. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            Map<String, Object> map = GSON.fromJson(text(), Map.class);
            return map == null ? new LinkedHashMap<>() : map;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
