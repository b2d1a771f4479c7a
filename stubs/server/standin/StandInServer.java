// Stand-in for the app's backend, which can't be had: a small working server (JDK httpserver) that
// tests and the start command run on a free loopback port. It answers POST /api/<name>?token=... with
// the envelope {code, message, data} computed from its own store (standin-data.json).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: returns the reply's data (a JSON value or a string), or throws Refused. */
    public interface Api {
        Object handle(Call call) throws Refused;
    }

    /** A refusal: the envelope carries this code and message and no data ("0003" is kept for login). */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }

        public Refused(String message) {
            this("0002", message);
        }
    }

    /** What an endpoint sees of a request: its name, the posted params and the caller. */
    public static class Call {
        public final String name;
        public final JSONObject params;
        public final JSONObject user;
        public final String token;

        Call(String name, JSONObject params, JSONObject user, String token) {
            this.name = name;
            this.params = params;
            this.user = user;
            this.token = token;
        }

        public String str(String key) {
            Object v = params.get(key);
            return v == null ? null : String.valueOf(v);
        }
    }

    public final Store store = new Store();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, java.util.function.Function<String, String>> pages = new HashMap<>();
    /** Uploaded files by path, served back at the same path. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final HttpServer http;

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountApi.register(this);
        HomeApi.register(this);
        HouseApi.register(this);
        HouseDetailApi.register(this);
        CustomerApi.register(this);
        ApartmentApi.register(this);
        TaskApi.register(this);
    }

    public void on(String name, Api api) {
        apis.put(name, api);
    }

    /** A page opened by GET /api/<name>?EmployeeNum=..., without a token. */
    public void page(String name, java.util.function.Function<String, String> page) {
        pages.put(name, page);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's host setting points at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (ex.getRequestMethod().equals("GET") && pages.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                // a page a link opens in a browser: no token
                String html = pages.get(path.substring(path.lastIndexOf('/') + 1)).apply(query(ex, "EmployeeNum"));
                reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                reply(ex, 200, "application/json; charset=utf-8", answer(path.substring(5), query(ex, "token"), body));
            } else if (ex.getRequestMethod().equals("PUT")) {
                // the photo upload (OSS PutObject, path style: /<bucket>/<key>)
                files.put(path, body);
                // Unlike OSS, whose ETag for a simple upload is the MD5 of the content in hex,
                // this stub tags the body with the hex of its Java array hash.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", store.nextId("req"));
                reply(ex, 200, "text/plain", new byte[0]);
            } else if (files.containsKey(path)) {
                // A stored file is always served as image/jpeg, whatever Content-Type its upload
                // carried, where OSS answers with the type stored at upload.
                reply(ex, 200, "image/jpeg", files.get(path));
            } else {
                // An empty 404, where OSS answers a missing key with an XML NoSuchKey error body.
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] answer(String name, String token, byte[] body) {
        JSONObject env = new JSONObject(true);
        Api api = apis.get(name);
        try {
            if (api == null) throw new Refused("0002", "未知接口: " + name);
            JSONObject user = null;
            if (!name.equals("login")) {
                user = store.userByToken(token);
                if (user == null) throw new Refused("0004", "登录已失效，请重新登录");
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject params = text.isEmpty() || text.equals("null") ? new JSONObject() : JSON.parseObject(text);
            Object data;
            synchronized (store) {
                data = api.handle(new Call(name, params, user, token));
            }
            env.put("code", "0001");
            env.put("message", "成功");
            env.put("data", data == null ? "" : data);
        } catch (Refused r) {
            env.put("code", r.code);
            env.put("message", r.getMessage());
            env.put("data", "");
        }
        return env.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) return kv.substring(i + 1);
        }
        return null;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    /** Runs the stand-in on its own, printing its address, until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StandInServer().start().url());
    }
}
