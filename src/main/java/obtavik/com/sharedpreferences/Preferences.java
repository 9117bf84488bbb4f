package obtavik.com.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The shared preference files of the managers. Objects are stored as their Gson JSON.
 */
final class Preferences {

    static SharedPreferences get(Context _context, String _name) {
        return _context.getSharedPreferences(_name, Context.MODE_PRIVATE);
    }

    /**
     * A null value is written as the JSON text null, which getObject reads back as null.
     */
    static void putObject(Context _context, String _name, String _key, Object _value) {
        get(_context, _name).edit().putString(_key, new Gson().toJson(_value)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    static <T> T getObject(Context _context, String _name, String _key, Type _type) {
        String json = get(_context, _name).getString(_key, null);
        // Only a missing key short-cuts to null; a passed TypeToken type keeps generic element
        // types.
        return json == null ? null : new Gson().<T>fromJson(json, _type);
    }

    private Preferences() {
    }
}
