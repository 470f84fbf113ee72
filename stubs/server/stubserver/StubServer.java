/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver) that answers the endpoints the app calls from an in-memory Store seeded
 * from the JSON files in stubs/server/data, and keeps what the app sends. Each part of the app adds
 * its endpoints in its own handler class (see HANDLERS). Run: StubServer [port].
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** The code the app's StringUtils.isResponseOK accepts. */
    public static final String OK = "111111";
    /** One class per part, each with {@code public static void register(StubServer s)}; absent ones are skipped. */
    static final String[] HANDLERS = {"BaseHandler", "ChargeHandler", "ParkShopsHandler", "TaskHandler",
            "DeviceEnergyHandler", "ResidentBagHandler", "QualityPatrolHandler", "GuardAlarmMsgHandler", "StartHandler", "SharedUiHandler"};
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer with an error code and message in the envelope. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Returned by a route to answer with a body of its own instead of the JSON envelope. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        for (String name : HANDLERS) {
            try {
                Class.forName("stubserver." + name).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException absent) {
                // that part has no endpoints yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.base());
    }

    /** The base address the app is pointed at, ending in '/'. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a route for a path such as "user/login.do" (no leading '/'). */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req req = new Req(ex);
            Route route = routes.get(path);
            byte[] file;
            synchronized (store.files) {
                file = path.startsWith("files/") ? store.files.get(path.substring(6)) : null;
            }
            if (route == null && file != null) {
                route = r -> new Raw(BaseHandler.type(path), file);
            }
            if (route == null) {
                status = 404;
                throw new Fail("404", "no such endpoint: " + path);
            }
            Object data = route.handle(req);
            if (data instanceof Raw) {
                type = ((Raw) data).type;
                body = ((Raw) data).body;
            } else {
                envelope.put("code", OK);
                envelope.put("msg", "success");
                envelope.put("data", data);
                body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            envelope.put("code", f.code);
            envelope.put("msg", f.getMessage());
            envelope.put("data", null);
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // A connection is never reused: the app's HttpURLConnection would otherwise pick up one
        // the server has dropped meanwhile and fail the request.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: query and form parameters (first value of each), uploaded files and the raw body. */
    public static class Req {
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            parse(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(type, body, this);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(k, v);
            }
        }

        public String get(String name) {
            return params.get(name);
        }

        /** The parameter, or a Fail with the given message when it is missing or empty. */
        public String need(String name, String msg) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("000001", msg);
            }
            return v;
        }

        public int getInt(String name, int dflt) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
