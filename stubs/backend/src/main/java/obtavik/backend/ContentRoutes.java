// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The timeline part of the backend: the containers of its data file backend/content.json, answered
 * as created, updated or deleted against what the app holds, and the votes, likes and shares the
 * app sends, kept while the server runs; the images the data files name, from backend/images/.
 * <p>
 * Every container carries "since", the time of its last change; an action on a container, or a UGC
 * upload to its task, moves it on, so the next list call of every app answers the container as
 * updated. Whether a user voted is answered per api key; a container's UGC count is counted from
 * the UGC objects of its task as it answers.
 */
class ContentRoutes implements Backend.Routes {

    /** The images of the data files (teasers, UGC photos), from backend/images/. */
    private static final String IMAGES = "/images/";

    /** The error code of a second vote of one api key on one voting. */
    static final int CODE_ALREADY_VOTED = 2;

    private final JsonArray containers;
    /** The answer id each api key chose, by voting task id. */
    private final Map<Integer, Map<String, Integer>> votes = new HashMap<>();
    /** The api keys that liked a container, by container id. */
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private long lastSince;

    ContentRoutes() throws IOException {
        containers = Backend.readJson("/backend/content.json").getAsJsonObject().getAsJsonArray("containers");
        for (JsonElement container : containers) {
            lastSince = Math.max(lastSince, container.getAsJsonObject().get("since").getAsLong());
        }
    }

    @Override
    public synchronized Backend.Answer route(Backend _backend, Backend.Request _request) {
        if (_request.method.equals("GET") && _request.path.startsWith(IMAGES)) {
            return image(_request.path.substring(IMAGES.length()));
        }
        if (!_request.method.equals("POST") || !_request.path.startsWith("/container/")) {
            return null;
        }
        String action = _request.path.substring("/container/".length());
        if (!action.equals("list") && !action.equals("vote") && !action.equals("like") && !action.equals("share")) {
            return null;
        }
        JsonObject request = _request.json();
        String apiKey = Backend.string(request, "apiKey");
        if (!_backend.isApiKey(apiKey)) {
            return _backend.error(401, Backend.CODE_NOT_ALLOWED, "unknown api key");
        }
        if (action.equals("list")) {
            return list(_backend, request, apiKey);
        }
        JsonObject container = find(request.has("containerId") ? request.get("containerId").getAsInt() : 0);
        if (container == null) {
            return _backend.error(404, 0, "no such container");
        }
        switch (action) {
            case "vote":
                String refusal = vote(container, apiKey, request.has("answerId") ? request.get("answerId").getAsInt() : 0);
                if (refusal != null) {
                    return _backend.error(409, CODE_ALREADY_VOTED, refusal);
                }
                break;
            case "like":
                like(container, apiKey);
                break;
            default:
                share(container);
                break;
        }
        JsonObject response = new JsonObject();
        response.add("container", forUser(_backend, container, apiKey));
        JsonObject body = _backend.dated();
        body.add("response", response);
        return new Backend.Answer(200, body);
    }

    // Timeline ------------------------------------------------------------------------------------

    /**
     * Created: the containers the app does not hold; updated: those it holds that changed after its
     * "since"; deleted: those it holds that are gone (their id only).
     */
    private Backend.Answer list(Backend _backend, JsonObject _request, String _apiKey) {
        Set<Integer> known = new HashSet<>();
        if (_request.has("currentIds")) {
            for (JsonElement id : _request.getAsJsonArray("currentIds")) {
                known.add(id.getAsInt());
            }
        }
        long since = _request.has("since") ? _request.get("since").getAsLong() : 0;
        JsonArray created = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray deleted = new JsonArray();
        Set<Integer> present = new HashSet<>();
        for (JsonElement element : containers) {
            JsonObject container = element.getAsJsonObject();
            int id = container.get("id").getAsInt();
            present.add(id);
            if (!known.contains(id)) {
                created.add(forUser(_backend, container, _apiKey));
            } else if (container.get("since").getAsLong() > since) {
                updated.add(forUser(_backend, container, _apiKey));
            }
        }
        for (int id : known) {
            if (!present.contains(id)) {
                JsonObject gone = new JsonObject();
                gone.addProperty("id", id);
                deleted.add(gone);
            }
        }
        JsonObject timeline = new JsonObject();
        timeline.add("CREATED", created);
        timeline.add("UPDATED", updated);
        timeline.add("DELETED", deleted);
        JsonObject response = new JsonObject();
        response.add("timeline", timeline);
        JsonObject body = _backend.dated();
        body.add("response", response);
        return new Backend.Answer(200, body);
    }

