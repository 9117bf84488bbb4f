package obtavik.com.tracking.helper;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an XML property list (plist) from a raw resource: a dict becomes a HashMap, an array an
 * ArrayList, string a String, integer a Long, real a Double, true/false a Boolean; date and data
 * stay the text they hold.
 */
public class PlistHelper {

    /**
     * The top-level dict of the plist; an empty map when the resource can't be read or holds no
     * dict.
     */
    public static Map<String, Object> convertToHashMap(Context _context, int _rawResource) {
        HashMap<String, Object> result = new HashMap<>();

        InputStream inputStream = null;
        try {
            inputStream = _context.getResources().openRawResource(_rawResource);
            XmlPullParser parser = Xml.newPullParser();
            // Plist files carry no namespaces, so tags are matched by their plain names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            // skip to the first value element inside <plist>
            int event = parser.next();
            // Stops on the first start tag other than plist, the root value; a plist with no value
            // reaches END_DOCUMENT and the map stays empty.
            while (event != XmlPullParser.END_DOCUMENT
                    && !(event == XmlPullParser.START_TAG && !"plist".equals(parser.getName()))) {
                event = parser.next();
            }

            if (event == XmlPullParser.START_TAG) {
                Object value = readValue(parser);
                // A root array or string is dropped: only a dict becomes the result.
                if (value instanceof HashMap) {
                    //noinspection unchecked
                    result = (HashMap<String, Object>) value;
                }
            }
        } catch (Exception e) {
            // Any parse error, a bad integer or real included, gives the empty map; a dict read
            // halfway is never returned.
            Log.e("PlistHelper", "plist could not be read", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }

        return result;
    }

    /**
     * Reads the value whose start tag the parser is on and leaves the parser on its end tag.
     */
    private static Object readValue(XmlPullParser _parser) throws XmlPullParserException, IOException {
        String tag = _parser.getName();

        switch (tag) {
            case "dict": {
                HashMap<String, Object> dict = new HashMap<>();
                String key = null;
                // nextTag skips whitespace and returns END_TAG on the dict's end tag, which ends
                // the loop.
                while (_parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("key".equals(_parser.getName())) {
                        // nextText leaves the parser on the key's end tag, so the next nextTag
                        // reaches the value.
                        key = _parser.nextText();
                    } else {
                        Object value = readValue(_parser);
                        // A value with no key before it is read past but dropped; key is reset so
                        // each key serves one value.
                        if (key != null) {
                            dict.put(key, value);
                        }
                        key = null;
                    }
                }
                return dict;
            }
            case "array": {
                List<Object> array = new ArrayList<>();
                // Each element is read whole, nested dicts and arrays included, before the next
                // nextTag.
                while (_parser.nextTag() == XmlPullParser.START_TAG) {
                    array.add(readValue(_parser));
                }
                return array;
            }
            case "true":
            case "false": {
                // empty element: move on to its end tag
                _parser.nextTag();
                return "true".equals(tag);
            }
            case "integer":
                // Long, not Integer, so 4000000000 fits; trim allows whitespace around the digits.
                return Long.parseLong(_parser.nextText().trim());
            case "real":
                return Double.parseDouble(_parser.nextText().trim());
            default:
                // string, date, data
                return _parser.nextText();
        }
    }

    private PlistHelper() {
    }
}
