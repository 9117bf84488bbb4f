// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The shouts of the brand (paths of the shouts module's ShoutsService): the stream, the user's
 * shouts, answers and votes, a shout with its answers, posting a shout, an answer (text and/or a
 * photo, cut to its square here) or a vote, and the community guidelines. The shouts and the
 * guidelines start from the data file backend/shouts.json; what is posted is kept while the server
 * runs. The author of a post or vote is a registered user, named by its id.
 */
class ShoutsRoutes implements Backend.Routes {

    private static final String IMAGES = "/shouts/images/";

    /** The error code of a post without text and photo. */
    static final int CODE_EMPTY = 2;

    private final JsonObject guideline;
    /** Newest first. */
    private final JsonArray shouts;
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId;

    ShoutsRoutes() {
        JsonObject data;
        try {
            data = Backend.readJson("/backend/shouts.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        guideline = data.getAsJsonObject("guideline");
        shouts = data.getAsJsonArray("shouts");
        for (JsonElement shout : shouts) {
            nextId = Math.max(nextId, shout.getAsJsonObject().get("id").getAsInt());
            for (JsonElement answer : shout.getAsJsonObject().getAsJsonArray("answers")) {
                nextId = Math.max(nextId, answer.getAsJsonObject().get("id").getAsInt());
            }
        }
        nextId++;
    }

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        if (!_request.path.startsWith("/shouts/")) {
            return null;
        }
        if (_request.method.equals("GET") && _request.path.startsWith(IMAGES)) {
            byte[] image = images.get(_request.path.substring(IMAGES.length()));
            return image != null ? new Backend.Answer(200, image) : null;
        }
        String route = _request.method + " " + _request.path;
        switch (route) {
            case "GET /shouts/stream":
            case "GET /shouts/my/shouts":
            case "GET /shouts/my/answers":
            case "GET /shouts/my/votes":
            case "GET /shouts/shout":
            case "POST /shouts/shout":
            case "POST /shouts/answer":
            case "POST /shouts/vote":
            case "GET /shouts/guideline":
                break;
            default:
                return null;
        }
        String shoutsId = Backend.string(_backend.getData(), "shoutsId");
        if (!shoutsId.equals(_request.query.get("shoutId"))) {
            return _backend.brandChecked(_request.query.get("brandKey"), _backend.error(404, 0, "unknown shouts id"));
        }
        String userId = _request.query.get("userId");
        JsonObject user = user(_backend, userId);
        boolean needsUser = !route.equals("GET /shouts/stream") && !route.equals("GET /shouts/shout")
                && !route.equals("GET /shouts/guideline");
        if (needsUser && user == null) {
            return _backend.brandChecked(_request.query.get("brandKey"), _backend.error(401, Backend.CODE_NOT_ALLOWED, "unknown user"));
        }
        if (user == null) {
            userId = null;
        }
        return _backend.brandChecked(_request.query.get("brandKey"), answer(_backend, route, _request, user, userId, shoutsId));
    }

    private Object answer(Backend _backend, String _route, Backend.Request _request, JsonObject _user, String _userId, String _shoutsId) {
        switch (_route) {
            case "GET /shouts/stream":
                return list(_backend, _shoutsId, null, null);
            case "GET /shouts/my/shouts":
                return list(_backend, _shoutsId, _userId, null);
            case "GET /shouts/my/answers":
                return list(_backend, _shoutsId, null, answer -> _userId.equals(Backend.string(answer, "userId")));
            case "GET /shouts/my/votes":
                return list(_backend, _shoutsId, null, answer -> contains(answer.getAsJsonArray("votes"), _userId));
            case "GET /shouts/shout": {
                JsonObject shout = shout(_shoutsId, _request.query.get("id"));
                return shout != null ? detail(_backend, shout, _userId) : _backend.error(404, 0, "no such shout");
            }
            case "POST /shouts/shout": {
                JsonObject shout = post(_backend, _request.json(), _user);
                if (shout == null) {
                    return _backend.error(400, CODE_EMPTY, "a shout needs a text");
                }
                shout.addProperty("shoutId", _shoutsId);
                shout.addProperty("influencer", false);
                shout.add("answers", new JsonArray());
                shouts.add(shout);
                // newest first
                for (int i = shouts.size() - 1; i > 0; i--) {
                    shouts.set(i, shouts.get(i - 1));
                }
                shouts.set(0, shout);
                return detail(_backend, shout, _userId);
            }
            case "POST /shouts/answer": {
                JsonObject shout = shout(_shoutsId, _request.query.get("id"));
                if (shout == null) {
                    return _backend.error(404, 0, "no such shout");
                }
                JsonObject answer = post(_backend, _request.json(), _user);
                if (answer == null) {
                    return _backend.error(400, CODE_EMPTY, "an answer needs a text or a photo");
                }
                answer.add("votes", new JsonArray());
                shout.getAsJsonArray("answers").add(answer);
                return detail(_backend, shout, _userId);
            }
            case "POST /shouts/vote": {
                JsonObject shout = shout(_shoutsId, _request.query.get("id"));
                JsonObject answer = shout != null ? find(shout.getAsJsonArray("answers"), _request.query.get("answerId")) : null;
                if (answer == null) {
                    return _backend.error(404, 0, "no such answer");
                }
                // one vote per user and answer
                if (!contains(answer.getAsJsonArray("votes"), _userId)) {
                    answer.getAsJsonArray("votes").add(_userId);
                }
                return detail(_backend, shout, _userId);
            }
            default: {
                JsonObject body = _backend.dated();
                body.add("title", guideline.get("title"));
                body.add("text", guideline.get("text"));
                return body;
            }
        }
    }

    // Shouts --------------------------------------------------------------------------------------

    interface AnswerFilter {
        boolean matches(JsonObject _answer);
    }

    /**
     * The shouts of the brand, of one author when _authorId is set; with a filter only the shouts
     * with matching answers, each with those answers.
     */
    private JsonObject list(Backend _backend, String _shoutsId, String _authorId, AnswerFilter _filter) {
        JsonArray list = new JsonArray();
        for (JsonElement element : shouts) {
            JsonObject shout = element.getAsJsonObject();
            if (!_shoutsId.equals(Backend.string(shout, "shoutId"))
                    || (_authorId != null && !_authorId.equals(Backend.string(shout, "userId")))) {
                continue;
            }
            JsonObject summary = summary(shout);
            if (_filter != null) {
                JsonArray answers = new JsonArray();
                for (JsonElement answer : shout.getAsJsonArray("answers")) {
                    if (_filter.matches(answer.getAsJsonObject())) {
                        answers.add(answer(answer.getAsJsonObject(), null));
                    }
                }
                if (answers.size() == 0) {
                    continue;
                }
                summary.add("answers", answers);
            }
            list.add(summary);
        }
        JsonObject body = _backend.dated();
        body.add("shouts", list);
        return body;
    }

    private JsonObject detail(Backend _backend, JsonObject _shout, String _userId) {
        JsonObject shout = summary(_shout);
        JsonArray answers = new JsonArray();
        for (JsonElement answer : _shout.getAsJsonArray("answers")) {
            answers.add(answer(answer.getAsJsonObject(), _userId));
        }
        shout.add("answers", answers);
        JsonObject body = _backend.dated();
        body.add("shout", shout);
        return body;
    }

    /** A shout as the app reads it: no author id, no answers, their number. */
    private static JsonObject summary(JsonObject _shout) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "text", "username", "imageUrl", "created", "influencer"}) {
            if (_shout.has(key)) {
                summary.add(key, _shout.get(key));
            }
        }
        summary.addProperty("answerCount", _shout.getAsJsonArray("answers").size());
        return summary;
    }

    /** An answer as the app reads it: its votes as a score, and whether the user gave one. */
    private static JsonObject answer(JsonObject _answer, String _userId) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"id", "text", "username", "imageUrl", "created"}) {
            if (_answer.has(key)) {
                answer.add(key, _answer.get(key));
            }
        }
        JsonArray votes = _answer.getAsJsonArray("votes");
        answer.addProperty("score", votes.size());
        answer.addProperty("voted", _userId != null && contains(votes, _userId));
        return answer;
    }

    private JsonObject shout(String _shoutsId, String _id) {
        JsonObject shout = find(shouts, _id);
        return shout != null && _shoutsId.equals(Backend.string(shout, "shoutId")) ? shout : null;
    }

    /**
     * A new shout or answer of the user from the request: its text and its photo (cut to the
     * square given in whole percent); null when it has neither.
     */
    private JsonObject post(Backend _backend, JsonObject _request, JsonObject _user) {
        String text = Backend.string(_request, "text").trim();
        String image = Backend.string(_request, "image");
        if (text.isEmpty() && image.isEmpty()) {
            return null;
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", nextId++);
        post.addProperty("text", text);
        post.addProperty("username", Backend.string(_user, "username"));
        post.addProperty("userId", Backend.string(_user, "id"));
        post.addProperty("created", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        if (!image.isEmpty()) {
            String name = post.get("id").getAsInt() + ".jpg";
            images.put(name, crop(Base64.getDecoder().decode(image), _request));
            post.addProperty("imageUrl", "{baseUrl}shouts/images/" + name);
        }
        return post;
    }

    private static byte[] crop(byte[] _jpeg, JsonObject _request) {
        try {
            BufferedImage photo = ImageIO.read(new ByteArrayInputStream(_jpeg));
            if (photo == null) {
                throw new IllegalArgumentException("the photo is no image");
            }
            int width = photo.getWidth();
            int height = photo.getHeight();
            int left = percent(_request, "cropLeft", 0, width);
            int top = percent(_request, "cropTop", 0, height);
            int right = Math.max(percent(_request, "cropRight", 100, width), left + 1);
            int bottom = Math.max(percent(_request, "cropBottom", 100, height), top + 1);
            BufferedImage square = new BufferedImage(right - left, bottom - top, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = square.createGraphics();
            graphics.drawImage(photo, -left, -top, null);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(square, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("the photo is not readable");
        }
    }

    private static int percent(JsonObject _request, String _key, int _default, int _size) {
        int percent = _request.has(_key) && !_request.get(_key).isJsonNull() ? _request.get(_key).getAsInt() : _default;
        return Math.min(Math.max(percent, 0), 100) * _size / 100;
    }

    // Helpers -------------------------------------------------------------------------------------

    /** The registered user of the id, null for none. */
    private static JsonObject user(Backend _backend, String _userId) {
        if (_userId == null || _userId.isEmpty()) {
            return null;
        }
        for (JsonObject user : _backend.users.values()) {
            if (_userId.equals(Backend.string(user, "id"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray _array, String _id) {
        for (JsonElement element : _array) {
            if (Backend.string(element.getAsJsonObject(), "id").equals(_id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray _array, String _value) {
        for (JsonElement element : _array) {
            if (element.getAsString().equals(_value)) {
                return true;
            }
        }
        return false;
    }
}
