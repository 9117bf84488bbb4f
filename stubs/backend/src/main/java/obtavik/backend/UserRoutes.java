// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user accounts: registration, login (password or OAuth), and the logged-in user's calls
 * ("user/me...", the user named by the id the server gave it). Users are kept in the backend's
 * {@code users} map, by user name, while the server runs.
 * <p>
 * No e-mail is sent: the verification link an e-mail would carry is printed, and opening it
 * ({@code GET /user/verify/<token>}) marks the address as verified. A profile picture is kept as
 * it was sent and served at {@code /user/picture/<id>/<version>} in every size.
 */
final class UserRoutes implements Backend.Routes {

    static final int CODE_USERNAME_TAKEN = 10;
    static final int CODE_EMAIL_TAKEN = 11;
    static final int CODE_PASSWORD_TOO_SHORT = 12;
    static final int CODE_LOGIN_FAILED = 20;
    static final int CODE_UNKNOWN_USER = 21;
    static final int CODE_WRONG_PASSWORD = 22;

    private static final int MIN_PASSWORD_LENGTH = 6;

    /** Fields the server keeps that no answer shows. */
    private static final String[] PRIVATE_FIELDS = {"password", "oauthProvider", "oauthId", "verificationToken"};

    /** The fields a user may change with "PUT user/me". */
    private static final String[] PROFILE_FIELDS = {"forename", "surename", "phone", "birthday"};

    private static final String[] PICTURE_SIZES = {"imageUrl", "imageUrl160", "imageUrl320", "imageUrl640",
            "imageUrl1024", "imageUrl1200", "imageUrl1600", "imageUrl1980", "imageUrlRaw"};

    /** Profile pictures (JPEG) by user id. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int pictureVersion;

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        String path = _request.path;
        if (!path.startsWith("/user/")) {
            return null;
        }
        // Opened by an image loader or a browser: no brand key.
        if (_request.method.equals("GET") && path.startsWith("/user/picture/")) {
            return picture(_backend, path.substring("/user/picture/".length()));
        }
        if (_request.method.equals("GET") && path.startsWith("/user/verify/")) {
            return verify(_backend, path.substring("/user/verify/".length()));
        }
        String call = _request.method + " " + path;
        if (!call.equals("POST /user/register") && !call.equals("POST /user/login") && !call.equals("POST /user/oauth")
                && !path.startsWith("/user/me")) {
            return null;
        }
        if (!_backend.isBrandKey(_request.query.get("brandKey"))) {
            return _backend.error(403, Backend.CODE_NOT_ALLOWED, "unknown brand key");
        }
        switch (call) {
            case "POST /user/register":
                return register(_backend, _request.json());
            case "POST /user/login":
                return login(_backend, _request.json());
            case "POST /user/oauth":
                return oauth(_backend, _request.json());
            default:
                break;
        }
        JsonObject user = byId(_backend, _request.query.get("userId"));
        if (user == null) {
            return _backend.error(404, CODE_UNKNOWN_USER, "unknown user");
        }
        switch (call) {
            case "GET /user/me":
                return answer(user);
            case "PUT /user/me":
                return update(_backend, user, _request.json());
            case "DELETE /user/me":
                _backend.users.remove(Backend.string(user, "username"));
                pictures.remove(Backend.string(user, "id"));
                return new Backend.Answer(200, _backend.dated());
            case "POST /user/me/picture":
                return uploadPicture(user, _request.body);
            case "POST /user/me/password":
                return changePassword(_backend, user, _request.json());
            case "POST /user/me/verification":
                sendVerification(_backend, user);
                return new Backend.Answer(200, _backend.dated());
            default:
                return null;
        }
    }

    // Registration and login ----------------------------------------------------------------------

    /**
     * The same checks as "user/check" (codes 10, 11, 12), then a new user with an id.
     */
    private Backend.Answer register(Backend _backend, JsonObject _request) {
        Object check = _backend.userCheck(_request);
        if (check instanceof Backend.Answer) {
            return (Backend.Answer) check;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", UUID.randomUUID().toString());
        user.addProperty("username", Backend.string(_request, "username"));
        user.addProperty("email", Backend.string(_request, "email"));
        user.addProperty("password", Backend.string(_request, "password"));
        for (String field : PROFILE_FIELDS) {
            user.addProperty(field, Backend.string(_request, field));
        }
        user.addProperty("emailVerified", false);
        _backend.users.put(Backend.string(user, "username"), user);
        sendVerification(_backend, user);
        return answer(user);
    }

    /**
     * By user name or e-mail address, with the password.
     */
    private Backend.Answer login(Backend _backend, JsonObject _request) {
        String username = Backend.string(_request, "username");
        String email = Backend.string(_request, "email");
        for (JsonObject user : _backend.users.values()) {
            boolean named = (!username.isEmpty() && Backend.string(user, "username").equals(username))
                    || (!email.isEmpty() && Backend.string(user, "email").equalsIgnoreCase(email));
            if (named && user.has("password") && Backend.string(user, "password").equals(Backend.string(_request, "password"))) {
                return answer(user);
            }
        }
        return _backend.error(401, CODE_LOGIN_FAILED, "wrong user name, e-mail or password");
    }

    /**
     * The account at the provider logs in its user. On its first sign-in it joins the user of the
     * same e-mail address, or else becomes a new user (its name made unique, its address counted
     * as verified by the provider). The access token can't be checked here.
     */
    private Backend.Answer oauth(Backend _backend, JsonObject _request) {
        String provider = Backend.string(_request, "provider");
        String oauthId = Backend.string(_request, "oauthId");
        if (provider.isEmpty() || oauthId.isEmpty()) {
            return _backend.error(400, CODE_LOGIN_FAILED, "no account of a provider");
        }
        String email = Backend.string(_request, "email");
        JsonObject user = null;
        for (JsonObject candidate : _backend.users.values()) {
            if (Backend.string(candidate, "oauthProvider").equals(provider) && Backend.string(candidate, "oauthId").equals(oauthId)) {
                return answer(candidate);
            }
            if (!email.isEmpty() && Backend.string(candidate, "email").equalsIgnoreCase(email)) {
                user = candidate;
            }
        }
        if (user == null) {
            String name = Backend.string(_request, "username").replaceAll("\\s", "");
            if (name.isEmpty()) {
                name = "user";
            }
            String username = name;
            for (int i = 2; _backend.users.containsKey(username); i++) {
                username = name + i;
            }
            user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("username", username);
            user.addProperty("email", email);
            user.addProperty("forename", Backend.string(_request, "forename"));
            user.addProperty("surename", Backend.string(_request, "surename"));
            user.addProperty("emailVerified", !email.isEmpty());
            _backend.users.put(username, user);
        }
        user.addProperty("oauthProvider", provider);
        user.addProperty("oauthId", oauthId);
        String imageUrl = Backend.string(_request, "imageUrl");
        if (!imageUrl.isEmpty() && !user.has("profilPic")) {
            setPicture(user, imageUrl);
        }
        return answer(user);
    }

    // The logged-in user --------------------------------------------------------------------------

    /**
     * A new user name or e-mail address must be free (codes 10, 11); a new address is unverified
     * until its link is opened.
     */
    private Backend.Answer update(Backend _backend, JsonObject _user, JsonObject _request) {
        String oldUsername = Backend.string(_user, "username");
        String username = _request.has("username") ? Backend.string(_request, "username") : oldUsername;
        String email = _request.has("email") ? Backend.string(_request, "email") : Backend.string(_user, "email");
        JsonArray codes = new JsonArray();
        if (!username.equals(oldUsername) && _backend.users.containsKey(username)) {
            codes.add(CODE_USERNAME_TAKEN);
        }
        boolean emailChanged = !email.equalsIgnoreCase(Backend.string(_user, "email"));
        if (emailChanged) {
            for (JsonObject other : _backend.users.values()) {
                if (other != _user && Backend.string(other, "email").equalsIgnoreCase(email)) {
                    codes.add(CODE_EMAIL_TAKEN);
                    break;
                }
            }
        }
        if (codes.size() > 0) {
            return _backend.errorBody(400, codes, "user name or e-mail taken");
        }
        for (String field : PROFILE_FIELDS) {
            if (_request.has(field)) {
                _user.addProperty(field, Backend.string(_request, field));
            }
        }
        _user.addProperty("username", username);
        _backend.users.remove(oldUsername);
        _backend.users.put(username, _user);
        if (emailChanged) {
            _user.addProperty("email", email);
            _user.addProperty("emailVerified", false);
            sendVerification(_backend, _user);
        }
        return answer(_user);
    }

    private Backend.Answer uploadPicture(JsonObject _user, byte[] _jpeg) {
        String id = Backend.string(_user, "id");
        pictures.put(id, _jpeg);
        // a new url for each picture, so no one shows an old one from a cache
        setPicture(_user, "{baseUrl}user/picture/" + id + "/" + (++pictureVersion));
        return answer(_user);
    }

    private Backend.Answer changePassword(Backend _backend, JsonObject _user, JsonObject _request) {
        if (!Backend.string(_user, "password").equals(Backend.string(_request, "password"))) {
            return _backend.error(400, CODE_WRONG_PASSWORD, "wrong password");
        }
        String newPassword = Backend.string(_request, "newPassword");
        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            return _backend.error(400, CODE_PASSWORD_TOO_SHORT, "password too short");
        }
        _user.addProperty("password", newPassword);
        return answer(_user);
    }

