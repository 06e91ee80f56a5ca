/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine.
 * Each part of the app keeps its endpoints in a class of its own here (LoginApi, TaskApi, ...), which
 * keeps its own data and computes each answer from the request; register() below hands them the server.
 * The app reaches it through its base URL setting (UrlConfig), pointed at baseUrl().
 */
package stubs.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** Answers one request; a String is sent as it is, bytes (a stored file) as they are, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        /** query and form fields */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** the files of a multipart form, by field name */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** headers a handler adds to its answer (e.g. an object store's ETag) */
        public final Map<String, String> responseHeaders = new LinkedHashMap<>();
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with every part's endpoints. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.register();
        backend.server.start();
        return backend;
    }

    private void register() {
        // each part's endpoints, one line a part
        TaskApi.register(this);
        LoginApi.register(this);
        DeviceApi.register(this);
        BmwBenzApi.register(this);
        CoreApi.register(this);
        ReportApi.register(this);
        UploadApi.register(this);
        DiscernApi.register(this);
        InspectionApi.register(this);
    }

    /**
     * An endpoint, by the end of the request's path ("/login/login" answers ".../api/login/login"); a path
     * ending in "/" is a folder, and answers every path under it ("/paipic/" answers "/paipic/a.jpg").
     */
    public BackendServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Handler find(String path) {
        Handler best = routes.get(path);
        int bestLength = 0;
        if (best != null) {
            return best;
        }
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            boolean under = e.getKey().endsWith("/") && path.contains(e.getKey());
            if ((path.endsWith(e.getKey()) || under) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseFields(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseFields(request.bodyText(), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseParts(body, type.substring(type.indexOf("boundary=") + 9), request);
        }
        int status = 200;
        byte[] answer;
        Handler handler = find(request.path);
        try {
            if (handler == null) {
                status = 404;
                answer = ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result = handler.handle(request);
                answer = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        boolean page = answer.length > 5 && new String(answer, 0, 6, StandardCharsets.UTF_8).equals("<html>");
        exchange.getResponseHeaders().add("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        request.responseHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
        }
    }

    private static void parseFields(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A multipart form's parts: a part with a filename into files, any other into params. */
    private static void parseParts(byte[] body, String boundary, Request into) {
        // ISO-8859-1 keeps each byte as one char, so a file's bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("(\r\n)?--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            byte[] content = part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(2) != null) {
                into.files.put(name.group(1), content);
            } else {
                into.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + backend.baseUrl());
    }
}
