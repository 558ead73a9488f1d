// Stand-in for the wink server (the real one cannot be had): a small HTTP server on the JDK's
// com.sun.net.httpserver that lists, pages and serves the winks, brands, categories, files and
// upgrade answer kept in a data folder (layout: stubs/server/data/README.md).
package winkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class WinkServer {
    private static final int PAGE = 32;

    record Wink(String id, String name, int brand, int category) {}
    record Group(int id, String name, String title, String description, String thumb) {}

    private final File dataDir;
    private final List<Wink> winks = new ArrayList<>();
    private final List<Group> brands, categories;
    private volatile String[] upgrade; // versionCode, version, path, description
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "wink-server");
        t.setDaemon(true);
        return t;
    });

    private WinkServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        for (String[] f : readTsv("winks.tsv", 4)) {
            winks.add(new Wink(f[0], f[1], Integer.parseInt(f[2].trim()), Integer.parseInt(f[3].trim())));
        }
        brands = readGroups("brands.tsv");
        categories = readGroups("categories.tsv");
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(new File(dataDir, "upgrade.properties").toPath())) {
            p.load(r);
        }
        Integer.parseInt(p.getProperty("versionCode", "0").trim()); // fail early on a bad number
        upgrade = new String[] {p.getProperty("versionCode", "0").trim(), p.getProperty("version", ""),
                p.getProperty("path", ""), p.getProperty("description", "")};
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 serving dataDir; port 0 picks a free port. */
    public static WinkServer start(File dataDir, int port) throws IOException {
        return new WinkServer(dataDir, port);
    }

    /** "http://localhost:port/". */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Replaces the answer of GET /upgrade (the values read from upgrade.properties). */
    public void setUpgrade(int versionCode, String version, String path, String description) {
        upgrade = new String[] {String.valueOf(versionCode), version, path, description};
    }

    private List<String[]> readTsv(String name, int columns) throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f.length != columns) throw new IOException(name + ":" + (i + 1) + ": expected " + columns + " columns");
            rows.add(f);
        }
        return rows;
    }

    private List<Group> readGroups(String name) throws IOException {
        List<Group> list = new ArrayList<>();
        for (String[] f : readTsv(name, 5)) list.add(new Group(Integer.parseInt(f[0].trim()), f[1], f[2], f[3], f[4]));
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", bytes("method not allowed\n"));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "localhost:" + http.getAddress().getPort() : host) + "/";
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Function<Group, String> group = g -> "{\"id\":" + g.id() + ",\"name\":" + str(g.name()) + ",\"title\":"
                    + str(g.title()) + ",\"description\":" + str(g.description()) + ",\"url\":" + str(base + "thumbs/" + g.thumb()) + "}";
            if (path.equals("/winks")) {
                int brand = num(q, "brand"), category = num(q, "category");
                List<Wink> found = winks.stream().filter(w -> (brand <= 0 || w.brand() == brand)
                        && (category <= 0 || w.category() == category)).collect(Collectors.toList());
                sendJson(ex, page(found, num(q, "offset"), w -> "{\"id\":" + str(w.id()) + ",\"name\":" + str(w.name())
                        + ",\"uri\":" + str(base + w.id()) + ",\"path\":" + str(base + "thumbs/" + w.id() + ".png")
                        + ",\"size\":" + new File(new File(dataDir, "winks"), w.id()).length() + "}"));
            } else if (path.equals("/brands")) {
                sendJson(ex, page(brands, num(q, "offset"), group));
            } else if (path.equals("/categories")) {
                sendJson(ex, page(categories, num(q, "offset"), group));
            } else if (path.equals("/upgrade")) {
                String[] u = upgrade;
                String p = u[2] != null && u[2].startsWith("/") ? base + u[2].substring(1) : u[2];
                sendJson(ex, "{\"versionCode\":" + Integer.parseInt(u[0]) + ",\"version\":" + str(u[1])
                        + ",\"path\":" + str(p) + ",\"description\":" + str(u[3]) + "}");
            } else if (path.startsWith("/thumbs/")) {
                sendFile(ex, "thumbs", path.substring(8), "image/png");
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                sendFile(ex, "files", name, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
            } else {
                sendFile(ex, "winks", path.substring(1), "application/octet-stream");
            }
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain", bytes("bad number: " + e.getMessage() + "\n"));
        } finally {
            ex.close();
        }
    }

    /** A query parameter as an int: missing or empty = 0, negative offsets count as 0. */
    private static int num(Map<String, String> q, String key) {
        String v = q.get(key);
        int n = v == null || v.isBlank() ? 0 : Integer.parseInt(v.trim());
        return key.equals("offset") ? Math.max(0, n) : n;
    }

    private static <T> String page(List<T> list, int offset, Function<T, String> json) {
        return list.stream().skip(offset).limit(PAGE).map(json).collect(Collectors.joining(",", "[", "]"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON string literal. */
    static String str(String s) {
        if (s == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", bytes(json));
    }

    /** Serves dataDir/dir/name; a name that is empty or holds "/", "\" or ".." gives 404. */
    private void sendFile(HttpExchange ex, String dir, String name, String type) throws IOException {
        File f = new File(new File(dataDir, dir), name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", bytes("not found\n"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : f.length());
        if (head) return;
        try (InputStream in = new FileInputStream(f); OutputStream out = ex.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (head) return;
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** java winkserver.WinkServer [port] [dataDir] — defaults 8080 and stubs/server/data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        WinkServer server = start(dir, port);
        System.out.println("Wink server stand-in at " + server.url() + " (127.0.0.1), data " + dir.getAbsolutePath());
    }
}
