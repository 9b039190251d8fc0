/* Stand-in for the app's cloud HTTP API (ServerApi.HOST): a small in-memory server on 127.0.0.1 (JDK HttpServer). */
package cloudstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class CloudApiServer {
    public interface Route {
        Object handle(Req q) throws Exception;
    }

    /** One request: path {x} values, query, body (JSON, form or multipart fields), lower-case headers, uploaded files. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> query = new HashMap<>(), headers = new HashMap<>(), vars = new HashMap<>();
        public final JSONObject body = new JSONObject();
        public final Map<String, byte[]> files = new HashMap<>();
        /** Uploaded file name per form field. */
        public final Map<String, String> fileNames = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String v = vars.containsKey(name) ? vars.get(name) : query.get(name);
            return v != null ? v : body.getString(name);
        }

        /** The access token: header "access_token" (most calls), else query or body field. */
        public String token() {
            String t = headers.get("access_token");
            if (t == null || t.isEmpty()) {
                t = query.get("access_token");
            }
            return t == null || t.isEmpty() ? body.getString("access_token") : t;
        }

        public State.User user() {
            return State.userForToken(token());
        }
    }

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;

    public static synchronized int start() {
        if (server == null) {
            AccountApi.register();
            DeviceApi.register();
            CloudApiMore.register();
            route("GET", "/files/{name}", q -> State.FILES.get(q.param("name")));
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", CloudApiServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloudstub");
                t.setDaemon(true);
                return t;
            }));
            // started from a daemon thread so its dispatcher thread is a daemon too (no exit hang)
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return server.getAddress().getPort();
    }

    public static String url() {
        return "http://127.0.0.1:" + start();
    }

    public static void reset() {
        State.reset();
    }

    /** True for an idm_token this server issued and has not revoked (the MNSDK stand-in's Login asks this). */
    public static boolean isIssued(String idmToken) {
        return State.issued(idmToken);
    }

    /** A later route for the same method and pattern replaces the earlier one. */
    static synchronized void route(String method, String pathPattern, Route r) {
        ROUTES.put(method + " " + pathPattern, r);
    }

    static JSONObject ok() {
        return err(2000, "ok");
    }

    static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** The matching route with the fewest {x} segments (exact paths win). */
    private static Route find(Req q) {
        String[] p = q.path.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
            String[] mp = e.getKey().split(" ", 2);
            String[] pp = mp[1].split("/");
            if ((!mp[0].equals("*") && !mp[0].equals(q.method)) || pp.length != p.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < p.length && match; i++) {
                if (pp[i].startsWith("{") && pp[i].endsWith("}")) {
                    vars.put(pp[i].substring(1, pp[i].length() - 1), p[i]);
                } else {
                    match = pp[i].equals(p[i]);
                }
            }
            if (match && (best == null || vars.size() < bestVars.size())) {
                best = e.getValue();
                bestVars = vars;
            }
        }
        if (best != null) {
            q.vars.putAll(bestVars);
        }
        return best;
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
            parse(q, ex);
            Route r;
            synchronized (CloudApiServer.class) {
                r = find(q);
            }
            Object res = null;
            if (State.upgradeState == 1 && !q.path.endsWith("/server/status")) {
                status = 503; // while the server is upgraded only its status answers
                res = err(503, "upgrading");
            } else if (r != null) {
                synchronized (State.class) {
                    res = r.handle(q);
                }
            }
            if (res == null) {
                status = 404;
                res = err(404, "not found");
            }
            if (res instanceof byte[]) {
                out = (byte[]) res;
                String t = URLConnection.guessContentTypeFromName(q.path);
                type = t == null ? "application/octet-stream" : t;
            } else {
                out = (res instanceof String ? (String) res : JSON.toJSONString(res, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8); // the app's Gson reads no "$ref"
            }
        } catch (Exception e) {
            status = 500;
            out = JSON.toJSONString(err(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(Req q, HttpExchange ex) throws IOException {
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            q.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        form(ex.getRequestURI().getRawQuery(), q.query);
        byte[] data = readAll(ex.getRequestBody());
        String ct = q.headers.getOrDefault("content-type", "");
        String text = new String(data, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(q, data, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("x-www-form-urlencoded")) {
            Map<String, String> m = new HashMap<>();
            form(text, m);
            q.body.putAll(m);
        } else if (text.startsWith("{")) {
            q.body.putAll(JSON.parseObject(text));
        }
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            into.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts go into body, file parts into files (with their file names). */
    private static void multipart(Req q, byte[] data, String boundary) {
        String s = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            String value = part.substring(h + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                q.files.put(name, bytes);
                q.fileNames.put(name, file);
            } else {
                q.body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }
}
