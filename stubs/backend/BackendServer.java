/*
 * Stands in for the app's backend (the API behind api2/UserApi, api2/CommonApi, api2/AccountApi
 * and api/service/CardApiService) and, as later endpoints are added, for the PDD open platform
 * and the payment channel. A small HTTP server (JDK com.sun.net.httpserver, Gson) on 127.0.0.1
 * that does their work for real and keeps everything in memory (see Store).
 *
 * Start it alone:  java -cp <classes>:gson-2.8.6.jar backend.BackendServer --port 18080
 * (the default port is 18080; the app reaches it through the system property
 * journeythrough.baseUrl = http://127.0.0.1:18080/). Tests start it in-process with
 * BackendServer.start(0) and read port(), lastSmsCode(phone, type), store().
 *
 * Seed data (Store): user phone 13800000000, login password 123456, payment password 666666,
 * invitation code 13800000000 (the app's invitation code, cdkey, is the inviting user's phone).
 *
 * Wire format, as the app's code sends and reads it:
 * - Every answer is a JsonResult: {"verify":{"sign":"success"|...,"desc":"..."},"data":...}.
 *   "success" is success; "error" is a refused request whose desc the app shows; "tokenFail"
 *   and "userFail" make the app log out (PublicFunction.handleAuthFailure).
 * - Requests without the NO_COMMON_PARAMS header carry userId, token, factor, threshold and
 *   requestVer (api/CommonParamsInterceptor, AppConfig.createSignParams): in the query of a GET,
 *   in the form of a POST. They are accepted; the token is checked where a logged-in user is
 *   needed. threshold (AppConfig.buildSign) is made with utils.RsaEncryptor and not checked.
 * - POST forms are application/x-www-form-urlencoded; uploads are multipart/form-data.
 * - SMS codes are written to this server's log (java.util.logging, logger "backend") in place
 *   of being sent.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    /** One endpoint's work: gives the answer (a JsonResult map, or a Raw for files). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the handlers see it: path variables, parameters, uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        /** The server's address as the client reached it, e.g. "http://127.0.0.1:18080/". */
        public final String base;
        public final Map<String, String> vars = new HashMap<>();
        /** Query, form fields and multipart text parts together. */
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();
        /** The logged-in user, set for routes that need one. */
        public Store.User user;

        Request(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        public String var(String name) {
            return vars.get(name);
        }

        /** The parameter, or "" when it is absent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A multipart file part. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An answer that is not JSON (a stored picture). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final boolean needsLogin;
        final Handler handler;

        Route(String method, String pattern, boolean needsLogin, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.needsLogin = needsLogin;
            this.handler = handler;
        }

        /** Fills vars and returns true when the path fits; "{x}" takes one segment, "{*x}" the rest. */
        boolean match(String[] path, Map<String, String> vars) {
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{*")) {
                    if (i >= path.length) {
                        return false;
                    }
                    vars.put(s.substring(2, s.length() - 1), String.join("/", Arrays.copyOfRange(path, i, path.length)));
                    return true;
                }
                if (i >= path.length) {
                    return false;
                }
                if (s.startsWith("{")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            return segments.length == path.length;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final List<Route> routes = new ArrayList<>();
    private final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer() {
        TeamEndpoints.register(this); // before CommonEndpoints: param/upgradeAgentParamName is not a param/{param}
        CommonEndpoints.register(this);
        UserEndpoints.register(this);
        AccountEndpoints.register(this);
        PddEndpoints.register(this);
        InfoEndpoints.register(this);
        WalletEndpoints.register(this);
        CardEndpoints.register(this);
        PlanEndpoints.register(this);
        ShareEndpoints.register(this);
    }

    // ---- programmatic API ----

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.start();
        Store.LOG.info("Backend replacement listening on " + backend.baseUrl());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address for journeythrough.baseUrl, e.g. "http://127.0.0.1:18080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The payment channel declines charges and payouts unless this is set to true. */
    public void setPaymentAccepts(boolean accepts) {
        store.setPaymentAccepts(accepts);
    }

    /** The code last sent to this phone for this type and not yet used, or null. */
    public String lastSmsCode(String phone, String type) {
        return store.lastSmsCode(phone, type);
    }

    /** See Store.setCredentialEncoder: how the app's RsaEncryptor.encrypt turns a plain password. */
    public void setCredentialEncoder(Function<String, String> encoder) {
        store.setCredentialEncoder(encoder);
    }

    /** Offers a newer app version to the update check; forced makes it an immediate update. */
    public void publishVersion(int versionCode, String versionName, String memo, String updateUrl, boolean forced) {
        store.publishVersion(versionCode, versionName, memo, updateUrl, forced);
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else {
                System.err.println("usage: backend.BackendServer [--port N]");
                System.exit(2);
            }
        }
        BackendServer backend = start(port);
        System.out.println("Backend replacement on " + backend.baseUrl()
                + " (seed user " + Store.SEED_PHONE + ", password " + Store.SEED_PASSWORD
                + ", invitation code " + Store.SEED_PHONE + ")");
    }

    // ---- route table ----

    /** Adds an endpoint; pattern is the Retrofit path, e.g. "code/sendCode/{phone}/{type}". */
    public void route(String method, String pattern, boolean needsLogin, Handler handler) {
        routes.add(new Route(method, pattern, needsLogin, handler));
    }

    // ---- answers ----

    public static Map<String, Object> answer(String sign, String desc, Object data) {
        Map<String, Object> verify = new LinkedHashMap<>();
        verify.put("sign", sign);
        verify.put("desc", desc);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("verify", verify);
        result.put("data", data);
        return result;
    }

    public static Map<String, Object> success(String desc, Object data) {
        return answer("success", desc, data);
    }

    public static Map<String, Object> error(String desc) {
        return answer("error", desc, null);
    }

    /** One page of rows as PageInfo reads it: total and rows; pages count from 1. */
    static Map<String, Object> page(List<?> rows, long pageNum, long pageSize) {
        int from = (int) Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = (int) Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", rows.size());
        page.put("rows", new ArrayList<>(rows.subList(from, to)));
        return page;
    }

    /** Null unless the user has a payment password and the request carries it (payPwd). */
    static Object checkPayPassword(Request r) {
        if (r.user.payPassword == null) {
            return error("请先设置交易密码");
        }
        if (!r.param("payPwd").equals(r.user.payPassword)) {
            return error("交易密码错误");
        }
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            String[] path = split(rawPath);
            for (int i = 0; i < path.length; i++) {
                path[i] = decode(path[i].replace("+", "%2B"));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(method, String.join("/", path),
                    "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
            Route route = null;
            for (Route r : routes) {
                request.vars.clear();
                if (r.method.equals(method) && r.match(path, request.vars)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                Store.LOG.info(method + " " + rawPath + " -> no such endpoint");
                send(exchange, 404, "application/json;charset=UTF-8",
                        GSON.toJson(error("no such endpoint: " + method + " " + rawPath)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            readParams(exchange, request);
            Store.LOG.fine(method + " " + rawPath + " " + request.params.keySet());
            Object result = route.needsLogin ? checkLogin(request) : null;
            if (result == null) {
                result = route.handler.handle(request);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                send(exchange, raw.status, raw.contentType, raw.bytes);
            } else {
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Store.LOG.log(Level.WARNING, "request failed", e);
            send(exchange, 500, "application/json;charset=UTF-8",
                    GSON.toJson(error("server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Sets request.user from the common params userId and token, or gives the refusal. */
    private Object checkLogin(Request request) {
        Store.User user = store.userById(request.param("userId"));
        if (user == null) {
            return answer("userFail", "用户不存在，请重新登录", null);
        }
        if (request.param("token").isEmpty() || !request.param("token").equals(user.token)) {
            return answer("tokenFail", "登录已失效，请重新登录", null);
        }
        request.user = user;
        return null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void readParams(HttpExchange exchange, Request request) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null) {
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String lower = contentType.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (lower.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                parseMultipart(body, m.group(1), request);
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    /** URL-decodes; a value that is not well-formed stays as it came. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
        Pattern fileNamePattern = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : new String(body, start, split - start, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String header = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (header.equals("content-disposition")) {
                    Matcher m = namePattern.matcher(value);
                    name = m.find() ? m.group(1) : null;
                    m = fileNamePattern.matcher(value);
                    fileName = m.find() ? m.group(1) : null;
                } else if (header.equals("content-type")) {
                    partType = value;
                }
            }
            byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
            if (name != null) {
                if (fileName != null) {
                    request.files.put(name, new Part(fileName, partType, content));
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** "/a/b/" and "a/b" both give [a, b]. */
    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
