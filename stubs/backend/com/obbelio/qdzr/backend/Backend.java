package com.obbelio.qdzr.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
 * Backend replacement for the app's servers (they cannot be had here): a small HTTP/1.1 server on 127.0.0.1 that answers
 * every placeholder host by path, keeps what the app posts in memory and computes each answer from the request and its
 * own data. {@link #start()} also points the app at it: Java's http proxy properties send every plain http request to
 * it, and https URLs are opened as http so that they take the same way. The request line is read as Android's client
 * would have sent it: Java's client leaves spaces and non-ASCII text in the URL unencoded, which Android's encodes.
 * Areas register their paths in {@link #AREAS}.
 */
public class Backend {

    /** One endpoint: gets the request, returns the answer (a Map/List/String for JSON, a byte[] for a file). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend current;

    private final ServerSocket server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Every request served, newest last ("METHOD path?query"), for tests. */
    public final List<String> log = new ArrayList<>();
    /** In-memory tables by name; each area keeps its rows here. */
    public final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    /** Uploaded and generated files by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Backend() throws IOException {
        for (Area area : AREAS) {
            area.register(this);
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** An area of the backend (users, vehicles, ...): registers its paths. */
    public interface Area {
        void register(Backend backend);
    }

    /** The areas, each in its own file. */
    static final Area[] AREAS = {
            new HomeApi(),
            new FuelCardApi(),
            new PayCenterApi(),
            new TicketApi(),
            new LicenseApi(),
            new UploadApi(),
            new UserApi(),
            new MessageApi(),
            new SuggestApi(),
            new SafeApi(),
            new CityApi(),
            new VehicleApi(),
            new ViolationApi(),
            new ViolationOrderApi(),
            new MaintainApi(),
            new DataCenterApi(),
            new SellerApi(),
            new CarServerApi(),
            new PlacesApi(),
            new EmergencyApi(),
    };

    /** Starts a new backend with empty data and points the app's http traffic at it. */
    public static synchronized Backend start() throws IOException {
        if (current != null) {
            current.server.close();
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
        return server.getLocalPort();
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

    /** The rows of a table whose field equals the value. */
    public List<Map<String, Object>> rows(String table, String field, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value.equals(row.get(field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Now, in the app's date format. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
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
        return path.replaceFirst("^/+", "").toLowerCase();
    }

    /** Serves one request a connection, so that no client keeps a connection to an earlier test's backend. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            Request request = Request.read(new BufferedInputStream(s.getInputStream()));
            if (request != null) {
                answer(request, s.getOutputStream());
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void answer(Request request, OutputStream os) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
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
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        os.write(out);
        os.flush();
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

        /** Reads a request, or null when the connection ends first. */
        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            return line == null || line.isEmpty() ? null : new Request(line, in);
        }

        private Request(String line, InputStream in) throws IOException {
            // "METHOD target HTTP/1.1"; the target may hold spaces that the client did not encode.
            method = line.substring(0, line.indexOf(' '));
            String target = line.substring(method.length() + 1, line.lastIndexOf(' '));
            int host = target.indexOf("://");
            if (host >= 0) {
                int slash = target.indexOf('/', host + 3);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            path = q < 0 ? target : target.substring(0, q);
            rawQuery = q < 0 ? "" : target.substring(q + 1);
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            contentType = headers.getOrDefault("Content-Type", "");
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    chunks.write(readFully(in, size));
                }
                readLine(in);
                body = chunks.toByteArray();
            } else {
                body = readFully(in, Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            }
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

        /** A line of the request head as UTF-8 (the client's raw bytes), without its end; null at the stream's end. */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != '\n'; ) {
                if (b < 0) {
                    return line.size() == 0 ? null : line.toString("UTF-8");
                }
                if (b != '\r') {
                    line.write(b);
                }
            }
            return line.toString("UTF-8");
        }

        private static byte[] readFully(InputStream in, int length) throws IOException {
            byte[] data = new byte[length];
            for (int off = 0, n; off < length; off += n) {
                if ((n = in.read(data, off, length - off)) < 0) {
                    throw new IOException("request body cut short");
                }
            }
            return data;
        }
    }
}