    /**
     * Stands for the e-mail with the verification link: prints the link.
     */
    private void sendVerification(Backend _backend, JsonObject _user) {
        String token = UUID.randomUUID().toString();
        _user.addProperty("verificationToken", token);
        System.out.println("verification link for " + Backend.string(_user, "email") + ": "
                + _backend.getUrl() + "user/verify/" + token);
    }

    private Backend.Answer verify(Backend _backend, String _token) {
        for (JsonObject user : _backend.users.values()) {
            if (!_token.isEmpty() && Backend.string(user, "verificationToken").equals(_token)) {
                user.addProperty("emailVerified", true);
                user.remove("verificationToken");
                return new Backend.Answer(200, _backend.dated());
            }
        }
        return _backend.error(404, CODE_UNKNOWN_USER, "unknown verification link");
    }

    private Backend.Answer picture(Backend _backend, String _idAndVersion) {
        byte[] jpeg = pictures.get(_idAndVersion.split("/")[0]);
        if (jpeg == null) {
            return _backend.error(404, CODE_UNKNOWN_USER, "no picture");
        }
        return new Backend.Answer(200, jpeg);
    }

    // Helpers -------------------------------------------------------------------------------------

    private static JsonObject byId(Backend _backend, String _id) {
        for (JsonObject user : _backend.users.values()) {
            if (_id != null && Backend.string(user, "id").equals(_id)) {
                return user;
            }
        }
        return null;
    }

    private static void setPicture(JsonObject _user, String _url) {
        JsonObject picture = new JsonObject();
        for (String size : PICTURE_SIZES) {
            picture.addProperty(size, _url);
        }
        _user.add("profilPic", picture);
    }

    /** The user as the app sees it. */
    private static Backend.Answer answer(JsonObject _user) {
        JsonObject user = _user.deepCopy();
        for (String field : PRIVATE_FIELDS) {
            user.remove(field);
        }
        return new Backend.Answer(200, user);
    }
}
