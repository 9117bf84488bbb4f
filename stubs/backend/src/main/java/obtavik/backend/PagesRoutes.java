package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's part for the app's pages: the feedback form. Each feedback sent with a known api
 * key is kept for as long as the server runs; GET /feedback?apiKey= lists those sent with that key.
 */
class PagesRoutes implements Backend.Routes {

    /** The feedback received, with the api key it came with. */
    private final List<JsonObject> feedback = new ArrayList<>();

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        if (!_request.path.equals("/feedback")) {
            return null;
        }
        switch (_request.method) {
            case "POST":
                return postFeedback(_backend, _request.json());
            case "GET":
                return _backend.apiKeyChecked(_request.query.get("apiKey"), listFeedback(_backend, _request.query.get("apiKey")));
            default:
                return null;
        }
    }

    /**
     * A feedback needs a message; the answer carries the id it was stored under.
     */
    private synchronized Backend.Answer postFeedback(Backend _backend, JsonObject _request) {
        String apiKey = Backend.string(_request, "apiKey");
        if (!_backend.isApiKey(apiKey)) {
            return _backend.error(401, Backend.CODE_NOT_ALLOWED, "unknown api key");
        }
        if (Backend.string(_request, "message").trim().isEmpty()) {
            return _backend.error(400, 0, "feedback without a message");
        }
        JsonObject body = _backend.dated();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", feedback.size() + 1);
        entry.addProperty("apiKey", apiKey);
        entry.addProperty("name", Backend.string(_request, "name"));
        entry.addProperty("email", Backend.string(_request, "email"));
        entry.addProperty("message", Backend.string(_request, "message"));
        entry.add("date", body.get("date"));
        feedback.add(entry);
        body.add("id", entry.get("id"));
        return new Backend.Answer(200, body);
    }

    private synchronized JsonObject listFeedback(Backend _backend, String _apiKey) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : feedback) {
            if (Backend.string(entry, "apiKey").equals(_apiKey)) {
                JsonObject copy = entry.deepCopy();
                copy.remove("apiKey");
                list.add(copy);
            }
        }
        JsonObject body = _backend.dated();
        body.add("feedback", list);
        return body;
    }
}
