// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The UGC upload: a multipart form (the values of obtavik.com.network.Api.postUgcObjectUpload and
 * its files) becomes a UGC object in the backend's data, where the UGC list (POST /ugc/list) finds
 * it; the files are kept and served under /ugc/media/.
 */
class UgcRoutes implements Backend.Routes {

    private static final String MEDIA_PATH = "/ugc/media/";

    /** Uploaded files by their name under MEDIA_PATH. */
    private final Map<String, byte[]> media = new HashMap<>();

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        if (_request.method.equals("POST") && _request.path.equals("/ugc/upload")) {
            return upload(_backend, parseMultipart(_request.body));
        }
        if (_request.method.equals("GET") && _request.path.startsWith(MEDIA_PATH)) {
            byte[] file = media.get(_request.path.substring(MEDIA_PATH.length()));
            return file == null ? null : new Backend.Answer(200, file);
        }
        return null;
    }

    private Backend.Answer upload(Backend _backend, Map<String, Part> _parts) {
        if (!_backend.isApiKey(value(_parts, "apiKey"))) {
            return _backend.error(401, Backend.CODE_NOT_ALLOWED, "unknown api key");
        }
        String ugcType = value(_parts, "ugcType");
        if (ugcType.isEmpty()) {
            return _backend.error(400, 0, "no ugcType");
        }
        JsonArray objects = _backend.getData().getAsJsonArray("ugcObjects");
        int id = nextId(objects);

        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("title", value(_parts, "title"));
        object.addProperty("text", value(_parts, "text"));
        object.addProperty("created", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        object.addProperty("userId", value(_parts, "userId"));
        object.addProperty("username", value(_parts, "username"));
        object.addProperty("userRole", 0);
        object.addProperty("active", true);
        object.addProperty("editorChoice", false);
        object.addProperty("sortflag", id);
        JsonObject type = new JsonObject();
        type.addProperty("id", intValue(_parts, "typeId"));
        type.addProperty("name", ugcType);
        object.add("type", type);
        JsonObject task = new JsonObject();
        task.addProperty("id", intValue(_parts, "taskId"));
        object.add("ugcTask", task);
        if (_parts.containsKey("latitude") && _parts.containsKey("longitude")) {
            object.addProperty("latitude", Double.parseDouble(value(_parts, "latitude")));
            object.addProperty("longitude", Double.parseDouble(value(_parts, "longitude")));
        }

        Part mediaFile = _parts.get("mediaFile");
        if (mediaFile != null) {
            JsonObject mediaObject = mediaObject(id, "media", mediaFile, ugcType.equals("photo") ? "image" : ugcType);
            mediaObject.addProperty("duration", intValue(_parts, "duration"));
            mediaObject.addProperty("resolutionX", intValue(_parts, "resolutionX"));
            mediaObject.addProperty("resolutionY", intValue(_parts, "resolutionY"));
            Part disclaimer = _parts.get("disclaimer");
            if (disclaimer != null) {
                mediaObject.addProperty("disclaimerPath", store(id, "disclaimer", disclaimer));
            }
            object.add("mediaFile", mediaObject);
        } else if (!ugcType.equals("text")) {
            return _backend.error(400, 0, "no mediaFile for " + ugcType);
        }
        Part thumbnail = _parts.get("thumbnail");
        if (thumbnail != null) {
            object.add("thumbnail", mediaObject(id, "thumbnail", thumbnail, "image"));
        }

        objects.add(object);
        _backend.content.ugcAdded(task.get("id").getAsInt());

        JsonObject response = new JsonObject();
        response.add("ugcObject", object);
        JsonObject body = _backend.dated();
        body.add("response", response);
        return new Backend.Answer(200, body);
    }

    /** A stored file as the app's MediaObject; its id is the UGC object's id times ten plus a digit. */
    private JsonObject mediaObject(int _ugcId, String _kind, Part _file, String _type) {
        JsonObject mediaObject = new JsonObject();
        mediaObject.addProperty("id", _ugcId * 10 + (_kind.equals("thumbnail") ? 2 : 1));
        mediaObject.addProperty("name", _file.filename);
        mediaObject.addProperty("type", _type);
        mediaObject.addProperty("extension", extension(_file.filename));
        mediaObject.addProperty("filesize", _file.data.length);
        mediaObject.addProperty("url", store(_ugcId, _kind, _file));
        return mediaObject;
    }

    /** Keeps the file and gives its url ({baseUrl} is filled in as the answer goes out). */
    private String store(int _ugcId, String _kind, Part _file) {
        String name = _ugcId + "-" + _kind + "." + extension(_file.filename);
        media.put(name, _file.data);
        return "{baseUrl}" + MEDIA_PATH.substring(1) + name;
    }

    private static int nextId(JsonArray _objects) {
        int max = 0;
        for (JsonElement object : _objects) {
            max = Math.max(max, object.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static String extension(String _filename) {
        int dot = _filename == null ? -1 : _filename.lastIndexOf('.');
        return dot < 0 ? "bin" : _filename.substring(dot + 1).toLowerCase();
    }

    private static String value(Map<String, Part> _parts, String _name) {
        Part part = _parts.get(_name);
        return part == null ? "" : new String(part.data, StandardCharsets.UTF_8);
    }

    private static int intValue(Map<String, Part> _parts, String _name) {
        String value = value(_parts, _name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    // multipart/form-data -------------------------------------------------------------------------

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String _filename, byte[] _data) {
            filename = _filename;
            data = _data;
        }
    }

    /**
     * The parts of a multipart/form-data body by their names. The boundary is taken from the
     * body's first line ("--" + boundary).
     */
    static Map<String, Part> parseMultipart(byte[] _body) {
        Map<String, Part> parts = new HashMap<>();
        int lineEnd = indexOf(_body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (lineEnd < 2 || _body[0] != '-' || _body[1] != '-') {
            throw new IllegalArgumentException("not a multipart body");
        }
        byte[] delimiter = ("\r\n" + new String(_body, 0, lineEnd, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        int start = lineEnd + 2;
        while (start < _body.length) {
            int headersEnd = indexOf(_body, headerEnd, start);
            int end = indexOf(_body, delimiter, headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = new String(_body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[end - headersEnd - 4];
            System.arraycopy(_body, headersEnd + 4, data, 0, data.length);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(headers, "filename"), data));
            }
            // After the delimiter: "--" ends the body, CRLF starts the next part.
            start = end + delimiter.length;
            if (start + 1 < _body.length && _body[start] == '-' && _body[start + 1] == '-') {
                break;
            }
            start += 2;
        }
        return parts;
    }

    /** A quoted attribute of the Content-Disposition header, e.g. name="title". */
    private static String attribute(String _headers, String _name) {
        for (String line : _headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                String[] keyValue = item.trim().split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals(_name)) {
                    return keyValue[1].replaceAll("^\"|\"$", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] _data, byte[] _pattern, int _from) {
        if (_from < 0) {
            return -1;
        }
        outer:
        for (int i = _from; i <= _data.length - _pattern.length; i++) {
            for (int j = 0; j < _pattern.length; j++) {
                if (_data[i + j] != _pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
