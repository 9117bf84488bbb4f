// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The backend's part for the feedback form. Each feedback sent with a known api
 * key is kept in the backend's data ("feedback") for as long as the server runs.
 */
class FeedbackRoutes implements Backend.Routes {

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        if (!_request.path.equals("/feedback") || !_request.method.equals("POST")) {
            return null;
        }
        return postFeedback(_backend, _request.json());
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
        if (!_backend.getData().has("feedback")) {
            _backend.getData().add("feedback", new JsonArray());
        }
        JsonArray feedback = _backend.getData().getAsJsonArray("feedback");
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
}
