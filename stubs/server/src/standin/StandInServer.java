/*
 * Stand-in server (not the product's): it stands in for the servers the app talks to. None of them
 * can be had here: every host named in the code is a placeholder (*.example), so this one plain HTTP
 * server on this machine answers all of them, for the tests and the start command:
 * <ul>
 * <li>the app's API (entity.HttpService, the log token of log.model.LogApiServices): {@link AppApi},
 * answers built from the files in stubs/server/data (see {@link Templates});</li>
 * <li>the log service's posts of log groups (POST /logstores/{store}/shards/lb) and the Logan file
 * upload (POST /logan/upload);</li>
 * <li>the push SDK's GSLB, access point and log servers (/v1/gslb/..., /v1/user/bind, /v1/vendor,
 * /v1/channels, /v1/msg/status, /v1/log/report): the access point it hands out is this server;</li>
 * <li>OSS: PUT /{bucket}/{key} (the SDK's path style for an IP endpoint) keeps the object under
 * target/standin-oss, GET gives it back;</li>
 * <li>files (GET /files/..., e.g. the update download and pictures) and the H5 and policy pages the
 * screens open, plain HTML from data/pages.</li>
 * </ul>
 * Every request is recorded ({@link #requests()}) and appended to target/standin-requests.log.
 * Start it alone: {@code mvn -q test-compile exec:exec@server -Dserver.port=8080}.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    /** One recorded request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        /** The JSON answer the server sent, once sent (null for files and objects). */
        public volatile String response;

        Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + " " + headers + " " + body;
        }
    }

    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    /** The request this handler thread answers (an exchange's attributes are its context's, shared by all). */
    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();
    private static final File WORK = new File("target");

    private static HttpServer server;
    private static ExecutorService executor;
    private static String url;
    private static File dataDir;
    private static Templates data;
    private static AppApi api;

    private StandInServer() {
    }

    /**
     * Starts the server on this machine's loopback address; port 0 takes a free port. Reads the data
     * files again, so a restart begins from them.
     *
     * @return the server's URL, e.g. http://127.0.0.1:8080
     */
    public static synchronized String start(int port, File dataDir) throws IOException {
        stop();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String u = "http://" + s.getAddress().getAddress().getHostAddress() + ":" + s.getAddress().getPort();
        Templates t = new Templates(dataDir, u);
        StandInServer.dataDir = dataDir;
        data = t;
        api = new AppApi(t, u);
        url = u;
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        s.setExecutor(executor);
        s.createContext("/", StandInServer::serve);
        s.start();
        server = s;
        return u;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            url = null;
        }
    }

    /** The running server's URL (no trailing "/"), or null. */
    public static synchronized String url() {
        return url;
    }

    /**
     * Points the app at the running server: the settings that EnvirUtils (msassistant.server), the
     * push SDK (pushsdk.gslb.url, pushsdk.gslb.dev.url, pushsdk.log.url) and the log module's IP lookup
     * (log.ip.url) read. Call it before the app
     * starts.
     */
    public static void pointAppAt() {
        String u = url();
        if (u == null) {
            throw new IllegalStateException("the stand-in server is not started");
        }
        System.setProperty("msassistant.server", u);
        System.setProperty("pushsdk.gslb.url", u);
        System.setProperty("pushsdk.gslb.dev.url", u);
        System.setProperty("pushsdk.log.url", u);
        System.setProperty("log.ip.url", u + "/ip");
    }

    /** The requests received so far, oldest first. */
    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    /** Arguments: [port [data folder]]; defaults 0 (a free port) and stubs/server/data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].isEmpty() ? Integer.parseInt(args[0]) : 0;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/data");
        String u = start(port, folder);
        System.out.println("Stand-in server on " + u + " (data: " + folder.getAbsolutePath() + ")");
        System.out.println("App settings: -Dmsassistant.server=" + u + " -Dpushsdk.gslb.url=" + u
                + " -Dpushsdk.gslb.dev.url=" + u + " -Dpushsdk.log.url=" + u);
        System.out.println("Requests are appended to " + new File(WORK, "standin-requests.log").getAbsolutePath()
                + "; stop with Ctrl-C.");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath();
            byte[] body = read(exchange.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), String.join(", ", e.getValue()));
            }
            String type = headers.getOrDefault("Content-type", "");
            boolean text = body.length == 0 || type.contains("json") || type.startsWith("text") || type.contains("form");
            String bodyText = text ? new String(body, StandardCharsets.UTF_8) : "<" + body.length + " bytes " + type + ">";
            Request request = new Request(method, path, uri.getRawQuery(), headers, bodyText);
            CURRENT.set(request);
            record(request);
            route(exchange, method, decode(path), query(uri.getRawQuery()), body, bodyText);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("status_code", 500);
            error.addProperty("message", "服务器错误：" + e);
            send(exchange, 500, error);
        } finally {
            CURRENT.remove();
            exchange.close();
        }
    }

    private static void route(HttpExchange exchange, String method, String path, Map<String, String> query,
                              byte[] body, String bodyText) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (method.equals("PUT")) {
            putObject(exchange, relative, body);
        } else if (method.equals("GET") && path.equals("/ip")) {
            // the public-IP lookup of the log module's test screen: the caller's address as text
            byte[] ip = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, ip.length);
            exchange.getResponseBody().write(ip);
        } else if (method.equals("POST") && path.matches("/logstores/[^/]+/shards/lb")) {
            exchange.getResponseHeaders().set("x-log-requestid", UUID.randomUUID().toString());
            send(exchange, 200, new JsonObject());
        } else if (method.equals("POST") && path.equals("/logan/upload")) {
            File folder = new File(WORK, "standin-logan");
            folder.mkdirs();
            Files.write(new File(folder, System.currentTimeMillis() + ".log").toPath(), body);
            JsonObject result = new JsonObject();
            result.addProperty("code", 200);
            result.addProperty("success", true);
            result.addProperty("msg", "ok");
            send(exchange, 200, result);
        } else if (path.startsWith("/v1/gslb/") || path.equals("/v1/user/bind") || path.equals("/v1/vendor")
                || path.equals("/v1/channels") || path.equals("/v1/msg/status") || path.equals("/v1/log/report")) {
            push(exchange, path, query);
        } else if (api.handles(method, relative)) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            AppApi.Reply reply = api.handle(method, relative, query, authorization, bodyText, exchange.getRequestHeaders());
            send(exchange, reply.status, reply.body);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            file(exchange, relative);
        } else {
            notFound(exchange, method + " " + path);
        }
    }

    /** The push SDK's servers; answers {"state":0,...} as the SDK reads them. */
    private static void push(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        JsonObject push = data.config.getAsJsonObject("push");
        JsonObject result = new JsonObject();
        result.addProperty("state", 0);
        switch (path) {
            case "/v1/gslb/accesspoint": {
                JsonObject content = new JsonObject();
                JsonArray addrs = new JsonArray();
                JsonObject proxy = new JsonObject();
                proxy.addProperty("proxy", url);
                addrs.add(proxy);
                content.add("addrs", addrs);
                content.addProperty("key", UUID.randomUUID().toString());
                content.addProperty("cip", exchange.getRemoteAddress().getAddress().getHostAddress());
                result.add("content", content);
                break;
            }
            case "/v1/gslb/backupips": {
                // A JSON string: the encrypted list of backup addresses, all of them this server.
                String hostPort = url.substring(url.indexOf("://") + 3);
                JsonArray domains = new JsonArray();
                for (String property : new String[]{"pushsdk.gslb.url", "pushsdk.log.url"}) {
                    JsonObject domain = new JsonObject();
                    domain.addProperty("domain", URI.create(System.getProperty(property, url)).getHost());
                    JsonArray ips = new JsonArray();
                    ips.add(hostPort);
                    domain.add("ips", ips);
                    domains.add(domain);
                }
                JsonObject content = new JsonObject();
                content.add("domains", domains);
                result.add("content", content);
                send(exchange, 200, new com.google.gson.JsonPrimitive(
                        ecb(result.toString(), push.get("backup_ip_key").getAsString())));
                return;
            }
            case "/v1/vendor": {
                // The vendor channel of the phone's ROM when the config offers it, else the default one.
                JsonArray vendors = new JsonArray();
                String rom = query.getOrDefault("romtype", "");
                boolean offered = false;
                for (JsonElement v : push.getAsJsonArray("vendors")) {
                    offered |= v.getAsString().equals(rom);
                }
                vendors.add(offered ? Integer.parseInt(rom) : push.get("default_vendor").getAsInt());
                result.add("content", vendors);
                break;
            }
            case "/v1/channels":
                result.add("content", push.get("channels"));
                break;
            default:
                result.addProperty("message", "ok");
        }
        send(exchange, 200, result);
    }

    private static String ecb(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** OSS PutObject, path style: /{bucket}/{key}. */
    private static void putObject(HttpExchange exchange, String relative, byte[] body) throws IOException {
        int slash = relative.indexOf('/');
        if (slash <= 0 || relative.contains("..")) {
            notFound(exchange, "PUT /" + relative);
            return;
        }
        File file = new File(new File(WORK, "standin-oss"), relative);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        String etag;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
                sb.append(String.format("%02X", b));
            }
            etag = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(200, -1);
    }

    /**
     * GET of a file: an uploaded OSS object (by /bucket/key, or by key alone), data/files/..., or a
     * page from data/pages (path + ".html", a folder's index.html; "/" is the H5 app's page).
     */
    private static void file(HttpExchange exchange, String relative) throws IOException {
        File oss = new File(WORK, "standin-oss");
        List<File> candidates = new ArrayList<>();
        candidates.add(new File(oss, relative));
        File[] buckets = oss.listFiles(File::isDirectory);
        if (buckets != null) {
            for (File bucket : buckets) {
                candidates.add(new File(bucket, relative));
            }
        }
        File pages = new File(dataDir, "pages");
        candidates.add(new File(dataDir, relative.startsWith("files/") ? relative : "files/" + relative));
        candidates.add(new File(pages, relative));
        candidates.add(new File(pages, relative + ".html"));
        candidates.add(new File(pages, relative.isEmpty() ? "index.html" : relative + "/index.html"));
        for (File f : candidates) {
            if (f.isFile() && !relative.contains("..")) {
                String name = f.getName();
                String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                        : name.endsWith(".png") ? "image/png"
                        : name.endsWith(".jpg") ? "image/jpeg"
                        : name.endsWith(".json") ? "application/json; charset=utf-8"
                        : name.endsWith(".mp4") ? "video/mp4"
                        : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/octet-stream";
                byte[] bytes = Files.readAllBytes(f.toPath());
                exchange.getResponseHeaders().set("Content-Type", type);
                if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                return;
            }
        }
        notFound(exchange, "GET /" + relative);
    }

    private static void notFound(HttpExchange exchange, String what) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status_code", 404);
        error.addProperty("message", "替身服务器没有这个接口：" + what);
        send(exchange, 404, error);
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        Request request = CURRENT.get();
        if (request != null) {
            request.response = body.toString();
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static synchronized void record(Request request) {
        REQUESTS.add(request);
        WORK.mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(WORK, "standin-requests.log"), true),
                StandardCharsets.UTF_8)) {
            out.write(request + "\n");
        } catch (IOException e) {
            System.err.println("[stand-in] cannot write the request log: " + e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