    // Actions -------------------------------------------------------------------------------------

    /**
     * Counts the vote and gives each answer its share in whole percent; null when counted, else why
     * not.
     */
    private String vote(JsonObject _container, String _apiKey, int _answerId) {
        JsonObject votingTask = object(_container, "votingTask");
        if (votingTask == null || !bool(votingTask, "isActive")) {
            return "no open voting";
        }
        Map<String, Integer> taskVotes = votes.computeIfAbsent(votingTask.get("id").getAsInt(), id -> new HashMap<>());
        if (taskVotes.containsKey(_apiKey)) {
            return "already voted";
        }
        JsonArray answers = votingTask.getAsJsonArray("votingAnswers");
        JsonObject chosen = null;
        for (JsonElement answer : answers) {
            if (answer.getAsJsonObject().get("id").getAsInt() == _answerId) {
                chosen = answer.getAsJsonObject();
            }
        }
        if (chosen == null) {
            return "no such answer";
        }
        taskVotes.put(_apiKey, _answerId);
        chosen.addProperty("count", chosen.get("count").getAsInt() + 1);
        int total = 0;
        for (JsonElement answer : answers) {
            total += answer.getAsJsonObject().get("count").getAsInt();
        }
        for (JsonElement answer : answers) {
            JsonObject each = answer.getAsJsonObject();
            each.addProperty("percent", Math.round(each.get("count").getAsInt() * 100f / total));
        }
        votingTask.addProperty("countAnswers", total);
        changed(_container);
        return null;
    }

    /** One like per api key; a second one changes nothing. */
    private void like(JsonObject _container, String _apiKey) {
        if (likes.computeIfAbsent(_container.get("id").getAsInt(), id -> new HashSet<>()).add(_apiKey)) {
            _container.addProperty("userLikeCount", _container.get("userLikeCount").getAsInt() + 1);
            changed(_container);
        }
    }

    private void share(JsonObject _container) {
        _container.addProperty("userShareCount", _container.get("userShareCount").getAsInt() + 1);
        changed(_container);
    }

    // Helpers -------------------------------------------------------------------------------------

    private static Backend.Answer image(String _name) {
        try (InputStream in = _name.contains("/") ? null : ContentRoutes.class.getResourceAsStream("/backend/images/" + _name)) {
            return in == null ? null : new Backend.Answer(200, in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An upload to the task changes the containers that have it. */
    synchronized void ugcAdded(int _taskId) {
        for (JsonElement container : containers) {
            if (ugcTaskId(container.getAsJsonObject()) == _taskId) {
                changed(container.getAsJsonObject());
            }
        }
    }

    private static int ugcTaskId(JsonObject _container) {
        JsonObject ugcTask = object(_container, "ugcTask");
        return ugcTask == null || !ugcTask.has("id") ? 0 : ugcTask.get("id").getAsInt();
    }

    private void changed(JsonObject _container) {
        lastSince = Math.max(System.currentTimeMillis(), lastSince + 1);
        _container.addProperty("since", lastSince);
    }

    private JsonObject find(int _id) {
        for (JsonElement container : containers) {
            if (container.getAsJsonObject().get("id").getAsInt() == _id) {
                return container.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A copy of the container with the voting marked as the api key voted, and the count of its
     * task's UGC objects.
     */
    private JsonObject forUser(Backend _backend, JsonObject _container, String _apiKey) {
        JsonObject copy = _container.deepCopy();
        int taskId = ugcTaskId(copy);
        int ugcObjects = 0;
        for (JsonElement object : _backend.getData().getAsJsonArray("ugcObjects")) {
            ugcObjects += taskId != 0 && ugcTaskId(object.getAsJsonObject()) == taskId ? 1 : 0;
        }
        copy.addProperty("ugcObjectsCount", ugcObjects);
        JsonObject votingTask = object(copy, "votingTask");
        if (votingTask != null) {
            Integer answerId = votes.getOrDefault(votingTask.get("id").getAsInt(), new HashMap<>()).get(_apiKey);
            votingTask.addProperty("isVoted", answerId != null);
            for (JsonElement answer : votingTask.getAsJsonArray("votingAnswers")) {
                JsonObject each = answer.getAsJsonObject();
                each.addProperty("isVoted", answerId != null && each.get("id").getAsInt() == answerId);
            }
        }
        return copy;
    }

    private static JsonObject object(JsonObject _object, String _key) {
        JsonElement value = _object.get(_key);
        return value == null || !value.isJsonObject() ? null : value.getAsJsonObject();
    }

    private static boolean bool(JsonObject _object, String _key) {
        JsonElement value = _object.get(_key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
