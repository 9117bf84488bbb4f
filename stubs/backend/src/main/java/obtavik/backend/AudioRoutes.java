// Part of the stand-in for the app's backend, which can't be had here (see Backend).
package obtavik.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The audio part of the backend stand-in, answering from the data file backend/audio.json:
 * <ul>
 * <li>GET /stream/meta?apiKey= : the songs played last on each stream, newest first. Each stream
 * plays its playlist of the data file around the clock, song after song (durations in seconds,
 * the first cycle starting at the epoch), so the current song follows the server's clock.</li>
 * <li>GET /rms/vast?zoneId= : the VAST document (in its JSON form) of an ad zone of the audio ad
 * server (RMS), with the ads the data file holds for the zone: none, so the app goes on to the
 * stream. The app finds it through the system property {@value #RMS_URL_PROPERTY}.</li>
 * </ul>
 */
class AudioRoutes implements Backend.Routes {

    /** Read by obtavik.com.rms.controller.network.APIClient. */
    static final String RMS_URL_PROPERTY = "obtavik.rmsUrl";

    private final JsonObject data;

    AudioRoutes() {
        try {
            data = Backend.readJson("/backend/audio.json").getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Backend.Answer route(Backend _backend, Backend.Request _request) {
        switch (_request.method + " " + _request.path) {
            case "GET /stream/meta":
                return _backend.apiKeyChecked(_request.query.get("apiKey"), streamMeta(_backend, System.currentTimeMillis()));
            case "GET /rms/vast":
                return new Backend.Answer(200, vast(_request.query.get("zoneId")));
            default:
                return null;
        }
    }

    private JsonObject streamMeta(Backend _backend, long _now) {
        int historyLength = data.get("historyLength").getAsInt();
        JsonObject streammeta = new JsonObject();
        for (Map.Entry<String, JsonElement> playlist : data.getAsJsonObject("playlists").entrySet()) {
            streammeta.add(playlist.getKey(), history(playlist.getValue().getAsJsonArray(), historyLength, _now));
        }
        JsonObject response = new JsonObject();
        response.add("streammeta", streammeta);
        JsonObject body = _backend.dated();
        body.add("response", response);
        return body;
    }

    /**
     * The song playing at _now and the ones before it, newest first, each with its start time
     * ("HH:mm").
     */
    private static JsonArray history(JsonArray _playlist, int _length, long _now) {
        long cycle = 0;
        for (JsonElement song : _playlist) {
            cycle += song.getAsJsonObject().get("duration").getAsLong() * 1000;
        }
        // find the current song and when it started
        long position = _now % cycle;
        int index = 0;
        long songStart = _now - position;
        while (true) {
            long duration = _playlist.get(index).getAsJsonObject().get("duration").getAsLong() * 1000;
            if (songStart + duration > _now) {
                break;
            }
            songStart += duration;
            index++;
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        JsonArray history = new JsonArray();
        for (int i = 0; i < Math.min(_length, _playlist.size()); i++) {
            JsonObject song = _playlist.get(index).getAsJsonObject().deepCopy();
            song.remove("duration");
            song.addProperty("time", timeFormat.format(new Date(songStart)));
            if (!song.has("cover")) {
                song.addProperty("cover", "");
            }
            history.add(song);
            index = (index + _playlist.size() - 1) % _playlist.size();
            songStart -= _playlist.get(index).getAsJsonObject().get("duration").getAsLong() * 1000;
        }
        return history;
    }

    private JsonObject vast(String _zoneId) {
        JsonObject vast = new JsonObject();
        vast.addProperty("@version", "2.0");
        JsonElement ads = _zoneId == null ? null : data.getAsJsonObject("rmsZones").get(_zoneId);
        if (ads != null && ads.getAsJsonArray().size() > 0) {
            vast.add("Ad", ads);
        }
        JsonObject result = new JsonObject();
        result.add("VAST", vast);
        return result;
    }
}
