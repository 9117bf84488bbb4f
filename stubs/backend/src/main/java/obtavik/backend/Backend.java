// The stand-in for the app's backend, which can't be had here: the server (its parts are the *Routes).
package obtavik.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's backend, which can't be had here: a small working server on this machine
 * that serves the paths of obtavik.com.network.ApiService. The brand configuration comes from the
 * data file backend/brand.json; api keys are issued on app init and checked on app start, and what
 * the app sends is kept for as long as the server runs.
 * <p>
 * Start: {@code mvn -q test-compile exec:exec@backend} (port 8080, or the first argument); the app
 * finds it through the system property {@value #DEPLOYMENT_URL_PROPERTY}.
 */
public class Backend {

    /** Read by BrandHelper.getDeploymentUrl(). */
    public static final String DEPLOYMENT_URL_PROPERTY = "obtavik.deploymentUrl";

    /** The error code of a request with an unknown brand or api key. */
    static final int CODE_NOT_ALLOWED = 1;

    /**
     * A part of the backend, in a class of its own: answers the requests of its paths, and null
     * for any other.
     */
    interface Routes {
        Answer route(Backend _backend, Request _request);
    }

    /** The timeline's part, which a UGC upload tells of the containers it changes. */
    final ContentRoutes content = new ContentRoutes();

    /** The parts beside the app start's, asked in this order. */
    private final List<Routes> routes = new ArrayList<>(Arrays.asList(new FeedbackRoutes(), new AudioRoutes(),
            new ShoutsRoutes(), content, new UgcRoutes(), new UserRoutes()));

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> apiKeys = new HashSet<>();

    public Backend(int _port) throws IOException {
        data = readData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), _port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] _args) throws IOException {
        Backend backend = new Backend(_args.length > 0 ? Integer.parseInt(_args[0]) : 8080);
        backend.start();
        System.out.println("backend at " + backend.getUrl());
    }

    /**
     * Starts the server and points the app at it.
     */
    public Backend start() {
        server.start();
        System.setProperty(DEPLOYMENT_URL_PROPERTY, getUrl());
        System.setProperty(AudioRoutes.RMS_URL_PROPERTY, getUrl() + "rms/");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The brand configuration the server answers from; a test may change it. */
    public JsonObject getData() {
        return data;
    }

    private static JsonObject readData() throws IOException {
        return readJson("/backend/brand.json").getAsJsonObject();
    }

    /** A data file of the backend's resources. */
    static JsonElement readJson(String _resource) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream(_resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    // Routing -------------------------------------------------------------------------------------

    private void handle(HttpExchange _exchange) throws IOException {
        Request request = new Request(_exchange);
        if (request.path.startsWith("/pages/")) {
            servePage(_exchange, request.path.substring("/pages/".length()));
            return;
        }
        Answer answer;
        try {
            answer = route(request);
        } catch (RuntimeException e) {
            answer = error(400, 0, String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            answer = error(404, 0, "no such path: " + request.path);
        }
        byte[] body;
        if (answer.body instanceof byte[]) {
            // A stored file (a posted photo or recording, a profile picture), sent as it is.
            body = (byte[]) answer.body;
            _exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = gson.toJson(answer.body).replace("{baseUrl}", getUrl()).getBytes(StandardCharsets.UTF_8);
            _exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        _exchange.sendResponseHeaders(answer.status, body.length);
        try (OutputStream out = _exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The brand's web pages (backend/pages/), as HTML.
     */
    private void servePage(HttpExchange _exchange, String _name) throws IOException {
        byte[] page;
        try (InputStream in = Backend.class.getResourceAsStream("/backend/pages/" + _name.replace("/", ""))) {
            page = in == null ? null : in.readAllBytes();
        }
        int status = page == null ? 404 : 200;
        if (page == null) {
            page = "<html><body>no such page</body></html>".getBytes(StandardCharsets.UTF_8);
        }
        _exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        _exchange.sendResponseHeaders(status, page.length);
        try (OutputStream out = _exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private Answer route(Request _request) {
        switch (_request.method + " " + _request.path) {
            case "POST /app/init":
                return appInit(_request.json());
            case "POST /app/start":
                return appStart(_request.json());
            case "GET /shouts/configuration":
                return brandChecked(_request.query.get("brandKey"), shoutsConfiguration());
            case "GET /shouts/featured":
                return brandChecked(_request.query.get("brandKey"), featuredShouts(_request.query.get("shoutId")));
            case "GET /container/system":
                return apiKeyChecked(_request.query.get("apiKey"), systemContainer());
            case "POST /user/check":
                return brandChecked(_request.query.get("brandKey"), userCheck(_request.json()));
            case "POST /ugc/list":
                return ugcList(_request.json());
            default:
                if (_request.method.equals("GET") && _request.path.startsWith("/crosspromotion/")) {
                    return crosspromotion(_request.path.substring("/crosspromotion/".length()));
                }
                for (Routes part : routes) {
                    Answer answer = part.route(this, _request);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    // App init / start ----------------------------------------------------------------------------

    private Answer appInit(JsonObject _request) {
        if (!brandKey().equals(string(_request, "brandKey"))) {
            return error(403, CODE_NOT_ALLOWED, "unknown brand key");
        }
        String apiKey = UUID.randomUUID().toString();
        apiKeys.add(apiKey);
        return appStartAnswer(apiKey);
    }

    private Answer appStart(JsonObject _request) {
        String apiKey = string(_request, "apiKey");
        if (!apiKeys.contains(apiKey)) {
            return error(401, CODE_NOT_ALLOWED, "unknown api key");
        }
        return appStartAnswer(apiKey);
    }

    /**
     * The brand's configuration blocks as they stand in the data file, with the api key.
     */
    private Answer appStartAnswer(String _apiKey) {
        JsonObject response = data.getAsJsonObject("appConfiguration").deepCopy();
        JsonObject appstart = new JsonObject();
        appstart.addProperty("apiKey", _apiKey);
        appstart.addProperty("cleanAppCache", false);
        response.add("appstart", appstart);
        JsonObject body = dated();
        body.add("response", response);
        return new Answer(200, body);
    }

    // Shouts, system containers, cross-promotion ---------------------------------------------------

    private JsonObject shoutsConfiguration() {
        JsonObject body = dated();
        body.add("shoutsId", data.get("shoutsId"));
        return body;
    }

    private JsonObject featuredShouts(String _shoutId) {
        JsonArray shouts = new JsonArray();
        for (JsonElement shout : data.getAsJsonArray("featuredShouts")) {
            if (string(shout.getAsJsonObject(), "shoutId").equals(_shoutId)) {
                shouts.add(shout);
            }
        }
        JsonObject body = dated();
        body.add("shouts", shouts);
        return body;
    }

    private JsonObject systemContainer() {
        JsonObject body = dated();
        body.add("containers", data.get("systemContainers"));
        return body;
    }

    private Answer crosspromotion(String _name) {
        JsonElement list = data.getAsJsonObject("crosspromotion").get(_name);
        return list == null ? null : new Answer(200, list);
    }

    // Users ---------------------------------------------------------------------------------------

    /** Registered users by user name. */
    final Map<String, JsonObject> users = new HashMap<>();

    /**
     * A registration may go on when the user name and the e-mail are free (else codes 10 and 11)
     * and the password has 6 characters or more (code 12).
     */
    Object userCheck(JsonObject _request) {
        JsonArray codes = new JsonArray();
        String username = string(_request, "username");
        String email = string(_request, "email");
        if (users.containsKey(username)) {
            codes.add(UserRoutes.CODE_USERNAME_TAKEN);
        }
        for (JsonObject user : users.values()) {
            if (string(user, "email").equalsIgnoreCase(email)) {
                codes.add(UserRoutes.CODE_EMAIL_TAKEN);
                break;
            }
        }
        if (string(_request, "password").length() < 6) {
            codes.add(UserRoutes.CODE_PASSWORD_TOO_SHORT);
        }
        return codes.size() == 0 ? dated() : errorBody(400, codes, "registration not possible");
    }

    // UGC -----------------------------------------------------------------------------------------

    /**
     * The UGC objects of a task that the app does not hold yet, newest first; limit 0 means all.
     * Of those it holds: updated, the ones whose "updated" date is after the app's "since";
     * deleted, the ones that are gone (their id only).
     */
    private Answer ugcList(JsonObject _request) {
        if (!apiKeys.contains(string(_request, "apiKey"))) {
            return error(401, CODE_NOT_ALLOWED, "unknown api key");
        }
        int taskId = _request.get("ugcTaskId").getAsInt();
        Set<Integer> known = new HashSet<>();
        if (_request.has("currentIds")) {
            for (JsonElement id : _request.getAsJsonArray("currentIds")) {
                known.add(id.getAsInt());
            }
        }
        int limit = _request.has("limit") ? _request.get("limit").getAsInt() : 0;
        String since = string(_request, "since");
        JsonArray created = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray deleted = new JsonArray();
        boolean endOfList = true;
        JsonArray objects = data.getAsJsonArray("ugcObjects");
        Set<Integer> gone = new HashSet<>(known);
        for (JsonElement object : objects) {
            gone.remove(object.getAsJsonObject().get("id").getAsInt());
        }
        for (int id : gone) {
            JsonObject object = new JsonObject();
            object.addProperty("id", id);
            deleted.add(object);
        }
        for (int i = objects.size() - 1; i >= 0; i--) {
            JsonObject object = objects.get(i).getAsJsonObject();
            if (object.getAsJsonObject("ugcTask").get("id").getAsInt() != taskId) {
                continue;
            }
            if (known.contains(object.get("id").getAsInt())) {
                if (string(object, "updated").compareTo(since) > 0) {
                    updated.add(object);
                }
                continue;
            }
            if (limit > 0 && created.size() == limit) {
                endOfList = false;
                break;
            }
            created.add(object);
        }
        JsonObject lists = new JsonObject();
        lists.add("CREATED", created);
        lists.add("UPDATED", updated);
        lists.add("DELETED", deleted);
        JsonObject response = new JsonObject();
        response.add("ugcObjects", lists);
        JsonObject body = dated();
        body.addProperty("endOfList", endOfList);
        body.add("response", response);
        return new Answer(200, body);
    }

    // Helpers -------------------------------------------------------------------------------------

    private String brandKey() {
        return data.get("brandKey").getAsString();
    }

    Answer brandChecked(String _brandKey, Object _body) {
        if (!brandKey().equals(_brandKey)) {
            return error(403, CODE_NOT_ALLOWED, "unknown brand key");
        }
        return _body instanceof Answer ? (Answer) _body : new Answer(200, _body);
    }

    boolean isBrandKey(String _brandKey) {
        return brandKey().equals(_brandKey);
    }

    boolean isApiKey(String _apiKey) {
        return apiKeys.contains(_apiKey);
    }

    Answer apiKeyChecked(String _apiKey, Object _body) {
        if (!apiKeys.contains(_apiKey)) {
            return error(401, CODE_NOT_ALLOWED, "unknown api key");
        }
        return _body instanceof Answer ? (Answer) _body : new Answer(200, _body);
    }

    /** A body with the server date, which the app sends back as "since". */
    JsonObject dated() {
        JsonObject body = new JsonObject();
        body.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        return body;
    }

    Answer error(int _status, int _code, String _message) {
        JsonArray codes = new JsonArray();
        codes.add(_code);
        return errorBody(_status, codes, _message);
    }

    /** The error body the app reads as its ResponseError. */
    Answer errorBody(int _status, JsonArray _codes, String _message) {
        JsonObject body = new JsonObject();
        body.add("code", _codes);
        body.addProperty("message", _message);
        return new Answer(_status, body);
    }

    static String string(JsonObject _object, String _key) {
        JsonElement value = _object.get(_key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static final class Answer {
        final int status;
        final Object body;

        Answer(int _status, Object _body) {
            status = _status;
            body = _body;
        }
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Request(HttpExchange _exchange) throws IOException {
            method = _exchange.getRequestMethod();
            path = _exchange.getRequestURI().getPath();
            String rawQuery = _exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                            keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                }
            }
            try (InputStream in = _exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
